/*
 * Holds one store purchase record, assembled through the nested Builder. Setters fill the mutable
 * builder fields. build() hands the builder to the private constructor, which runs Validate checks
 * on the fields it treats as required and then copies every builder field into a final field.
 * Getters read those fields, turning an unset purchase or expiry time into 0. toJsonObject writes
 * the fields under the key constants at the end of the class; the string forms and toString build
 * on it and return null when JSON conversion fails. Extras stay outside the JSON form and are read
 * one key at a time through getExtra.
 */
package com.cynovio.android.iap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app purchase. This is immutable.
 */
public class IapPurchase {

    /**
     * One of the nine fields the constructor passes to Validate, together with paymentSequence,
     * productId, productSeq, productType, userId, price, priceCurrencyCode and accessToken.
     */
    @NonNull
    private final String storeCode;

    /**
     * Optional, with no Validate check, so it may be null; a null value is then left out of the
     * JSON object.
     */
    @Nullable
    private final String paymentId;

    @NonNull
    private final String paymentSequence;

    @Nullable
    private final String originalPaymentId;

    @Nullable
    private final String linkedPaymentId;

    @NonNull
    private final String productId;

    @NonNull
    private final String productSeq;

    @NonNull
    private final String productType;

    @NonNull
    private final String userId;

    /**
     * Kept boxed as received from the builder; getPrice unboxes it, and toJsonObject writes it as
     * a JSON number.
     */
    @NonNull
    private final Float price;

    @NonNull
    private final String priceCurrencyCode;

    @NonNull
    private final String accessToken;

    @Nullable
    private final String purchaseType;

    /**
     * Null when the builder's setPurchaseTime was never called; the getter reports that case as 0.
     */
    @Nullable
    private final Long purchaseTime;

    /**
     * Same null-means-unset rule as purchaseTime.
     */
    @Nullable
    private final Long expiryTime;

    @Nullable
    private final String developerPayload;

    /**
     * Held by reference exactly as passed to the builder, not copied, and never written by
     * toJsonObject.
     */
    @Nullable
    private final Map<String, String> extras;

    /**
     * Every Validate call comes before any assignment. The optional fields paymentId,
     * originalPaymentId, linkedPaymentId, purchaseType, purchaseTime, expiryTime, developerPayload
     * and extras are copied unchecked.
     */
    private IapPurchase(@NonNull final Builder builder) {
        Validate.notNullOrEmpty(builder.storeCode, "Store code cannot be null.");
        Validate.notNullOrEmpty(builder.paymentSequence, "Payment sequence cannot be null or empty.");
        Validate.notNullOrEmpty(builder.productId, "Product ID cannot be null or empty.");
        Validate.notNullOrEmpty(builder.productSeq, "Product sequence cannot be null.");
        Validate.notNullOrEmpty(builder.productType, "Product type cannot be null or empty.");
        Validate.notNullOrEmpty(builder.userId, "User ID cannot be null or empty.");
        Validate.notNull(builder.price, "Price cannot be null.");
        Validate.notNullOrEmpty(builder.priceCurrencyCode, "Price currency code cannot be null.");
        Validate.notNullOrEmpty(builder.accessToken, "Access token cannot be null.");

        storeCode = builder.storeCode;
        paymentId = builder.paymentId;
        originalPaymentId = builder.originalPaymentId;
        linkedPaymentId = builder.linkedPaymentId;
        paymentSequence = builder.paymentSequence;
        productId = builder.productId;
        productSeq = builder.productSeq;
        productType = builder.productType;
        userId = builder.userId;
        price = builder.price;
        priceCurrencyCode = builder.priceCurrencyCode;
        accessToken = builder.accessToken;
        purchaseType = builder.purchaseType;
        purchaseTime = builder.purchaseTime;
        expiryTime = builder.expiryTime;
        developerPayload = builder.developerPayload;
        extras = builder.extras;
    }

    @Nullable
    public String getPaymentId() {
        return paymentId;
    }

    @Nullable
    public String getOriginalPaymentId() {
        return originalPaymentId;
    }

    @Nullable
    public String getLinkedPaymentId() {
        return linkedPaymentId;
    }

