/*
 * Adapts CompoundButton checked-change events to CheckedChangeCallback, passing the stored
 * position as the source id so that one callback can tell many buttons apart.
 */
package app.binding.callback;

import android.widget.CompoundButton;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    public final CheckedChangeCallback callback;

    public final int position;

    public CheckedChangeForwarder(CheckedChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        callback._internalCallbackOnCheckedChanged(position, button, checked);
    }
}
