package io.drasavia.model

import io.drasavia.model.item.CoinItem

/**
 * The member's coins after a purchase.
 */
data class ResultInventoryItem(
    var coin: CoinItem?
)
