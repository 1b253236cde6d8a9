/*
 * Pairs a ResultInventoryItem with a ResultMarketingItem as one purchase-result payload.
 */
package io.drasavia.model

data class PurchaseResultData(
    var inventory: ResultInventoryItem,
    var marketing: ResultMarketingItem
) {
}
