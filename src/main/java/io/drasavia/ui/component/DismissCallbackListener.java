/*
 * Runs the stored callback when a dialog is dismissed, skipping it when the callback is null.
 */
package io.drasavia.ui.component;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {

    public final int index;
    public final Function0 callback;

    /**
     * The index is stored only to choose a switch branch; the callback may be null.
     */
    public DismissCallbackListener(Function0 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // All four branches are identical, so any index, including values other than 0, 1 and 2,
        // gives the same result.
        switch (index) {
            case 0:
            {
                // Reading the field into a local first means the null check and the call use the
                // same reference.
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            case 1:
            {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            case 2:
            {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            default:
            {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
        }
    }
}
