/*
 * Turns one purchase record from the IAP server into an IapPurchase. It first rejects a record
 * that lacks any required field, throwing a prebuilt IapException for the first one missing. It
 * then copies every field into the IapPurchase builder, and any JSON failure becomes an
 * IapException too.
 */
package com.cynovio.android.iap;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.mobill.MobillPurchase;
import com.cynovio.android.util.TextUtil;

import org.json.JSONException;

/**
 * Builds {@link IapPurchase}s from the IAP server's purchase records.
 */
public class IapPurchaseFactory {

    @NonNull
    public static IapPurchase newPurchase(@NonNull MobillPurchase purchase) throws IapException {
        // The first six checks use TextUtil.isEmpty, so null and "" both fail. They run in order
        // from store code to user ID, and the first failure wins.
        if (TextUtil.isEmpty(purchase.getStoreCode())) {
            throw IapExceptions.NULL_STORE_CODE;
        }
        if (TextUtil.isEmpty(purchase.getPaymentSequence())) {
            throw IapExceptions.NULL_PAYMENT_SEQUENCE;
        }
        if (TextUtil.isEmpty(purchase.getProductId())) {
            throw IapExceptions.NULL_PRODUCT_ID;
        }
        if (TextUtil.isEmpty(purchase.getProductSeq())) {
            throw IapExceptions.NULL_PRODUCT_SEQUENCE;
        }
        if (TextUtil.isEmpty(purchase.getProductType())) {
            throw IapExceptions.NULL_PRODUCT_TYPE;
        }
        if (TextUtil.isEmpty(purchase.getUserId())) {
            throw IapExceptions.NULL_USER_ID;
        }
        // The currency code and access token are only checked for null. An empty string for either
        // passes through to the builder.
        if (purchase.getPriceCurrencyCode() == null) {
            throw IapExceptions.NULL_PRICE_CURRENCY_CODE;
        }
        if (purchase.getAccessToken() == null) {
            throw IapExceptions.NULL_ACCESS_TOKEN;
        }

        try {
            // The payment ID, the original and linked payment IDs, the purchase type, the times,
            // the payload and the extras are not checked here. They are passed on as the server
            // sent them.
            return IapPurchase.newBuilder()
                    .setStoreCode(purchase.getStoreCode())
                    .setPaymentId(purchase.getPaymentId())
                    .setOriginalPaymentId(purchase.getOriginalPaymentId())
                    .setLinkedPaymentId(purchase.getLinkedPaymentId())
                    .setPaymentSequence(purchase.getPaymentSequence())
                    .setProductId(purchase.getProductId())
                    .setProductSeq(purchase.getProductSeq())
                    .setProductType(purchase.getProductType())
                    .setUserId(purchase.getUserId())
                    .setPrice(purchase.getPrice())
                    .setPriceCurrencyCode(purchase.getPriceCurrencyCode())
                    .setAccessToken(purchase.getAccessToken())
                    .setPurchaseType(purchase.getPurchaseType())
                    .setPurchaseTime(purchase.getPurchaseTime())
                    .setExpiryTime(purchase.getExpiryTime())
                    .setDeveloperPayload(purchase.getDeveloperPayload())
                    .setExtras(purchase.getExtras())
                    .build();
        } catch (JSONException e) {
            // A JSONException from building is rethrown as an IapException with an ERROR result.
            // Callers therefore only need to handle IapException.
            throw IapExceptions.newJsonParsingError(e);
        }
    }
}
