package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * Parameters used to validate tradable transaction information<br>
 * <p>
 * Class containing various parameters for tradable transaction information that needs to be verified in the mobill console.<br>
 * Use the {@link #newBuilder()} function to create an instance.
 * <pre>
 * UnreservedVerificationParams params = UnreservedVerificationParams.newBuilder()
 *          .setProductId(productId)
 *          .setPurchaseData(purchaseData)
 *          .setUserId(userId)
 *          .setCountryCode(countryCode)
 *          .setPrice(price)
 *          .setPriceCurrencyCode(currencyCode)
 *          .build();
 * </pre>
 */
public class UnreservedVerificationParams {

    /**
     * Product ID <Required>
     * <p>
     * It must be registered on Mobill and a valid PID must be used.
     *
     * @see Builder#setProductId(String)
     */
    @NonNull
    private final String productId;
    /**
     * Tradable product information data <Required>
     *
     * @see Builder#setPurchaseData(String)
     */
    @NonNull
    private final String purchaseData;
    /**
     * Tradable Product Information Signature<br>
     *
     * @see Builder#setPurchaseSignature(String)
     */
    @Nullable
    private final String purchaseSignature;
    /**
     * User ID <Required>
     *
     * @see Builder#setUserId(String)
     */
    @NonNull
    private final String userId;
    /**
     * Alpha-3 country code <Required>
     *
     * @see Builder#setCountryCode(String)
     */
    @NonNull
    private final String countryCode;
    /**
     * ISO currency code <Required>
     *
     * @see Builder#setPriceCurrencyCode(String)
     */
    @NonNull
    private final String priceCurrencyCode;
    /**
     * Price value <Required>
     *
     * @see Builder#setPrice(float)
     */
    @NonNull
    private final Float price;
    /**
     * Additional headers you want to add to the request<br>
     *
     * @see Builder#setHeaders(Map)
     */
    @Nullable
    private final Map<String, String> headers;
    /**
     * extras is kept apart from headers and held by reference as given to the builder.
     */
    @Nullable
    private final Map<String, String> extras;

    /**
     * Create an instance of the {@link UnreservedVerificationParams} class a static method<br>
     * When the {@link UnreservedVerificationParams} instance is created, the variables used to verify the purchase transaction information are set in each setter function.<br>
     * To create an {@link UnreservedVerificationParams} instance, you must call the {@link #newBuilder()} function first.
     * <pre>
     * UnreservedVerificationParams params = UnreservedVerificationParams.newBuilder()
     *                 .setProductId(productId)
     *                 .setPurchaseData(purchaseData)
     *                 .setUserId(userId)
     *                 .setCountryCode(countryCode)
     *                 .setPrice(price)
     *                 .setPriceCurrencyCode(currencyCode)
     *                 .build();
     * </pre>
     *
     * @return instance of {@link UnreservedVerificationParams}
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Get alpha-3 country code<br>
     *
     * @return alpha-3 country code
     * @see Builder#setCountryCode(String)
     */
    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Get additional information<br>
     *
     * @return additional information
     * @see Builder#setExtras(Map)
     */
    @Nullable
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Get available headers<br>
     *
     * @return The headers to be added to the request
     * @see Builder#setHeaders(Map)
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Get price value<br>
     *
     * @return price value
     * @see Builder#setPrice(float)
     */
    public float getPrice() {
        // This auto-unboxes the stored Float. The private constructor is only reached from build,
        // after price has passed its notNull check.
        return price;
    }

    /**
     * Get ISO currency code<br>
     *
     * @return ISO currency code
     * @see Builder#setPriceCurrencyCode(String)
     */
    @NonNull
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * Get Product ID<br>
     *
     * @return Product ID
     * @see Builder#setProductId(String)
     */
    @NonNull
    public String getProductId() {
        return productId;
    }

    /**
     * Get tradable transaction item information data<br>
     *
     * @return tradable transaction item information data
     * @see Builder#setPurchaseData(String)
     */
    @NonNull
    public String getPurchaseData() {
        return purchaseData;
    }

    /**
     * Get Tradable Product Information Signature<br>
     *
     * @return Tradable Product Information Signature
     * @see Builder#setPurchaseSignature(String)
     */
    @Nullable
    public String getPurchaseSignature() {
        return purchaseSignature;
    }

    /**
     * Get user ID<br>
     *
     * @return user ID
     * @see Builder#setUserId(String)
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * The parameter order here differs from both the field order and the ReservationParams
     * constructor. purchaseData and purchaseSignature follow productId, and several Strings are
     * adjacent, so a swapped argument still compiles.
     */
    private UnreservedVerificationParams(
            @NonNull String productId,
            @NonNull String purchaseData,
            @Nullable String purchaseSignature,
            @NonNull Float price,
            @NonNull String priceCurrencyCode,
            @NonNull String userId,
            @NonNull String countryCode,
            @Nullable Map<String, String> extras,
            @Nullable Map<String, String> headers) {
        this.productId = productId;
        this.purchaseData = purchaseData;
        this.purchaseSignature = purchaseSignature;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.userId = userId;
        this.countryCode = countryCode;
        this.extras = extras;
        this.headers = headers;
    }

    /**
     * No constructor is declared, so a Builder can be created directly as well as through
     * newBuilder.
     */
    public static class Builder {

        @Nullable
        private String productId;
        @Nullable
        private String purchaseData;
        /**
         * This is optional. build never checks it, so null passes through to getPurchaseSignature.
         */
        @Nullable
        private String purchaseSignature;
        @Nullable
        private String userId;
        /**
         * This is boxed so that a price that was never set is null. build only checks for null, so
         * 0 or a negative price is accepted here.
         */
        @Nullable
        private Float price;
        @Nullable
        private String priceCurrencyCode;
        @Nullable
        private String countryCode;
        @Nullable
        private Map<String, String> extras;
        @Nullable
        private Map<String, String> headers;

        /**
         * Create an instance of the {@link UnreservedVerificationParams} class to check a transaction not reserved for purchase.<br>
         * The required variables are checked.
         *
         * @return Instance of {@link UnreservedVerificationParams} class
         */
        public UnreservedVerificationParams build() {
            // The required values are productId, purchaseData, price, priceCurrencyCode, userId
            // and countryCode, checked in that order. The signature, extras and headers may stay
            // null.
            Validate.notNullOrEmpty(productId, "Product ID cannot be null.");
            Validate.notNullOrEmpty(purchaseData, "Purchase data cannot be null.");
            Validate.notNull(price, "Price cannot be null.");
            Validate.notNullOrEmpty(priceCurrencyCode, "Price currency code cannot be null or empty.");
            Validate.notNullOrEmpty(userId, "User ID cannot be null or empty.");
            Validate.notNullOrEmpty(countryCode, "Country code cannot be null or empty.");

            return new UnreservedVerificationParams(productId, purchaseData, purchaseSignature, price, priceCurrencyCode, userId, countryCode, extras, headers);
        }

        /**
         * Set a country code<br>
         * For the defined code, see the ISO3166-1 alpha-3 standard.<br>
         *
         * @param countryCode country code including currency
         * @return Builder
         * E.g. KOR<br>
         * @see UnreservedVerificationParams#getCountryCode()
         */
        public Builder setCountryCode(@NonNull String countryCode) {
            // build checks only for null or empty, so the ISO 3166-1 alpha-3 format is not checked
            // in this class.
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Set additional information to add to API requests
         *
         * @param extras additional information
         * @return Builder
         * @see UnreservedVerificationParams#getExtras()
         */
        public Builder setExtras(@Nullable Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Set up additional headers you want to add to the request<br>
         *
         * @param headers additional headers
         * @return Builder
         * @see UnreservedVerificationParams#getHeaders()
         */
        public Builder setHeaders(@Nullable Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Set price value<br>
         *
         * @param price price value
         * @return Builder
         * @see UnreservedVerificationParams#getPrice()
         */
        public Builder setPrice(float price) {
            // The primitive argument is auto-boxed, so after this call the builder's price is
            // never null.
            this.price = price;
            return this;
        }

        /**
         * Set ISO currency code<br>
         * For the defined codes, please refer to the ISO4217 standard.<br>
         * ex, USD, KRW<br>
         *
         * @param priceCurrencyCode ISO currency code
         * @return Builder
         * @see UnreservedVerificationParams#getPriceCurrencyCode()
         */
        public Builder setPriceCurrencyCode(@NonNull String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        /**
         * Set product IDs<br>
         * Product IDs registered in Mobill must use valid PIDs<br>
         *
         * @param productId Product ID
         * @return Builder
         * @see UnreservedVerificationParams#getProductId()
         */
        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Set Tradable Product Information Data<br>
         *
         * @param purchaseData tradable product information data
         * @return Builder
         * @see UnreservedVerificationParams#getPurchaseData()
         */
        public Builder setPurchaseData(@NonNull String purchaseData) {
            this.purchaseData = purchaseData;
            return this;
        }

        /**
         * Set Tradable Product Information Signature<br>
         *
         * @param purchaseSignature Tradable Product Information Signature
         * @return Builder
         * @see UnreservedVerificationParams#getPurchaseSignature()
         */
        public Builder setPurchaseSignature(@Nullable String purchaseSignature) {
            this.purchaseSignature = purchaseSignature;
            return this;
        }

        /**
         * Set user IDs<br>
         * Use the concept of consistent user classification in each game for the server where the store is hosted.<br>
         * This is the identifier of the user's game, not the account of the mobill service.<br>
         *
         * @param userId user ID
         * @return Builder
         * @see UnreservedVerificationParams#getUserId()
         */
        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }
    }
}
