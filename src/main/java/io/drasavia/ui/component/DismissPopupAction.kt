/*
 * Singleton that clears shared popup state: it cancels and drops LoadingDialogHelper's timer, then
 * dismisses BubblePopup's window if it is showing and nulls it. It can be called as a function or
 * attached as a click listener.
 */
package io.drasavia.ui.component

import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

/**
 * Also the click listener of the bubble: a tap on it dismisses it.
 */
internal object DismissPopupAction : (RelativeLayout) -> Unit, View.OnClickListener {
    override fun onClick(v: View) = invoke(v as RelativeLayout)

    override fun invoke(layout: RelativeLayout) {
        try {

            // The timer is cleared before the popup; if either step throws, the exception is
            // printed and the remaining steps are skipped.
            LoadingDialogHelper.loadingTimer?.let {
                it.cancel()
                LoadingDialogHelper.loadingTimer = null
            }

            BubblePopup.popupWindow?.takeIf(PopupWindow::isShowing)?.let {
                BubblePopup.popupWindow?.dismiss()
            }
            // Nulled even when the window was not showing, so the next bubble starts from no
            // window.
            BubblePopup.popupWindow = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
