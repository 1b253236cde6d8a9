package app.anim.model;

/**
 * One keyframe of an animatable value.
 */
public interface KeyframeEntry {
    /** True when the keyframe holds one value for its whole span. */
    boolean isConstant();
}
