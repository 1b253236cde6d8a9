/*
 * Mutable data class holding a result message string and one boolean flag.
 */
package io.drasavia.model

data class PaymentResultItem(
    var resultMessage: String,
    var isFirstTimeCoinPurchased: Boolean
)
