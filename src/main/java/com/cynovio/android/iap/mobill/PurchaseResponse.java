package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * It provides functions for purchase response in Mobill service.
 */
class PurchaseResponse extends MobillResponse {
    /**
     * The constructor.
     *
     * @param content The raw response string
     * @throws JSONException if invalid JSON string
     */
    public PurchaseResponse(@NonNull String content) throws JSONException {
        super(content);
    }

    @NonNull
    public MobillPurchase getPurchase() throws JSONException {
        // Requires "result" to be an object; a missing or non-object value throws JSONException.
        return new MobillPurchase(getJSONObject().getJSONObject("result"));
    }
}
