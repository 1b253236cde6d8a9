package app.anim.keyframes;

import java.util.List;

/**
 * The animation of a value that moves between keyframes.
 */
public final class DynamicKeyframeAnimation extends KeyframeAnimationBase {
    public DynamicKeyframeAnimation(List<?> keyframes) {
        super(keyframes);
    }
}
