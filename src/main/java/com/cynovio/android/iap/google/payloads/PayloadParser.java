package com.cynovio.android.iap.google.payloads;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

/**
 * Reads the SDK's own developer payload of a Google purchase: a reserved payload (with the
 * reservation's payment sequence) or else an unreserved one (with the price). Null when the
 * purchase has no payload of either form.
 */
public final class PayloadParser {

    private PayloadParser() {
    }

    @Nullable
    public static PurchasePayload parse(@NonNull Purchase purchase) {
        final String encodedPayload = purchase.c.optString("developerPayload");
        if (TextUtils.isEmpty(encodedPayload)) {
            return null;
        }

        try {
            return new ReservedPurchasePayload(encodedPayload);
        } catch (JSONException | IllegalArgumentException e) {
            // Not a reserved payload; try the unreserved form.
        }

        try {
            return new UnreservedPurchasePayload(encodedPayload);
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
