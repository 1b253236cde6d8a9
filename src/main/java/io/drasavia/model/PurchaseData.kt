/*
 * Wraps a list of purchase items; sortedSales returns that list as stored, applying no ordering.
 */
package io.drasavia.model

data class PurchaseData(
        var sales: List<PurchaseItem>
) {
    fun sortedSales(): List<PurchaseItem> {
        return sales
    }
}
