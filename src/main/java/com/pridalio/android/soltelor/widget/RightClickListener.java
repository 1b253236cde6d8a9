/*
 * Click handler for the title bar's right area. At click time it reads the TitleMenuView's current
 * listener, ignores the click when none is set, and casts it to AuthWebViewHolder, so another
 * listener type throws ClassCastException.
 */
package com.pridalio.android.soltelor.widget;

import android.view.View;

import app.payco.AuthWebViewHolder;

public final class RightClickListener implements View.OnClickListener {
    public final TitleMenuView titleMenu;

    public RightClickListener(TitleMenuView titleMenu) {
        this.titleMenu = titleMenu;
    }

    @Override
    public void onClick(View v) {
        TitleClickListener listener = titleMenu.titleClickListener;
        if (listener != null) {
            TitleMenuView.TitleEventType type = TitleMenuView.TitleEventType.RIGHT;
            AuthWebViewHolder holder = (AuthWebViewHolder) listener;
            if (TitleMenuView.TitleEventType.LEFT.equals(type)) {
                holder.activity.finish();
            }
        }
    }
}
