/*
 * Builds a consumable purchase payload from a Base64-encoded JSON document. The constructors
 * decode and parse the document, read userSession.userId from it, and pass that user id to the
 * parent along with a price in micros and a currency code supplied by the caller.
 */
package com.cynovio.android.iap.google.legacy;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.google.payloads.UnreservedPurchasePayload;

import org.json.JSONException;
import org.json.JSONObject;

class LegacyConsumablePayload extends UnreservedPurchasePayload {

    public LegacyConsumablePayload(@NonNull String encodedPayload, long amountMicroUSD, @NonNull String currencyCode) throws JSONException {
        // Base64.decode throws IllegalArgumentException on malformed input, and a missing
        // userSession or userId key throws JSONException.
        this(new JSONObject(new String(Base64.decode(encodedPayload, Base64.NO_WRAP))), amountMicroUSD, currencyCode);
    }

    public LegacyConsumablePayload(@NonNull JSONObject root, long amountMicroUSD, @NonNull String currencyCode) throws JSONException {
        this(amountMicroUSD, currencyCode, new UserSession(root.getJSONObject("userSession")));
    }

    private LegacyConsumablePayload(long amountMicroUSD, @NonNull String currencyCode, @NonNull UserSession userSession) {
        // The purchase type is always the fixed "CONSUMABLE" string, whatever the payload holds.
        super("CONSUMABLE", amountMicroUSD, currencyCode, userSession.getUserId());
    }

    public static class UserSession {
        @NonNull
        private final String userId;

        public UserSession(@NonNull JSONObject root) throws JSONException {
            this.userId = root.getString("userId");
        }

        @NonNull
        public String getUserId() {
            return userId;
        }
    }
}
