/*
 * Handles a tap on the trial button: logs a DIALOG_TRIAL click, clears the shared loading timer
 * and bubble popup, then opens the comic viewer with false, with no rental or coin request.
 */
package io.drasavia.ui.comic.unlock

import android.widget.TextView
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.model.item.ChapterItem
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.LoadingDialogHelper

internal class UnlockSingleModeTrialClick(private val view: UnlockDialogView,
                                          private val chapterItem: ChapterItem,
                                          private val mode: UnlockSingleMode) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        nclick(
            NClick.DIALOG_TRIAL, view.contentItem.id, chapterItem.id, null, view.contentItem.type
        )
        // Cleanup failures are only printed, so the viewer still opens.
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
        mode.startComicViewer(false)
    }
}
