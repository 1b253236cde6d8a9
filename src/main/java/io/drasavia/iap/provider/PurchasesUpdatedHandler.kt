/*
 * Handles each purchase result in turn. A successful result with a purchase attached is reported
 * to the server through Api.service.getDistributionPurchased, and sendWithMessage routes the reply
 * to the success or failure callback. A failed result passes its message and code to
 * BillingHolder's event listener. A success with no purchase is skipped.
 */
package io.drasavia.iap.provider

import com.cynovio.android.iap.IapPurchaseResult
import com.cynovio.android.iap.IapService

import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage

class PurchasesUpdatedHandler : IapService.PurchasesUpdatedListener {
    override fun onPurchasesUpdated(purchaseResults: MutableList<IapPurchaseResult>) {
        purchaseResults.forEach {
            if (it.isSuccess) {
                it.purchase?.let { res ->
                    Api.service.getDistributionPurchased(
                        res.developerPayload!!,
                        res.paymentSequence,
                        res.productSeq,
                        res.priceCurrencyCode,
                        res.price.toInt().toString(),
                        res.accessToken,
                        res.purchaseTime
                    ).sendWithMessage(
                        purchaseUpdatedSuccessCallback(res), purchaseUpdatedFailureCallback
                    )
                }
            } else {
                BillingHolder.iapEventListener.onInAppPurchaseMessage(it.message, it.code)
            }
        }
    }
}
