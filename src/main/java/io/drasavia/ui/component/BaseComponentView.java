package io.drasavia.ui.component;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseComponentView extends FrameLayout {
    /**
     * Subclasses use this no-argument constructor, which hands FrameLayout a null Context.
     */
    protected BaseComponentView() {
        super(null);
    }

    /**
     * Shows the image at url (the data-binding adapter "bindingUrl").
     */
    public abstract void setImage(Context context, String url);

    /**
     * Shows text in the colour given as "#RRGGBB" (the adapters "bindingText" and "bindingTextColor").
     */
    public abstract void setText(String text, String color);
}
