package app.anim.keyframes;

import java.util.List;

/**
 * The animation of a value that does not change (a single constant keyframe); kind is the value's
 * type.
 */
public final class StaticKeyframeAnimation extends KeyframeAnimationBase {
    public final int kind;

    public StaticKeyframeAnimation(List<?> keyframes, int kind) {
        super(keyframes);
        this.kind = kind;
    }
}
