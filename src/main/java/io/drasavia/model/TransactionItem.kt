/*
 * A token with a nullable order number and sheet URL, both defaulting to empty strings.
 */
package io.drasavia.model

data class TransactionItem(
    var token: String,
    var reserveOrderNo: String? = "",
    var orderSheetUrl: String? = ""
)
