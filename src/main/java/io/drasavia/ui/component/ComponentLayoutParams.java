/*
 * Layout parameters with zero width and height that span one cell across and one cell down.
 */
package io.drasavia.ui.component;

import android.view.ViewGroup;

public final class ComponentLayoutParams extends ViewGroup.LayoutParams {


    public final int spanWidth;

    public final int spanHeight;

    public ComponentLayoutParams() {
        super(0, 0);
        this.spanWidth = 1;
        this.spanHeight = 1;
    }
}
