package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * It provides functions for query active purchases response in Mobill service.
 */
class ActivePurchasesResponse extends MobillResponse {
    /**
     * The constructor.
     *
     * @param content The raw response content
     * @throws JSONException if invalid JSON string
     */
    public ActivePurchasesResponse(@NonNull String content) throws JSONException {
        super(content);
    }

    /**
     * Returns the list of purchases data.
     *
     * @return The list of purchases data
     * @throws JSONException if invalid JSON string
     */
    @NonNull
    public List<MobillPurchase> getPurchases() throws JSONException {
        // getJSONArray throws JSONException if "result" is missing or is not an array; an empty
        // array gives an empty list.
        JSONArray array = getJSONObject().getJSONArray("result");

        List<MobillPurchase> purchases = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An element that is not an object makes getJSONObject throw, so the whole list fails
            // rather than being returned in part.
            purchases.add(new MobillPurchase(array.getJSONObject(i)));
        }
        return purchases;
    }
}
