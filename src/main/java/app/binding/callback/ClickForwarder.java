/*
 * Adapts View clicks to ClickCallback, passing the stored position as the source id so that a
 * single callback can serve several views.
 */
package app.binding.callback;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final ClickCallback callback;

    public final int position;

    public ClickForwarder(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        callback._internalCallbackOnClick(position, view);
    }
}
