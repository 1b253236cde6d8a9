package app.animatable;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * An animatable property of an animation file as its keyframes; kind tells the value type (0 float,
 * 2 integer, 3 scale).
 */
public final class AnimatableValue {
    public final List<? extends Keyframe<?>> keyframes;
    public final int kind;

    public AnimatableValue(List<? extends Keyframe<?>> keyframes, int kind) {
        this.keyframes = keyframes;
        this.kind = kind;
    }
}
