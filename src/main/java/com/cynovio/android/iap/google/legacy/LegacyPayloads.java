package com.cynovio.android.iap.google.legacy;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.cynovio.android.iap.google.payloads.PurchasePayload;

import org.json.JSONException;

/**
 * A utility class used to parse payloads passed through the legacy service.
 */
public class LegacyPayloads {
    /**
     * Returns the payload object included in the payment information.
     *
     * @param purchase Payment information to extract payload.
     * @return {@link PurchasePayload} instance, null if payload not found or parsing failed.
     */
    @Nullable
    public static PurchasePayload parsePayload(@NonNull Purchase purchase) {
        final String encodedPayload = purchase.c.optString("developerPayload");

        // TextUtils.isEmpty also covers null, so an absent payload returns null without any decode
        // attempt.
        if (TextUtils.isEmpty(encodedPayload)) {
            return null;
        }

        // JSONException means malformed JSON or a missing field. IllegalArgumentException comes
        // from Base64.decode on bad input. Both end in null and are not thrown to the caller.
        try {
            // Price and currency come from the payload itself.
            return new LegacyEncodedPayload(encodedPayload);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns a payload instance constructed with the specified product price information, rather than the payment information.
     *
     * @param purchase       Payment information to extract payload.
     * @param amountMicroUSD Price of item.
     * @param currencyCode   Currency code of the price of the item.
     * @return {@link PurchasePayload} instance, null if payload not found or parsing failed.
     */
    @Nullable
    public static PurchasePayload parseConsumablePayload(@NonNull Purchase purchase, long amountMicroUSD, @NonNull String currencyCode) {
        final String encodedPayload = purchase.c.optString("developerPayload");

        if (TextUtils.isEmpty(encodedPayload)) {
            return null;
        }

        try {
            // Price and currency come from the arguments. Only userSession is read from the
            // payload.
            return new LegacyConsumablePayload(encodedPayload, amountMicroUSD, currencyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }
}
