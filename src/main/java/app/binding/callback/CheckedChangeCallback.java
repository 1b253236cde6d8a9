/*
 * Receives checked-state changes tagged with the source id that raised them.
 */
package app.binding.callback;

import android.widget.CompoundButton;

public interface CheckedChangeCallback {

    void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg0, boolean callbackArg1);
}
