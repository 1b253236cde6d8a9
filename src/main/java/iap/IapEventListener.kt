package iap

import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapPurchase

/**
 * What the coin purchase screen hears from the in-app purchase flow (through BillingHolder) and
 * from its payment-type sheet.
 */
interface IapEventListener {
    /** A store purchase was credited by the server. */
    fun successPurchase(iapResult: IapPurchase, isFirstTimePurchasedCoinInMonth: Boolean)

    fun successPaycoPurchase()

    fun failPaycoPurchase()

    /** A purchase or product query failed: the store's or server's message and result code. */
    fun onInAppPurchaseMessage(massage: String, code: Int)

    /** The store's product details (prices) of the coin packages. */
    fun toastItemList(productDetails: List<IapProductDetails>)

    /** Buy a coin package: through the store, or else with the given payment type ("" = PAYCO). */
    fun iapApproval(productSeq: String, isInAppPurchase: Boolean, itemTypeCode: String)
}
