/*
 * Carries the product to buy, plus an optional developer payload and string extras, as the
 * argument to IapService.launchPurchaseFlow. The Builder collects the values, and build() passes
 * it to the private constructor, which validates productId and copies the extras map so the
 * instance no longer shares it with the builder. Only productId and developerPayload reach the
 * JSON forms; extras are read through getExtras.
 */
package com.cynovio.android.iap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IapPurchaseFlowParams {

    /**
     * The ID of the product to buy.
     */
    @NonNull
    private final String productId;

    @Nullable
    private final String developerPayload;

    @Nullable
    private final Map<String, String> extras;

    private IapPurchaseFlowParams(@NonNull final Builder builder) {
        Validate.notNullOrEmpty(builder.productId, "Product ID cannot be null or empty.");

        productId = builder.productId;
        developerPayload = builder.developerPayload;
        // Null stays null; otherwise the entries are copied into a new HashMap, so the instance
        // holds a different map object with the same entries.
        extras = builder.extras == null ? null : new HashMap<>(builder.extras);
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @Nullable
    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Nullable
    public Map<String, String> getExtras() {
        // Returns a copy of the builder's map taken at build time, or null when no non-null extra
        // was ever put.
        return extras;
    }

    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        // putOpt drops a null developerPayload, so the JSON holds productId alone when no payload
        // was set; extras are never written here.
        return new JSONObject()
                .putOpt(productIdKey, productId)
                .putOpt(developerPayloadKey, developerPayload);
    }

    @Nullable
    public String toJsonString() {
        String jsonString = null;
        try {
            jsonString = toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    @Nullable
    public String toJsonPrettyString() {
        String jsonPrettyString = null;
        try {
            jsonPrettyString = toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonPrettyString;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints "IapPurchaseFlowParams: null" if JSON conversion failed, since toJsonPrettyString
        // returns null then.
        return "IapPurchaseFlowParams: " + toJsonPrettyString();
    }

    /**
     * This is not the only entry point: Builder declares no constructor, so its implicit public
     * one can be called directly.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A builder for {@link IapPurchaseFlowParams}
     */
    public static class Builder {

        @Nullable
        private String productId;

        @Nullable
        private String developerPayload;

        @Nullable
        private Map<String, String> extras;

        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Buys the product of these details (its product ID).
         */
        public Builder setProductDetails(@NonNull IapProductDetails productDetails) {
            // Overwrites productId just like setProductId, so whichever of the two is called last
            // decides the product; the details object itself is not kept.
            this.productId = productDetails.getProductId();
            return this;
        }

        public Builder setDeveloperPayload(@Nullable String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public Builder putExtra(@NonNull String key, @Nullable String value) {
            // A null value is ignored outright, so it cannot remove or overwrite an existing entry
            // for that key.
            if (value == null) {
                return this;
            }
            // Created on the first non-null extra. A repeated key keeps the last value, and
            // instances built earlier do not see later puts because they hold their own copy.
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, value);
            return this;
        }

        public IapPurchaseFlowParams build() {
            return new IapPurchaseFlowParams(this);
        }

    }

    private static final String productIdKey = "productId";

    private static final String developerPayloadKey = "developerPayload";

}
