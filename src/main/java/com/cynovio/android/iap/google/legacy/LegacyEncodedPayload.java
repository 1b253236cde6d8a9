/*
 * Variant of the consumable payload that takes its price and currency from the decoded JSON
 * itself, under the keys priceMicros and currency, next to userSession.
 */
package com.cynovio.android.iap.google.legacy;

import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

class LegacyEncodedPayload extends LegacyConsumablePayload {

    public LegacyEncodedPayload(@NonNull String base64encoded) throws JSONException {
        this(new JSONObject(new String(Base64.decode(base64encoded, Base64.NO_WRAP))));
    }

    private LegacyEncodedPayload(@NonNull JSONObject root) throws JSONException {
        super(root, root.getLong("priceMicros"), root.getString("currency"));
    }
}
