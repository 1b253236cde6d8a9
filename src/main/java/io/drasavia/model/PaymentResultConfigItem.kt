/*
 * Mutable data class holding an id, text fields and amount counts, with a nullable recommended
 * flag that defaults to false.
 */
package io.drasavia.model

data class PaymentResultConfigItem(
    var id: Int,
    var type: String,
    var description: String,
    var price: String,
    var unit: String,
    var purchasedAmount: Int,
    var originalFreeAmount: Int,
    var freeAmount: Int,
    var recommended: Boolean? = false
)
