package io.drasavia.model

/**
 * Marketing facts of a purchase.
 */
data class ResultMarketingItem(
    var isFirstTimeCoinPurchased: Boolean
)
