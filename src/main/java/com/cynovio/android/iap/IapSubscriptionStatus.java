package com.cynovio.android.iap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구독 상품 상태 정보를 제공합니다.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class IapSubscriptionStatus {

    // 구독 상태 코드
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
        /**
         * Only IapSubscriptionStatusFactory.toStatusCode assigns these codes. Several store status
         * names collapse into ACTIVE, so the original name is kept separately in
         * statusDescription. The values are not contiguous, and nothing here checks that a stored
         * code belongs to this set.
         */
        int ACTIVE          = 0;     // 구독 활성화 상태   (PURCHASED, REPURCHASED, RESTARTED, RENEWED, RECOVERED, PAUSE_SCHEDULED)
        int CANCELED        = 3;     // 구독 취소 상태     (CANCELED_SUBSCRIPTION)
        int ON_HOLD         = 5;     // 구독 보류 상태     (ON_HOLD)
        int IN_GRACE_PERIOD = 6;     // 구독 유예 상태     (IN_GRACE)
        int PAUSED          = 10;    // 구독 일시 정지 상태 (PAUSED)
        int REVOKED         = 12;    // 구독 사용 중지 상태 (REVOKED)
        int EXPIRED         = 13;    // 구독 만료 상태       (EXPIRED)
        /**
         * UNKNOWN covers a null status, PENDING, and any name that does not match a known name
         * exactly.
         */
        int UNKNOWN         = 9999;  // 알 수 없는 상태를 나타냄.
    }

    // These are the key names that toJsonObject writes. Renaming one changes the output of
    // toJsonString and toJsonPrettyString for anything that parses it.
    private static final String KEY_STORE_CODE = "storeCode";
    private static final String KEY_PAYMENT_ID = "paymentId";
    private static final String KEY_PAYMENT_SEQUENCE = "paymentSequence";
    private static final String KEY_ORIGINAL_PAYMENT_ID = "originalPaymentId";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_SEQ = "productSeq";
    private static final String KEY_PRODUCT_TYPE = "productType";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_PRICE = "price";
    private static final String KEY_PRICE_CURRENCY_CODE = "priceCurrencyCode";
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_PURCHASE_TYPE = "purchaseType";
    private static final String KEY_PURCHASE_TIME = "purchaseTime";
    private static final String KEY_EXPIRY_TIME = "expiryTime";
    private static final String KEY_DEVELOPER_PAYLOAD = "developerPayload";
    private static final String KEY_STATUS_CODE = "statusCode";
    private static final String KEY_STATUS_DESCRIPTION = "statusDescription";

    @NonNull
    private final String storeCode;
    @Nullable
    private final String paymentId;
    @Nullable
    private final String originalPaymentId;
    @NonNull
    private final String paymentSequence;
    @NonNull
    private final String productId;
    @NonNull
    private final String productSeq;
    @NonNull
    private final String productType;
    @NonNull
    private final String userId;
    @NonNull
    private final Float price;
    @NonNull
    private final String priceCurrencyCode;
    @NonNull
    private final String accessToken;
    @Nullable
    private final String purchaseType;
    @Nullable
    private final Long purchaseTime;
    @Nullable
    private final Long expiryTime;
    @Nullable
    private final String developerPayload;
    // This is a primitive and is never validated. A builder that never calls setStatusCode
    // produces 0, which is the same number as StatusCode.ACTIVE.
    private final int statusCode;
    @NonNull
    private final String statusDescription;
    // The map is assigned by reference and not copied, so later changes to the caller's map show
    // through getExtra.
    @Nullable
    private final Map<String, String> extras;

    // Required fields are checked here, at build() time, not in the setters, so the builder can be
    // filled in any order. The first missing or empty required value makes build() fail through
    // Validate before any field is assigned. paymentId, originalPaymentId, purchaseType, both
    // times, developerPayload and extras are optional.
    private IapSubscriptionStatus(@NonNull Builder builder) {
        Validate.notNullOrEmpty(builder.storeCode, "Store code cannot be null.");
        Validate.notNullOrEmpty(builder.paymentSequence, "Payment sequence cannot be null or empty.");
        Validate.notNullOrEmpty(builder.productId, "Product ID cannot be null or empty.");
        Validate.notNullOrEmpty(builder.productSeq, "Product sequence cannot be null.");
        Validate.notNullOrEmpty(builder.productType, "Product type cannot be null or empty.");
        Validate.notNullOrEmpty(builder.userId, "User ID cannot be null or empty.");
        // setPrice takes a primitive, so price is null only when setPrice was never called. This
        // check is also what lets getPrice unbox without a NullPointerException.
        Validate.notNull(builder.price, "Price cannot be null.");
        Validate.notNullOrEmpty(builder.priceCurrencyCode, "Price currency code cannot be null.");
        Validate.notNullOrEmpty(builder.accessToken, "Access token cannot be null.");
        Validate.notNullOrEmpty(builder.statusDescription, "Subscription status description cannot be null.");

        this.storeCode = builder.storeCode;
        this.paymentId = builder.paymentId;
        this.originalPaymentId = builder.originalPaymentId;
        this.paymentSequence = builder.paymentSequence;
        this.productId = builder.productId;
        this.productSeq = builder.productSeq;
        this.productType = builder.productType;
        this.userId = builder.userId;
        this.price = builder.price;
        this.priceCurrencyCode = builder.priceCurrencyCode;
        this.accessToken = builder.accessToken;
        this.purchaseType = builder.purchaseType;
        this.purchaseTime = builder.purchaseTime;
        this.expiryTime = builder.expiryTime;
        this.developerPayload = builder.developerPayload;
        this.statusCode = builder.statusCode;
        this.statusDescription = builder.statusDescription;
        this.extras = builder.extras;
    }

    /**
     * 구독 상품의 결제 ID 값.
     *
     * @return {@link String} 형식의 결제 ID 정보.
     */
    @Nullable
    public String getPaymentId() {
        return paymentId;
    }

    /**
     * 구독 상품의 원본 결제 ID 값.
     *
     * @return {@link String} 형식의 원본 결제 ID 정보.
     */
    @Nullable
    public String getOriginalPaymentId() {
        return originalPaymentId;
    }

    /**
     * 결제 상품의 고유 ID 값.
     *
     * @return {@link String} 형식의 결제 상품의 고유 ID 정보.
     */
    @NonNull
    public String getPaymentSequence() {
        return paymentSequence;
    }

    /**
     * 구독 상품의 product ID 정보.
     * Android에서는 SKU 정보를 의미한다.
     *
     * @return {@link String} 형식의 product ID 정보
     */
    @NonNull
    public String getProductId() {
        return productId;
    }

    /**
     * 구독 상품의 type 정보.
     *
     * @return {@link String} 형식의 product type 정보.
     */
    @NonNull
    public String getProductType() {
        return productType;
    }

    /**
     * 구독을 결제한 사용자의 ID 값.
     *
     * @return {@link String} 형식의 사용자 ID 정보.
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * 구독에 대한 결제 금액 정보.
     *
     * @return {@code float} 형식의 결제 금액 정보
     */
    public float getPrice() {
        return price;
    }

    /**
     * 구독에 대한 결제한 통화 코드 정보.
     *
     * @return {@link String} 형식의 통화 코드 정보
     */
    @NonNull
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * 구독 관리하기 위한 access 토큰 값.
     *
     * @return {@link String} 형식의 access 토큰 값.
     */
    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 구독을 결제시 사용한 결제 방식에 대한 정보.
     *
     * @return {@link String} 형식의 사용 결제 방식 정보.
     */
    @Nullable
    public String getPurchaseType() {
        return purchaseType;
    }

    /**
     * 결제가 발생한 시점의 값. 값이 없으면 0을 반환한다.
     *
     * @return {@code long} 형식의 결제 시점 정보
     */
    public long getPurchaseTime() {
        return purchaseTime != null ? purchaseTime : 0L;
    }

    /**
     * 구독 상품의 만료 시점의 값. 값이 없으면 0을 반환한다.
     *
     * @return {@code long} 형식의 구독 상품 만료 시점 정보
     */
    public long getExpiryTime() {
        return expiryTime != null ? expiryTime : 0L;
    }

    /**
     * 구독 결제 시, 임의 정보를 저장할 수 있음.
     *
     * @return 임의 정보가 담긴 문자열
     */
    @Nullable
    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * 구독 상품의 상태 코드 값.
     *
     * @return 구독 상태 코드 값.
     * @see StatusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 구독 상품의 상태 코드에 대한 설명 문자열.
     *
     * @return {@link String} 형식의 구독 상태 설명 정보
     */
    @NonNull
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * 구독을 관리하기 위한 Google Play 웹 스토어 구독 상태 URL.
     *
     * @param context Android {@link Context}
     * @return {@link String} 형식의 Google Play 웹 스토어 구독 상태 URL
     */
    @NonNull
    public String getPlayStoreSubscriptionStatusUrl(@NonNull Context context) {
        // For example, productId "monthly" in package "com.example.app" gives
        // "...subscriptions?sku=monthly&package=com.example.app".
        return "https://play.google.com/store/account/subscriptions"
                + "?sku=" + productId
                + "&package=" + context.getPackageName();
    }

    /**
     * 키-값의 형태로 보조 정보를 제공한다.
     *
     * @param key 보조 정보를 조회하기 위한 키 값
     * @return {@link String} 형식의 보조 정보, 쌍이 되는 키 값이 없는 경우 {@code null} 객체를 반환.
     */
    @Nullable
    public String getExtra(@NonNull String key) {
        // This returns null when there is no extras map, when the key is absent, and when the key
        // maps to null.
        return extras != null && extras.containsKey(key) ? extras.get(key) : null;
    }

    @NonNull
    public String getProductSeq() {
        return productSeq;
    }

    @NonNull
    public String getStoreCode() {
        return storeCode;
    }

    // putOpt skips null values, so unset optional fields are left out of the JSON rather than
    // written as null. extras are never written. A NaN or infinite price makes putOpt throw
    // JSONException.
    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject()
                .putOpt(KEY_STORE_CODE, storeCode)
                .putOpt(KEY_PAYMENT_ID, paymentId)
                .putOpt(KEY_PAYMENT_SEQUENCE, paymentSequence)
                .putOpt(KEY_ORIGINAL_PAYMENT_ID, originalPaymentId)
                .putOpt(KEY_PRODUCT_ID, productId)
                .putOpt(KEY_PRODUCT_SEQ, productSeq)
                .putOpt(KEY_PRODUCT_TYPE, productType)
                .putOpt(KEY_USER_ID, userId)
                .putOpt(KEY_PRICE, price)
                .putOpt(KEY_PRICE_CURRENCY_CODE, priceCurrencyCode)
                .putOpt(KEY_ACCESS_TOKEN, accessToken)
                .putOpt(KEY_PURCHASE_TYPE, purchaseType)
                .putOpt(KEY_PURCHASE_TIME, purchaseTime)
                .putOpt(KEY_EXPIRY_TIME, expiryTime)
                .putOpt(KEY_DEVELOPER_PAYLOAD, developerPayload)
                .putOpt(KEY_STATUS_CODE, statusCode)
                .putOpt(KEY_STATUS_DESCRIPTION, statusDescription);
    }

    @Nullable
    public String toJsonString() {
        // This returns null instead of throwing when the JSON cannot be built, for example when
        // the price is NaN.
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public String toJsonPrettyString() {
        try {
            // This works the same as toJsonString, but indents by two spaces per nesting level.
            return toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    @NonNull
    public String toString() {
        // This never throws. If toJsonPrettyString fails, the result is "IapSubscriptionStatus:
        // null".
        return "IapSubscriptionStatus: " + toJsonPrettyString();
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    // The builder is mutable and has no locking. build() reads the current field values, so one
    // builder can build several instances, and all of them share the same extras map.
    public static class Builder {

        @Nullable
        private String storeCode;
        @Nullable
        private String paymentId;
        @Nullable
        private String originalPaymentId;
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

        private int statusCode;
        @Nullable
        private String statusDescription;

        @Nullable
        private Map<String, String> extras;

        /**
         * The constructor is private, so builders come only from newBuilder().
         */
        private Builder() {
        }

        @NonNull
        public Builder setStoreCode(@NonNull String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        @NonNull
        public Builder setPaymentId(@Nullable String paymentId) {
            this.paymentId = paymentId;
            return this;
        }

        @NonNull
        public Builder setOriginalPaymentId(@Nullable String originalPaymentId) {
            this.originalPaymentId = originalPaymentId;
            return this;
        }

        @NonNull
        public Builder setPaymentSequence(@NonNull String paymentSequence) {
            this.paymentSequence = paymentSequence;
            return this;
        }

        @NonNull
        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;
            return this;
        }

        @NonNull
        public Builder setProductSeq(@NonNull String productSeq) {
            this.productSeq = productSeq;
            return this;
        }

        @NonNull
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        @NonNull
        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * The value is boxed into the Float field. Calling this once, even with 0, satisfies the
         * price check in the constructor.
         */
        @NonNull
        public Builder setPrice(float price) {
            this.price = price;
            return this;
        }

        @NonNull
        public Builder setPriceCurrencyCode(@NonNull String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        @NonNull
        public Builder setAccessToken(@NonNull String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        @NonNull
        public Builder setPurchaseType(@Nullable String purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        /**
         * The value is boxed into a Long. If this is never called, the field stays null,
         * getPurchaseTime reports 0, and toJsonObject omits the key. setExpiryTime behaves the
         * same way.
         */
        @NonNull
        public Builder setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
            return this;
        }

        @NonNull
        public Builder setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
            return this;
        }

        @NonNull
        public Builder setDeveloperPayload(@Nullable String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        @NonNull
        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        /**
         * This receives the raw store status name. The factory passes the same string that it maps
         * to a status code.
         */
        @NonNull
        public Builder setStatusDescription(@Nullable String subscriptionStatus) {
            this.statusDescription = subscriptionStatus;
            return this;
        }

        @NonNull
        public Builder setExtras(@Nullable Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        @NonNull
        public IapSubscriptionStatus build() {
            return new IapSubscriptionStatus(this);
        }
    }
}
