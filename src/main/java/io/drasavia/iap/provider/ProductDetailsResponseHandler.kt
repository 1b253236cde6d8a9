/*
 * Handles the billing service's product-detail answer. On success a non-null detail list goes to
 * toastItemList on BillingHolder's event listener, and a null list is ignored. On failure the
 * result's message and code go to that listener instead.
 */
package io.drasavia.iap.provider

import com.cynovio.android.iap.IapProduct
import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapResult
import com.cynovio.android.iap.IapService

class ProductDetailsResponseHandler : IapService.ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        iapResult: IapResult,
        productDetailsResultList: MutableList<IapProductDetails>?,
        purchaseErrorKeyList: MutableList<IapProduct>?
    ) {

        if (iapResult.isSuccess) {
            productDetailsResultList?.let {
                BillingHolder.iapEventListener.toastItemList(it)
            }
        } else {
            BillingHolder.iapEventListener.onInAppPurchaseMessage(iapResult.message, iapResult.code)
        }
    }
}
