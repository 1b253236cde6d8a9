/*
 * Lists the payment kinds, each tied to a fixed code string.
 */
package io.drasavia.ui.main.account.puchasecoin.item

enum class PurchaseItemType(val code: String) {
    payco("98"),
    iap("999"),
    credit("01"),
    mobile("05"),
    gift("78"),
    purchase("0000");
}
