/*
 * Click handler for the title bar's left area: when the TitleMenuView has a listener set at click
 * time, it casts it to AuthWebViewHolder and finishes that holder's activity; with no listener the
 * click is ignored.
 */
package com.pridalio.android.soltelor.widget;

import android.view.View;

import app.payco.AuthWebViewHolder;

public final class LeftClickListener implements View.OnClickListener {
    public final TitleMenuView titleMenu;

    public LeftClickListener(TitleMenuView titleMenu) {
        this.titleMenu = titleMenu;
    }

    @Override
    public void onClick(View v) {
        TitleClickListener listener = titleMenu.titleClickListener;
        if (listener != null) {
            TitleMenuView.TitleEventType type = TitleMenuView.TitleEventType.LEFT;
            AuthWebViewHolder holder = (AuthWebViewHolder) listener;
            // 좌측 메뉴를 누르면 화면을 닫는다.
            if (TitleMenuView.TitleEventType.LEFT.equals(type)) {
                holder.activity.finish();
            }
        }
    }
}
