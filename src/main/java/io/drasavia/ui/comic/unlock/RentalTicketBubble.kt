/*
 * Shows one of two orange bubble popups anchored to the given layout, chosen by a shared
 * BooleanRef at call time. If the flag is set, it shows AVAILABLE_FREE with the auto-rental ticket
 * text; otherwise it shows AVAILABLE_FREE_GAUGE with the gauge text.
 */
package io.drasavia.ui.comic.unlock

import android.widget.RelativeLayout
import io.drasavia.R
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.BubblePopupBuilder
import io.drasavia.utils.notificationBar
import kotlin.jvm.internal.Ref

internal class RentalTicketBubble(
    private val enableRentalTicket: Ref.BooleanRef,
    private val view: UnlockDialogView
) : (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        // The flag is read on each call, so changing the Ref after construction switches which
        // bubble appears.
        if (enableRentalTicket.element) {
            BubblePopupBuilder(view.context).apply {
                bubbleType = BubblePopup.BubbleType.AVAILABLE_FREE
                setText(R.string.bubble_description_ticket_auto_rental.toStringFromRes)
                style = R.style.Text_Popup_Bubble
                tint = R.color.orange
                icon = R.drawable.icon_lightning
            }.build().apply {
                // In both branches nothing is shown while the notification bar is visible; a null
                // bar does not block the bubble.
                if (notificationBar?.isShown != true) {
                    show(it)
                }
            }
        } else {
            BubblePopupBuilder(view.context).apply {
                bubbleType = BubblePopup.BubbleType.AVAILABLE_FREE_GAUGE
                setText(R.string.bubble_description_ticket_gage.toStringFromRes)
                style = R.style.Text_Popup_Bubble
                tint = R.color.orange
                icon = R.drawable.icon_lightning
            }.build().apply {
                if (notificationBar?.isShown != true) {
                    show(it)
                }
            }
        }
    }
}
