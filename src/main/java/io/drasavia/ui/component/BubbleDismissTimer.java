/*
 * A CountDownTimer whose finish, picked by mode, either ends the bubble popup and cancels the
 * loading timer, or hides the loading dialog; ticks do nothing in any mode.
 */
package io.drasavia.ui.component;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

public final class BubbleDismissTimer extends CountDownTimer {

    public final int mode;

    public BubbleDismissTimer(long millisInFuture, long countDownInterval, int mode) {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
    }

    private final void onBubbleTick(long millisUntilFinished) {}

    private final void onLoadingTick(long millisUntilFinished) {}

    @Override
    public final void onFinish() {
        switch (mode) {
            case 0:
                try {
                    // The loading timer is cancelled and cleared before the popup closes, so a
                    // later check finds it null.
                    if (LoadingDialogHelper.loadingTimer != null) {
                        LoadingDialogHelper.loadingTimer.cancel();
                        LoadingDialogHelper.loadingTimer = null;
                    }

                    PopupWindow popup = BubblePopup.popupWindow;
                    if (popup != null && popup.isShowing()) {
                        if (BubblePopup.popupWindow != null) {
                            BubblePopup.popupWindow.dismiss();
                        }
                    }

                    // The popup field is cleared even when it was not showing, so a later bubble
                    // starts from null; any exception in this block is only printed.
                    BubblePopup.popupWindow = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                LoadingDialogHelper.hideLoading();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }
}
