package io.drasavia.ui.component;

import android.widget.FrameLayout;

public abstract class BaseComponentView extends FrameLayout {
    /**
     * Subclasses use this no-argument constructor, which hands FrameLayout a null Context.
     */
    protected BaseComponentView() {
        super(null);
    }
}
