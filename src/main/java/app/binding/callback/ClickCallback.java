/*
 * Receives click events tagged with the source id that raised them.
 */
package app.binding.callback;

import android.view.View;

public interface ClickCallback {

    void _internalCallbackOnClick(int sourceId, View callbackArg0);
}
