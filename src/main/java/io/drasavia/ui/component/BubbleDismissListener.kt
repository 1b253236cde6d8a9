/*
 * When the popup closes, cancels any running auto-dismiss timer and clears the bubble's reference
 * to it.
 */
package io.drasavia.ui.component

import android.widget.PopupWindow

class BubbleDismissListener(private val popup: BubblePopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        if (popup.timer != null) {
            popup.timer?.cancel()
            popup.timer = null
        }
    }
}
