/*
 * Handles a tap on the ad rental option for one chapter: logs a DIALOG_RENTAL click tagged "A",
 * then posts the ad rental request. A success goes to UnlockSingleModeAdRewardShown, which plays
 * the reward ad; an error goes to UnlockSingleModeAdRentalError.
 */
package io.drasavia.ui.comic.unlock

import android.widget.RelativeLayout
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.model.item.ChapterItem
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage

internal class UnlockSingleModeAdRentalClick(
    private val view: UnlockDialogView,
    private val chapterItem: ChapterItem,
    private val mode: UnlockSingleMode
) : (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        nclick(
            NClick.DIALOG_RENTAL,
            view.contentItem.id,
            chapterItem.id,
            "A",
            view.contentItem.type
        )
        Api.service.postChapterForAd(
            view.contentItem.type,
            view.contentItem.id,
            chapterItem.id
        ).sendWithMessage(
            UnlockSingleModeAdRewardShown(view, chapterItem, mode),
            UnlockSingleModeAdRentalError(view)
        )
    }
}
