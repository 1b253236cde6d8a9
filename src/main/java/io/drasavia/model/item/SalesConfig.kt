/*
 * Mutable data class holding an item's sale and rental terms: availability flags, current and
 * original prices, and string lists.
 */
package io.drasavia.model.item

/**
 * Three price properties default to 0 when omitted; all others must be passed, though several
 * accept null.
 */
data class SalesConfig(
    var type: String?,
    var originalType: String?,
    var rentable: Boolean?,
    var purchasable: Boolean?,
    var originalPrice: Int,
    var price: Int,
    var coinBackPrice: Int = 0,
    var rentableRemained: Long?,
    var rentalPrice: Int = 0,
    var originalRentalPrice: Int = 0,
    var free: Boolean,
    var event: ArrayList<String>,
    var rentAllowedWith: ArrayList<String>,
    var purchaseAllowedWith: ArrayList<String>,
)
