/*
 * Payload wrapper holding exactly one TransactionItem in its transaction field.
 */
package io.drasavia.model

data class TransactionData(
    var transaction: TransactionItem
)
