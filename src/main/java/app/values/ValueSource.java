package app.values;

/**
 * An animatable value that builds its animation.
 */
public interface ValueSource {
    Object create();
}
