package com.cynovio.android.iap.google.transaction;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a purchase transaction.
 *
 * @see ReservedTransaction
 * @see UnreservedTransaction
 */
public abstract class Transaction2 {
    @NonNull
    private final String productId;

    /**
     * No check is done here. Subclass builders validate the product ID before calling this.
     */
    public Transaction2(@NonNull String productId) {
        this.productId = productId;
    }

    /**
     * Returns whether the obfuscated account ID matches the obfuscated account ID of this transaction.
     *
     * @param compare Obfuscated account ID to compare.
     * @return If obfuscated account ID matches obfuscated account ID of this transaction, true is returned. otherwise false is returned.
     */
    public boolean matchesObfuscatedAccountId(@Nullable String compare) {
        return getObfuscatedAccountId().equals(compare);
    }

    /**
     * Returns the obfuscated account ID.
     *
     * @return Obfuscated account ID.
     */
    @NonNull
    public abstract String getObfuscatedAccountId();

    /**
     * Returns ID of a product for this transaction.
     *
     * @return Product ID for this transaction
     */
    @NonNull
    public String getProductId() {
        return productId;
    }

    /**
     * Returns a product type of this transaction.
     *
     * @return Product type of this transaction.
     */
    @NonNull
    public abstract String getProductType();

    /**
     * Represents this as a JSON object.
     *
     * @return JSON object for this transaction.
     * @throws JSONException thrown when JSON processing fails.
     */
    @CallSuper
    @NonNull
    public JSONObject toJson() throws JSONException {
        // Subclasses must call this and add their own keys. putOpt drops null values, so a null
        // key is left out rather than written as JSON null.
        return new JSONObject()
                .putOpt("productType", getProductType())
                .putOpt("productId", productId)
                .putOpt("obfuscatedAccountId", getObfuscatedAccountId());
    }

    /**
     * Converts transaction to JSON format string with indentation.
     *
     * @return String in JSON format with indentation.
     */
    @Nullable
    public String toPrettyJsonString() {
        try {
            // Each nesting level is indented by 2 spaces.
            return toJson().toString(2);
        } catch (JSONException e) {
            // A JSON failure is only printed. The caller gets null and must handle it.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Converts transaction to JSON format string.
     *
     * @return String in JSON format.
     */
    @Nullable
    public String toJsonString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