    @NonNull
    public String getPaymentSequence() {
        return paymentSequence;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @NonNull
    public String getProductType() {
        return productType;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * Unboxes the Float the constructor passed to Validate.notNull; unlike the time getters, it
     * has no null fallback.
     */
    public float getPrice() {
        return price;
    }

    @NonNull
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    @Nullable
    public String getPurchaseType() {
        return purchaseType;
    }

    /**
     * Maps an unset time to 0, so calling setPurchaseTime(0) and never calling it read the same
     * here. For example, a builder without setPurchaseTime gives 0 here, while toJsonObject omits
     * the purchaseTime key altogether.
     */
    public long getPurchaseTime() {
        return (purchaseTime != null) ? purchaseTime : 0;
    }

    /**
     * Same rule as getPurchaseTime: null becomes 0, though the JSON form leaves expiryTime out
     * instead.
     */
    public long getExpiryTime() {
        return (expiryTime != null) ? expiryTime : 0;
    }

    /**
     * @return The developer payload, or null if it was not set.
     */
    @Nullable
    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Nullable
    public String getExtra(@NonNull String key) {
        // Returns null when no extras map was set, when the key is absent, or when the key maps to
        // null.
        return (extras != null && extras.containsKey(key)) ? extras.get(key) : null;
    }

    @NonNull
    public String getProductSeq() {
        return productSeq;
    }

    @NonNull
    public String getStoreCode() {
        return storeCode;
    }

    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        // putOpt skips any null value, so unset optional fields produce no key at all rather than
        // a JSON null. Numbers are checked as they are put, so a price of Float.NaN makes this
        // throw JSONException.
        return new JSONObject()
                .putOpt(storeCodeKey, storeCode)
                .putOpt(paymentIdKey, paymentId)
                .putOpt(paymentSequenceKey, paymentSequence)
                .putOpt(originalPaymentIdKey, originalPaymentId)
                .putOpt(linkedPaymentIdKey, linkedPaymentId)
                .putOpt(productIdKey, productId)
                .putOpt(productSeqKey, productSeq)
                .putOpt(productTypeKey, productType)
                .putOpt(userIdKey, userId)
                .putOpt(priceKey, price)
                .putOpt(priceCurrencyCodeKey, priceCurrencyCode)
                .putOpt(accessTokenKey, accessToken)
                .putOpt(purchaseTypeKey, purchaseType)
                .putOpt(purchaseTimeKey, purchaseTime)
                .putOpt(expiryTimeKey, expiryTime)
                .putOpt(developerPayloadKey, developerPayload);
    }

    @Nullable
    public String toJsonString() {
        // Starts as null and stays null if toJsonObject throws; the exception is only printed, so
        // callers must check for null.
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
            // Indents each nested level by two spaces; failure handling matches toJsonString.
            jsonPrettyString = toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonPrettyString;
    }

    @Override
    @NonNull
    public String toString() {
        // Because toJsonPrettyString can return null, this can produce the text "IapPurchase:
        // null" instead of throwing.
        return "IapPurchase: " + toJsonPrettyString();
    }

    @NonNull
    public static Builder newBuilder() {
        // The only way to get a Builder from outside, since its constructor is private; each call
        // yields a fresh builder with every field null.
        return new Builder();
    }

    /**
     * A builder for {@link IapPurchase}
     */
    public static class Builder {

        /**
         * All builder fields start null and are nullable, including the ones the IapPurchase
         * constructor later requires, so setters can be called in any order before build().
         */
        @Nullable
        private String storeCode;

        @Nullable
        private String paymentId;

        @Nullable
        private String originalPaymentId;

        @Nullable
        private String linkedPaymentId;

        @Nullable
        private String paymentSequence;

        @Nullable
        private String productId;

        @Nullable
        private String productSeq;

        @Nullable
        private String productType;

        @Nullable
        private String userId;

        @Nullable
        private Float price;

        @Nullable
        private String priceCurrencyCode;

        @Nullable
        private String accessToken;

        @Nullable
        private String purchaseType;

        @Nullable
        private Long purchaseTime;

        @Nullable
        private Long expiryTime;

        @Nullable
        private String developerPayload;

        @Nullable
        private Map<String, String> extras;

        private Builder() {
        }

        public Builder setStoreCode(@NonNull String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        public Builder setPaymentId(@Nullable String paymentId) {
            this.paymentId = paymentId;
            return this;
        }

        public Builder setOriginalPaymentId(@Nullable String originalPaymentId) {
            this.originalPaymentId = originalPaymentId;
            return this;
        }

        public Builder setLinkedPaymentId(@Nullable String linkedPaymentId) {
            this.linkedPaymentId = linkedPaymentId;
            return this;
        }

        public Builder setPaymentSequence(@NonNull String paymentSequence) {
            this.paymentSequence = paymentSequence;
            return this;
        }

        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductSeq(@NonNull String productSeq) {
            this.productSeq = productSeq;
            return this;
        }

        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Autoboxes the primitive, so once this is called the price is non-null; no setter clears
         * it again.
         */
        public Builder setPrice(float price) {
            this.price = price;
            return this;
        }

        public Builder setPriceCurrencyCode(@NonNull String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        public Builder setAccessToken(@NonNull String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setPurchaseType(@Nullable String purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        /**
         * Boxing to Long makes the value non-null even for 0, which switches the JSON form from
         * omitting purchaseTime to writing 0.
         */
        public Builder setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
            return this;
        }

        public Builder setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
            return this;
        }

        public Builder setDeveloperPayload(@Nullable String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        /**
         * Stores the caller's map reference; later changes to that map are visible through
         * getExtra on instances already built.
         */
        public Builder setExtras(@Nullable Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Each call creates a new IapPurchase from the builder's current state, so one builder can
         * produce several instances; validation happens in the constructor, not here.
         */
        public IapPurchase build() {
            return new IapPurchase(this);
        }

    }

    // JSON keys.

    private static final String storeCodeKey = "storeCode";

    /**
     * The keys match the field names; the payment sequence is written as "paymentSequence".
     */
    private static final String paymentIdKey = "paymentId";

    private static final String paymentSequenceKey = "paymentSequence";

    private static final String originalPaymentIdKey = "originalPaymentId";

    private static final String linkedPaymentIdKey = "linkedPaymentId";

    private static final String productIdKey = "productId";

    private static final String productSeqKey = "productSeq";

    private static final String productTypeKey = "productType";

    private static final String userIdKey = "userId";

    private static final String priceKey = "price";

    private static final String priceCurrencyCodeKey = "priceCurrencyCode";

    private static final String accessTokenKey = "accessToken";

    private static final String purchaseTypeKey = "purchaseType";

    private static final String purchaseTimeKey = "purchaseTime";

    private static final String expiryTimeKey = "expiryTime";

    private static final String developerPayloadKey = "developerPayload";

}
