/*
 * Runs the stored callback when a dialog is cancelled, and does nothing when the callback is null.
 */
package io.drasavia.ui.component;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelCallbackListener implements DialogInterface.OnCancelListener {

    public final int index;
    public final Function0 callback;

    public CancelCallbackListener(Function0 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Both branches do the same thing, so the index passed to the constructor does not change
        // the result.
        switch (index) {
            case 0:
            {
                // The field is read into a local before the null check, and that same local is
                // invoked.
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
