/*
 * Rents a chapter with a ticket. It logs a DIALOG_RENTAL click marked "T", then posts the chapter
 * to the ticket endpoint. On success it opens the comic viewer, and any failure is dropped through
 * NoOpAction.
 */
package io.drasavia.ui.comic.unlock

import android.widget.TextView
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.model.item.ChapterItem
import io.drasavia.network.Api
import io.drasavia.network.send

internal class RentalTicketClick(
    private val view: UnlockDialogView,
    private val chapterItem: ChapterItem,
    private val mode: UnlockSingleMode
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // The click is logged before the request, so it is recorded even when the rental fails.
        nclick(
            NClick.DIALOG_RENTAL,
            view.contentItem.id,
            chapterItem.id,
            "T",
            view.contentItem.type
        )
        Api.service
            .postChapterWithTicket(
                view.contentItem.type,
                view.contentItem.id,
                chapterItem.id
            ).send(
                ComicViewerAfterRental(mode),
                NoOpAction
            )
    }
}
