/*
 * Holds one store product and derives display values from it. priceValue formats the price for the
 * service type read from StoreInfo. isSpecialOffer and isEvent classify the item from its free
 * amounts and its type string. The global and other branches read toastPrice, which starts at 0.
 */
package io.drasavia.model

import android.content.Context
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import java.text.DecimalFormat

data class PurchaseItem(
    var id: Int,
    var type: String,
    var description: String,
    var price: String,
    var unit: String,
    var purchasedAmount: Int,
    var originalFreeAmount: Int,
    var freeAmount: Int,
    var recommended: Boolean? = false
) {
    var toastPrice: Float = 0.0f
    val bonusAmount: Int
        get() = freeAmount

    fun getPurchaseCoins(context: Context): Int =
        purchasedAmount

    val priceValue: String
        get() {
            if (StoreInfo.instance.appServiceType === BaseStoreInfo.AppServiceType.global) {
                // A whole multiple of 10, such as 1200.0, is grouped as "1,200"; anything else,
                // such as 1.99, prints as the raw float.
                val ret =
                    if (toastPrice % 10 == 0f) DecimalFormat("#,###").format(
                        toastPrice
                    ) else toastPrice
                return "$unit $ret"
            } else if (StoreInfo.instance.appServiceType === BaseStoreInfo.AppServiceType.jp_drasavia) {
                // A price of "120.0" becomes "¥ 120"; a non-numeric price is shown unchanged after
                // the stack trace is printed.
                val ret = try {
                    "¥ ${price.toFloat().toInt()}"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "¥ ${price}"
                }
                return ret
            } else {
                val ret =
                    if (toastPrice % 10 == 0f) DecimalFormat("#,###").format(
                        toastPrice
                    ) else toastPrice
                // For KRW the number is followed by 원, as in "1,200원"; any other unit goes before
                // the number.
                return if (unit == "KRW") "${ret}원" else "$unit $ret"
            }
        }

    val isSpecialOffer: Boolean
        get() = freeAmount > originalFreeAmount

    fun isEvent(): Boolean {
        return (PurchaseType.newbie.name == type || PurchaseType.event.name == type) && !description.isNullOrEmpty()
    }
}
