/*
 * Rents a chapter with coins: given a transaction, it posts the content, the chapter, the
 * transaction token and the rental price to the coin endpoint, and UseCoinSuccess or UseCoinError
 * handles the reply.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.model.TransactionModel
import io.drasavia.model.item.ChapterItem
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage

internal class CoinRentalRequest(
    private val view: UnlockDialogView,
    private val chapterItem: ChapterItem,
    private val mode: UnlockSingleMode
) : (TransactionModel) -> Unit {
    override fun invoke(it: TransactionModel) {
        // The price is sent as text, so a rental price of 3 goes out as "3".
        Api.service
            .postChapterWithCoin(
                view.contentItem.type,
                view.contentItem.id,
                chapterItem.id,
                it.data.transaction.token,
                chapterItem.salesConfig.rentalPrice.toString()
            ).sendWithMessage(
                UseCoinSuccess(mode, view),
                UseCoinError(view)
            )
    }
}
