package io.drasavia.iap.provider

import com.cynovio.android.iap.IapPurchase
import io.drasavia.model.PurchaseResultModel

/** The server credited the purchase: the screen hears of it with the first-purchase flag. */
fun purchaseUpdatedSuccessCallback(purchase: IapPurchase): (PurchaseResultModel) -> Unit = { model ->
    BillingHolder.iapEventListener.successPurchase(purchase, model.data.marketing.isFirstTimeCoinPurchased)
}

/** The server refused the purchase: the screen shows its message and code. */
val purchaseUpdatedFailureCallback: (String, Int, String) -> Unit = { _, code, message ->
    BillingHolder.iapEventListener.onInAppPurchaseMessage(message, code)
}
