package com.cynovio.android.iap.mobill;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the purchase information.
 */
public class MobillPurchase {

    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_MARKET_ID = "marketId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_PAYMENT_SEQ = "paymentSeq";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_SEQ = "productSeq";
    private static final String KEY_PRODUCT_TYPE = "productType";
    private static final String KEY_PAYMENT_ID = "paymentId";
    private static final String KEY_ORIGINAL_PAYMENT_ID = "originalPaymentId";
    private static final String KEY_LINKED_PAYMENT_ID = "linkedPaymentId";
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_PRICE = "price";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_SPECIAL_PURCHASE_TYPE = "specialPurchaseType";
    private static final String KEY_PURCHASE_TIME_MILLIS = "purchaseTimeMillis";
    private static final String KEY_EXPIRY_TIME_MILLIS = "expiryTimeMillis";
    private static final String KEY_DEVELOPER_PAYLOAD = "developerPayload";

    /**
     * These keys are left out of getExtras. A key added to the class must also be added here, or
     * it will be reported as an extra.
     */
    private static final List<String> KEYS = Arrays.asList(new String[]{
            KEY_CHANNEL,
            KEY_APP_ID,
            KEY_MARKET_ID,
            KEY_USER_ID,
            KEY_PAYMENT_SEQ,
            KEY_PRODUCT_ID,
            KEY_PRODUCT_SEQ,
            KEY_PRODUCT_TYPE,
            KEY_PAYMENT_ID,
            KEY_LINKED_PAYMENT_ID,
            KEY_ORIGINAL_PAYMENT_ID,
            KEY_ACCESS_TOKEN,
            KEY_PRICE,
            KEY_CURRENCY,
            KEY_SPECIAL_PURCHASE_TYPE,
            KEY_PURCHASE_TIME_MILLIS,
            KEY_EXPIRY_TIME_MILLIS,
            KEY_DEVELOPER_PAYLOAD
    });

    @NonNull
    private final String jsonString;
    @NonNull
    private final JSONObject json;

    // constructor
    public MobillPurchase(@NonNull String jsonString) throws JSONException {
        this(new JSONObject(jsonString));
    }

    // constructor
    public MobillPurchase(@NonNull JSONObject json) {
        // The text is taken once, at construction. Because equals and hashCode use it, later edits
        // to json are not reflected there.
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

        MobillPurchase that = (MobillPurchase) object;

        // This compares the serialized text, so key order counts. It is consistent with hashCode.
        return TextUtils.equals(jsonString, that.jsonString);
    }

    /**
     * Returns the access token of this purchase.
     *
     * @return Access token.
     */
    @Nullable
    public String getAccessToken() {
        // The isNull check is needed because optString turns a JSON null into the text "null".
        // Missing keys and null values both give null.
        return !json.isNull(KEY_ACCESS_TOKEN) ? json.optString(KEY_ACCESS_TOKEN, null) : null;
    }

    /**
     * Returns the "developerPayload" string of this purchase.
     *
     * @return {@code "developerPayload"} string.
     */
    @Nullable
    public String getDeveloperPayload() {
        return !json.isNull(KEY_DEVELOPER_PAYLOAD) ? json.optString(KEY_DEVELOPER_PAYLOAD, null) : null;
    }

    /**
     * Returns the expiration time in milliseconds.
     *
     * @return Expiration time in milliseconds.
     */
    public long getExpiryTime() {
        // A missing, null or non-numeric value all give 0, so 0 cannot be told apart from having
        // no expiry.
        return !json.isNull(KEY_EXPIRY_TIME_MILLIS) ? json.optLong(KEY_EXPIRY_TIME_MILLIS, 0) : 0;
    }

    /**
     * Returns the additional attributes of this purchase, i.e. all attributes
     * other than the known purchase keys.
     *
     * @return Additional attributes. {@code null} if the purchase has no additional attributes.
     * @throws JSONException thrown when failed to read extra as JSON.
     */
    @Nullable
    public Map<String, String> getExtras() throws JSONException {
        // The map is created lazily, so a purchase with no unknown keys gives null, not an empty
        // map.
        Map<String, String> map = null;

        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // KEYS is a list, so each lookup scans all 18 entries.
            if (!KEYS.contains(key)) {
                if (map == null) {
                    map = new HashMap<>();
                }

                // getString renders numbers and nested objects as text, so every extra becomes a
                // String.
                map.put(key, json.getString(key));
            }
        }

