package app.anim;

import java.util.List;

/**
 * The animation of a shape between its keyframes.
 */
public final class ListAnimation {
    public final List<?> keyframes;

    public ListAnimation(List<?> keyframes) {
        this.keyframes = keyframes;
    }
}
