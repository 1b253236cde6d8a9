/*
 * Handles a tap on the free rental option: logs a DIALOG_RENTAL click tagged "F" and posts a free
 * rental request for the chapter. Success goes to UnlockSingleModeFreeRentalSuccess and errors go
 * to UnlockSingleModeFreeRentalError.
 */
package io.drasavia.ui.comic.unlock

import android.widget.RelativeLayout
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.model.item.ChapterItem
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage

internal class UnlockSingleModeFreeRentalClick(private val view: UnlockDialogView,
                                               private val chapterItem: ChapterItem,
                                               private val mode: UnlockSingleMode) : (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        nclick(
            NClick.DIALOG_RENTAL, view.contentItem.id, chapterItem.id, "F", view.contentItem.type
        )
        // Unlike the ad path, no ad is shown; the viewer opens straight from the success handler.
        Api.service.postChapterForFree(
            view.contentItem.type, view.contentItem.id, chapterItem.id
        ).sendWithMessage(
            UnlockSingleModeFreeRentalSuccess(mode, view), UnlockSingleModeFreeRentalError(view)
        )
    }
}
