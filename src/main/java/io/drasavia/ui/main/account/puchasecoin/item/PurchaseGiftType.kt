/*
 * Gift types, each paired with a fixed string code.
 */
package io.drasavia.ui.main.account.puchasecoin.item

enum class PurchaseGiftType(val code: String) {
    CultureLand("11"),
    HappyMoney("13")
}
