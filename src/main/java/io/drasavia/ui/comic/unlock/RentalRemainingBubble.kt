/*
 * Shows a RENTAL_FREE orange bubble popup, anchored to the given layout, whose text embeds the
 * remaining time read from a shared LongRef.
 */
package io.drasavia.ui.comic.unlock

import android.widget.RelativeLayout
import io.drasavia.R
import io.drasavia.library.extensions.getStringFromRes
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.BubblePopupBuilder
import io.drasavia.utils.getQuantityTime
import io.drasavia.utils.notificationBar
import kotlin.jvm.internal.Ref

internal class RentalRemainingBubble(
    private val view: UnlockDialogView,
    private val rentableRemained: Ref.LongRef
) : (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        // The LongRef is read when the bubble is invoked, not when it is built, so a value updated
        // after construction is the one shown.
        var timeUnit: CharSequence = view.context.getQuantityTime(rentableRemained.element)
        // Fall back to "1 <day>" when no remaining time text is available.
        if (timeUnit.isEmpty()) {
            timeUnit = "1 " + R.string.day.toStringFromRes
        }
        val popupText = view.getStringFromRes(R.string.bubble_description_waiting_for_rental, timeUnit)
        BubblePopupBuilder(view.context).apply {
            bubbleType = BubblePopup.BubbleType.RENTAL_FREE
            setText(popupText)
            style = R.style.Text_Popup_Bubble
            tint = R.color.orange
            icon = R.drawable.icon_lightning
        }.build().apply {
            // The bubble is skipped while the notification bar is shown; a null bar counts as not
            // shown.
            if (notificationBar?.isShown != true) {
                show(it)
            }
        }
    }
}
