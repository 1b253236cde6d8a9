/*
 * Holds a purchase reservation's product type, product ID, payment sequence, user ID, access token
 * and an optional extras map. The Builder passes the five string fields to Validate inside build()
 * and then calls the private constructor, which only assigns. Apart from the string getters, the
 * data leaves the class through toJsonObject and the string forms built on it, where extras become
 * a nested JSON object.
 */
package com.cynovio.android.iap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the details of a purchase reservation.
 */
public class IapReservation {

    @NonNull
    private final String productType;

    @NonNull
    private final String productId;

    @NonNull
    private final String paymentSeq;

    @NonNull
    private final String userId;

    @NonNull
    private final String accessToken;

    /**
     * Values may be any Object. There is no getter for this map, so it is reachable only through
     * the JSON forms; it is stored as given, not copied.
     */
    @Nullable
    private final Map<String, Object> extras;

    /**
     * Assigns without checks, so the Validate calls in Builder.build(), its only caller here, are
     * the sole checks these values get.
     */
    private IapReservation(@NonNull String productType, @NonNull String productId,
            @NonNull String paymentSeq, @NonNull String userId, @NonNull String accessToken,
            @Nullable Map<String, Object> extras) {
        this.productType = productType;
        this.productId = productId;
        this.paymentSeq = paymentSeq;
        this.userId = userId;
        this.accessToken = accessToken;
        this.extras = extras;
    }

    /**
     * @return An instance of \ref Builder.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String getProductType() {
        return productType;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @NonNull
    public String getPaymentSeq() {
        return paymentSeq;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        // Extras are wrapped in a new JSONObject at each call, so they appear nested under
        // "extras" with the map's current contents. putOpt leaves the extras key out when no map
        // was set.
        return new JSONObject()
                .putOpt(productTypeKey, productType)
                .putOpt(productIdKey, productId)
                .putOpt(paymentSeqKey, paymentSeq)
                .putOpt(userIdKey, userId)
                .putOpt(accessTokenKey, accessToken)
                .putOpt(extrasKey, extras != null ? new JSONObject(extras) : null);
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
            // Indents by two spaces per level; on JSONException the trace is printed and null is
            // returned, as in toJsonString.
            jsonPrettyString = toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonPrettyString;
    }

    @Override
    @NonNull
    public String toString() {
        // Shows "IapReservation: null" when JSON conversion fails.
        return "IapReservation: " + toJsonPrettyString();
    }

    /**
     * A builder for {@link IapReservation}
     */
    public static class Builder {
        @Nullable
        private String productType;
        @Nullable
        private String productId;
        @Nullable
        private String paymentSeq;
        @Nullable
        private String userId;
        @Nullable
        private String accessToken;
        @Nullable
        private Map<String, Object> extras;

        /**
         * Private, so newBuilder() is the only way to obtain a builder from outside this class.
         */
        private Builder() {
            // No default values.
        }

        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * The value lands in paymentSeq, which is also the JSON key; IapPurchase writes the same
         * kind of value under "paymentSequence".
         */
        public Builder setPaymentSequence(@NonNull String paymentSequence) {
            paymentSeq = paymentSequence;
            return this;
        }

        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAccessToken(@NonNull String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * Values the IAP server returned with the reservation beyond its own fields.
         */
        public Builder setExtras(@Nullable Map<String, Object> extras) {
            // Stores the map reference as passed, so entries added to it later still appear in
            // every JSON form produced afterwards.
            this.extras = extras;
            return this;
        }

        /**
         * @return IapReservation with set values.
         */
        public IapReservation build() {
            // The checks run in field order before the constructor is reached, so with both
            // productType and productId unset, the product type check is the first to see a
            // problem.
            Validate.notNullOrEmpty(productType, "Product type cannot be null or empty.");
            Validate.notNullOrEmpty(productId, "Product ID cannot be null or empty.");
            Validate.notNullOrEmpty(paymentSeq, "Payment sequence cannot be null or empty.");
            Validate.notNullOrEmpty(userId, "User ID cannot be null or empty.");
            Validate.notNullOrEmpty(accessToken, "Access token cannot be null or empty.");

            return new IapReservation(productType, productId, paymentSeq, userId, accessToken, extras);
        }
    }

    private static final String productTypeKey = "productType";

    private static final String productIdKey = "productId";

    private static final String paymentSeqKey = "paymentSeq";

    private static final String userIdKey = "userId";

    private static final String accessTokenKey = "accessToken";

    private static final String extrasKey = "extras";

}
