package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * It provides functions for query product details response in Mobill service.
 */
class ProductDetailsResponse extends MobillResponse {
    /**
     * The constructor.
     *
     * @param content The raw response content
     * @throws JSONException if invalid JSON string
     */
    public ProductDetailsResponse(@NonNull String content) throws JSONException {
        super(content);
    }

    /**
     * Converts and returns the query result data from the response.
     * @return The query result data
     * @throws JSONException if invalid JSON string
     */
    @NonNull
    public ProductDetailsResult getResult() throws JSONException {
        // getJSONObject throws JSONException when "result" is missing or is not an object, so this
        // never returns null.
        return new ProductDetailsResult(getJSONObject().getJSONObject("result"));
    }
}
