/*
 * Handles a tap on the unlock-all confirm text. It logs a DIALOG_UNLOCKALL click, whose chapter id
 * may be null, clears the shared overlay state, then moves the dialog on with nextState.
 */
package io.drasavia.ui.comic.unlock

import android.widget.TextView
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.LoadingDialogHelper

internal class CheckUnlockAllConfirm(private val view: UnlockDialogView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        nclick(
            NClick.DIALOG_UNLOCKALL, view.contentItem.id, view.chapterItem?.id, null, view.contentItem.type
        )
        // Cancels and nulls the shared loading timer and dismisses any showing bubble popup;
        // exceptions are only printed, so nextState still runs.
        try {
            LoadingDialogHelper.loadingTimer?.let {
                it.cancel()
                LoadingDialogHelper.loadingTimer = null
            }
            BubblePopup.popup?.takeIf { it.isShowing }?.dismiss()
            BubblePopup.popup = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view.nextState()
    }
}
