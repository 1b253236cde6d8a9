package app.anim.keyframes;

import java.util.List;

/**
 * The animation of a keyframed value.
 */
public abstract class KeyframeAnimationBase {
    public final List<?> keyframes;

    protected KeyframeAnimationBase(List<?> keyframes) {
        this.keyframes = keyframes;
    }
}
