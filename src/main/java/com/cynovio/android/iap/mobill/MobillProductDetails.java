package com.cynovio.android.iap.mobill;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents product details.
 */
public class MobillProductDetails {

    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_SEQ = "productSeq";
    private static final String KEY_PRODUCT_TYPE = "productType";
    private static final String KEY_PRODUCT_NAME = "productName";
    private static final String KEY_USING_STATUS = "usingStatus";

    /**
     * These keys are removed by getExtras. A known key missing from this list would be reported as
     * an extra.
     */
    private static final String[] KEYS = new String[]{
            KEY_PRODUCT_ID,
            KEY_PRODUCT_SEQ,
            KEY_PRODUCT_TYPE,
            KEY_PRODUCT_NAME,
            KEY_USING_STATUS
    };

    @NonNull
    private final String jsonString;
    @NonNull
    private final JSONObject json;

    // constructor
    public MobillProductDetails(@NonNull String jsonString) throws JSONException {
        this(new JSONObject(jsonString));
    }

    // constructor
    public MobillProductDetails(@NonNull JSONObject json) {
        // The text is taken once, at construction. Because equals and hashCode use it, later edits
        // to json do not change them.
        jsonString = json.toString();
        this.json = json;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        MobillProductDetails that = (MobillProductDetails) object;

        // This compares the serialized text, so the same fields in a different order may compare
        // unequal. It is consistent with hashCode.
        return TextUtils.equals(jsonString, that.jsonString);
    }

    /**
     * Returns the additional product attributes for this product, i.e. all attributes
     * other than the known product keys.
     *
     * @return Additional product attributes. {@code null} if the product has no additional attributes.
     */
    @Nullable
    public Map<String, Object> getExtras() {
        Map<String, Object> map = new Json(json).toMap();
        for (String key : KEYS) {
            map.remove(key);
        }

        // An object that has only known keys gives null, not an empty map.
        return !map.isEmpty() ? map : null;
    }

    /**
     * Returns the product ID.
     *
     * @return The product ID.
     */
    @Nullable
    public String getId() {
        // The isNull check is needed because optString turns a JSON null into the text "null".
        // With this check, both a missing key and a null value give null.
        return !json.isNull(KEY_PRODUCT_ID) ? json.optString(KEY_PRODUCT_ID, null) : null;
    }

    /**
     * Returns the product sequence ID.
     *
     * @return Product sequence ID.
     */
    @Nullable
    public String getSequence() {
        return !json.isNull(KEY_PRODUCT_SEQ) ? json.optString(KEY_PRODUCT_SEQ, null) : null;
    }

    /**
     * Returns the product title.
     *
     * @return The product title.
     */
    @Nullable
    public String getTitle() {
        return !json.isNull(KEY_PRODUCT_NAME) ? json.optString(KEY_PRODUCT_NAME, null) : null;
    }

    /**
     * Returns the product type.
     *
     * @return Product type
     */
    @Nullable
    public String getType() {
        return !json.isNull(KEY_PRODUCT_TYPE) ? json.optString(KEY_PRODUCT_TYPE, null) : null;
    }

    @Override
    public int hashCode() {
        return jsonString.hashCode();
    }

    /**
     * Returns whether the using status of the product is "USE".
     *
     * @return If the using status is "USE", true is returned. otherwise false is returned.
     */
    public boolean isActivated() {
        String value = !json.isNull(KEY_USING_STATUS) ? json.optString(KEY_USING_STATUS, null) : null;

        // The match ignores case, so "use" and "Use" also count. A missing status counts as not
        // activated.
        return value != null && value.equalsIgnoreCase("USE");
    }

    /**
     * Converts product details to JSON format string with indent.
     *
     * @param indent The indentation level of the output
     * @return String in JSON format with indentation.
     */
    @Nullable
    public String toJsonString(int indent) {
        try {
            return json.toString(indent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is reached only when serialization fails.
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "MobillProductDetails: " + jsonString;
    }

}
