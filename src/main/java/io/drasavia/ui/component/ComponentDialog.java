/*
 * Plain Dialog built from a context, adding no behaviour of its own.
 */
package io.drasavia.ui.component;

import android.app.Dialog;
import android.content.Context;

public final class ComponentDialog extends Dialog {


    public ComponentDialog(Context context) {
        super(context);
    }
}
