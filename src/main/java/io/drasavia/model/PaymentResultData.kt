/*
 * Mutable data class pairing one PaymentResultItem with one PaymentResultConfigItem.
 */
package io.drasavia.model

data class PaymentResultData(
    var payment_result: PaymentResultItem,
    var config: PaymentResultConfigItem
)
