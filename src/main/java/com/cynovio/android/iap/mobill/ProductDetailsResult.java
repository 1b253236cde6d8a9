package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It provides functions for query product details result data in Mobill service.
 */
class ProductDetailsResult {
    /**
     * Field name of app sequence number.
     */
    private final static String APP_SEQ_KEY = "appSeq";

    /**
     * Field name of application id.
     */
    private final static String APP_ID_KEY = "appId";

    /**
     * Field name of app using status.
     */
    private final static String APP_USING_STATUS_KEY = "appUsingStatus";

    /**
     * Raw data.
     */
    @NonNull
    private final String json;

    /**
     * JSON data
     */
    @NonNull
    private final JSONObject object;

    /**
     * Creates a new instance of {@code ProductDetailsResult}.
     *
     * @param json The raw data
     * @throws JSONException if invalid JSON string
     */
    public ProductDetailsResult(@NonNull String json) throws JSONException {
        this(new JSONObject(json));
    }

    /**
     * Creates a new instance of {@code ProductDetailsResult}.
     *
     * @param object The JSON data
     */
    public ProductDetailsResult(@NonNull JSONObject object) {
        // The raw string is rendered once here. Later changes to the passed object show up in the
        // getters, which read it directly, but not in toString.
        this.json = object.toString();
        this.object = object;
    }

    /**
     * Returns the sequence number of application.
     *
     * @return The sequence number of application
     */
    public long getAppSeq() {
        // A missing key and an explicit JSON null both give 0, and optLong also falls back to 0
        // when the value cannot be read as a number.
        if (object.isNull(APP_SEQ_KEY)) {
            return 0;
        } else {
            return object.optLong(APP_SEQ_KEY, 0);
        }
    }

    /**
     * Returns the application id.
     *
     * @return The application id
     */
    @Nullable
    public String getAppId() {
        // Checked first because Android's optString turns an explicit JSON null into the text
        // "null" instead of returning the fallback.
        if (object.isNull(APP_ID_KEY)) {
            return null;
        } else {
            String value = object.optString(APP_ID_KEY, null);
            return value;
        }
    }

    /**
     * Returns the list of product details.
     *
     * @return The list of product details
     * @throws JSONException if invalid JSON string
     */
    @NonNull
    public List<MobillProductDetails> getProductDetailsList() throws JSONException {
        // Unlike the app fields, which fall back to defaults, a missing or non-array productList
        // throws JSONException.
        JSONArray array = object.getJSONArray("productList");

        List<MobillProductDetails> productDetails = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);

            if (object != null) {
                productDetails.add(new MobillProductDetails(object));
            }
        }
        return productDetails;
    }

    /**
     * Returns product in-use status.
     *
     * @return {@code true} if product is in-use, {@code false} otherwise
     */
    public boolean isInUse() {
        String usingStatus;
        // Null is checked first so a JSON null is not read as the text "null".
        if (object.isNull(APP_USING_STATUS_KEY)) {
            usingStatus = null;
        } else {
            usingStatus = object.optString(APP_USING_STATUS_KEY, null);
        }
        // The match ignores case, so "use" also counts; a missing, null or other status means not
        // in use.
        return usingStatus != null && usingStatus.equalsIgnoreCase("USE");
    }

    @Override
    @NonNull
    public String toString() {
        return "QueryProductDetailsResult: " + json;
    }
}
