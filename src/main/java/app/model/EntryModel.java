package app.model;

import app.core.ListHolder;
import app.values.ValueSource;

/**
 * A mask of an animation layer: its path keyframes and its opacity.
 */
public final class EntryModel {
    public final ListHolder source;
    public final ValueSource animatable;

    public EntryModel(ListHolder source, ValueSource animatable) {
        this.source = source;
        this.animatable = animatable;
    }
}
