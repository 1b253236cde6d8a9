/*
 * Buys a chapter with coins: given a transaction, it posts the token, the sale price and the
 * coinBackPrice to the unlock endpoint, and UnlockSuccess or UnlockError handles the reply.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.model.TransactionModel
import io.drasavia.model.item.ChapterItem
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage

internal class CoinUnlockRequest(
    private val view: UnlockDialogView,
    private val chapterItem: ChapterItem,
    private val mode: UnlockSingleMode
) : (TransactionModel) -> Unit {
    override fun invoke(it: TransactionModel) {
        // Both prices are sent as text, so a price of 5 goes out as "5".
        Api.service
            .postChapterUnlock(
                view.contentItem.type,
                view.contentItem.id,
                chapterItem.id,
                it.data.transaction.token,
                chapterItem.salesConfig.price.toString(),
                chapterItem.salesConfig.coinBackPrice.toString()
            ).sendWithMessage(
                UnlockSuccess(mode, view),
                UnlockError(view)
            )
    }
}
