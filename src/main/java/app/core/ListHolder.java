package app.core;

import java.util.List;

/**
 * The keyframes of an animatable shape value.
 */
public final class ListHolder {
    public final List<?> items;

    public ListHolder(List<?> items) {
        this.items = items;
    }
}