        return map;
    }

    /**
     * Returns the linked payment ID.
     *
     * @return Linked payment ID, or {@code null} if absent.
     */
    @Nullable
    public String getLinkedPaymentId() {
        return !json.isNull(KEY_LINKED_PAYMENT_ID) ? json.optString(KEY_LINKED_PAYMENT_ID, null) : null;
    }

    /**
     * Returns the original payment ID.
     *
     * @return Original payment ID, or {@code null} if absent.
     */
    @Nullable
    public String getOriginalPaymentId() {
        return !json.isNull(KEY_ORIGINAL_PAYMENT_ID) ? json.optString(KEY_ORIGINAL_PAYMENT_ID, null) : null;
    }

    /**
     * Returns the application's package name.
     *
     * @return Application's package name.
     */
    @Nullable
    public String getPackageName() {
        // The package name is read from the "appId" key.
        return !json.isNull(KEY_APP_ID) ? json.optString(KEY_APP_ID, null) : null;
    }

    /**
     * Returns the payment ID.
     *
     * @return Payment ID
     */
    @Nullable
    public String getPaymentId() {
        return !json.isNull(KEY_PAYMENT_ID) ? json.optString(KEY_PAYMENT_ID, null) : null;
    }

    /**
     * Returns the payment sequence ID.
     *
     * @return Payment sequence ID.
     */
    @Nullable
    public String getPaymentSequence() {
        return !json.isNull(KEY_PAYMENT_SEQ) ? json.optString(KEY_PAYMENT_SEQ, null) : null;
    }

    /**
     * Returns the price.
     *
     * @return Price. {@code 0} if the price does not exist.
     */
    public float getPrice() {
        // optDouble gives 0 when the value is absent or not numeric. Narrowing to float keeps
        // about seven significant digits, so 12345678.9 becomes 12345679.
        return !json.isNull(KEY_PRICE) ? (float) json.optDouble(KEY_PRICE, 0) : 0f;
    }

    /**
     * Returns the currency code for price.
     *
     * @return Currency code for price.
     */
    @Nullable
    public String getPriceCurrencyCode() {
        return !json.isNull(KEY_CURRENCY) ? json.optString(KEY_CURRENCY, null) : null;
    }

    /**
     * Returns the product ID.
     *
     * @return The product ID.
     */
    @Nullable
    public String getProductId() {
        return !json.isNull(KEY_PRODUCT_ID) ? json.optString(KEY_PRODUCT_ID, null) : null;
    }

    /**
     * Returns the product sequence ID.
     *
     * @return Product sequence ID.
     */
    @Nullable
    public String getProductSeq() {
        return !json.isNull(KEY_PRODUCT_SEQ) ? json.optString(KEY_PRODUCT_SEQ, null) : null;
    }

    /**
     * Returns the product type.
     *
     * @return Product type
     */
    @Nullable
    public String getProductType() {
        return !json.isNull(KEY_PRODUCT_TYPE) ? json.optString(KEY_PRODUCT_TYPE, null) : null;
    }

    /**
     * Returns the time in milliseconds when the purchase was made.
     *
     * @return Purchase time in milliseconds.
     */
    public long getPurchaseTime() {
        // A missing, null or non-numeric value gives 0.
        return !json.isNull(KEY_PURCHASE_TIME_MILLIS) ? json.optLong(KEY_PURCHASE_TIME_MILLIS, 0) : 0;
    }

    /**
     * Returns the purchase type; a "Sandbox" special purchase type is reported as "Test".
     *
     * @return Purchase type or {@code null} if it fails to get special purchase type.
     */
    @Nullable
    public String getPurchaseType() {
        String specialPurchaseType = !json.isNull(KEY_SPECIAL_PURCHASE_TYPE) ? json.optString(KEY_SPECIAL_PURCHASE_TYPE, null) : null;

        // Only "Sandbox", in any case, maps to "Test". Other values, including null, pass through
        // unchanged.
        return "Sandbox".equalsIgnoreCase(specialPurchaseType) ? "Test" : specialPurchaseType;
    }

    /**
     * Returns the store code.
     *
     * @return Store code.
     */
    @Nullable
    public String getStoreCode() {
        // The store code is read from the "marketId" key.
        return !json.isNull(KEY_MARKET_ID) ? json.optString(KEY_MARKET_ID, null) : null;
    }

    /**
     * Returns the app's user ID.
     *
     * @return User ID used by the app.
     */
    @Nullable
    public String getUserId() {
        return !json.isNull(KEY_USER_ID) ? json.optString(KEY_USER_ID, null) : null;
    }

    @Override
    public int hashCode() {
        return jsonString.hashCode();
    }

    /**
     * Converts purchase to JSON format string with indent.
     *
     * @param indent The indentation level of the output
     * @return String in JSON format with indentation.
     */
    @Nullable
    public String toJsonString(int indent) {
        try {
            // A JSON failure is only printed, and the method then returns null.
            return json.toString(indent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "MobillPurchase: " + jsonString;
    }

}
