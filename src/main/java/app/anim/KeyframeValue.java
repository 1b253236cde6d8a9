package app.anim;

import app.anim.keyframes.KeyframeAnimationBase;

import java.util.List;

/**
 * An animatable value given as keyframes (the animation library's AnimatableValue).
 */
public interface KeyframeValue {
    KeyframeAnimationBase buildResultSelector();

    boolean isStatic();

    List<?> getList();
}
