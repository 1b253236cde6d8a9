package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * Parameters used to reserve store credits<br>
 * <p>
 * Various parameters for ordering transactions from the mobill server.<br>
 * Use the {@link #newBuilder()} function to create an instance.
 * <pre>
 * ReservationParams params = ReservationParams.newBuilder()
 *                  .setProductId(VALID_PRODUCT_ID1)
 *                  .setUserId(VALID_USER_ID)
 *                  .setCountryCode(VALID_COUNTRY_CODE)
 *                  .setPrice(VALID_PRICE)
 *                  .setPriceCurrencyCode(VALID_PRICE_CURRENCY_CODE)
 *                  .setProductType(VALID_PRODUCT_TYPE)
 *                  .setDeveloperPayload(VALID_DEVELOPER_PAYLOAD)
 *                  .build();
 * </pre>
 */
public class ReservationParams {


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
     * Product type <Required>
     *
     * @see Builder#setProductType(String)
     */
    @NonNull
    private final String productType;
    /**
     * User ID <Required>
     *
     * <p>
     * Use the concept of consistent user classification in each game for the server where the store is hosted.<br>
     * This is the identifier of the user's game, not the account of the mobill service.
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
     * headers and extras are separate maps. Neither is merged into the other, and both are kept by
     * reference as given.
     */
    @Nullable
    private final Map<String, String> headers;
    @Nullable
    private final Map<String, String> extras;
    /**
     * Any additional purchase information the developer wants that will not be used for any verification or management purposes<br>
     *
     * @see Builder#setDeveloperPayload(String)
     */
    @Nullable
    private final String developerPayload;

    /**
     * Create {@link ReservationParams} instances.<br>
     * <p>
     * When the {@link ReservationParams} instance is created, variables used to reserve store credits are set in each setter function.<br>
     * To create an {@link ReservationParams} instance, you must call the {@link #newBuilder()} function first.
     * <pre>
     * ReservationParams params = ReservationParams.newBuilder()
     *         .setProductId("product id")
     *         ...
     *         .build();
     * </pre>
     *
     * @return {@link ReservationParams} instance
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Get alpha-3 country code<br>
     *
     * @return Country code containing currency
     * @see Builder#setCountryCode(String)
     */
    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Gets the product information registered by the user during purchase.<br>
     *
     * @return additional information (if exists)
     * @see Builder#setDeveloperPayload(String)
     */
    @Nullable
    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Gets extra information available during API requests<br>
     *
     * @return extra information
     * @see Builder#setExtras(Map)
     */
    @Nullable
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Gets available headers<br>
     * You must use {@link #newBuilder()} to create an instance of the {@link ReservationParams} class to set the headers.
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
        // This auto-unboxes the stored Float. The constructor is private and build validates price
        // first, so the field holds a value that passed that check.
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
     * Get product type<br>
     *
     * @return product type
     * @see Builder#setProductType(String)
     */
    @NonNull
    public String getProductType() {
        return productType;
    }

    /**
     * Get user ID<br>
     *
     * @return User ID
     * @see Builder#setUserId(String)
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * The parameters priceCurrencyCode, userId and countryCode are adjacent Strings, and productId
     * and productType are too. Swapping any of them here or at the call in build still compiles,
     * so keep both orders in step.
     */
    private ReservationParams(
            @NonNull String productId,
            @NonNull String productType,
            @NonNull Float price,
            @NonNull String priceCurrencyCode,
            @NonNull String userId,
            @NonNull String countryCode,
            @Nullable String developerPayload,
            @Nullable Map<String, String> extras,
            @Nullable Map<String, String> headers) {
        this.productId = productId;
        this.productType = productType;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.userId = userId;
        this.countryCode = countryCode;
        this.developerPayload = developerPayload;
        this.extras = extras;
        this.headers = headers;
    }

    public static class Builder {

        @Nullable
        private String productId;
        @Nullable
        private String productType;
        @Nullable
        private String userId;
        /**
         * This is boxed so that a price that was never set is null. The only price check in build
         * is notNull, so 0 or a negative value is not rejected in this class.
         */
        @Nullable
        private Float price;
        @Nullable
        private String priceCurrencyCode;
        @Nullable
        private String countryCode;
        @Nullable
        private String developerPayload;
        @Nullable
        private Map<String, String> extras;
        @Nullable
        private Map<String, String> headers;

        /**
         * Create {@link ReservationParams} class instances<br>
         * The required variables are checked.
         *
         * @return Instance of {@link ReservationParams} class
         */
        public ReservationParams build() {
            // The required values are productId, productType, price, priceCurrencyCode, userId and
            // countryCode, checked in that order. developerPayload, extras and headers are
            // optional and may stay null.
            Validate.notNullOrEmpty(productId, "ProductId cannot be null or empty.");
            Validate.notNullOrEmpty(productType, "ProductType cannot be null or empty.");
            Validate.notNull(price, "Price cannot be null.");
            Validate.notNullOrEmpty(priceCurrencyCode, "Price currency code cannot be null or empty.");
            Validate.notNullOrEmpty(userId, "User ID cannot be null or empty.");
            Validate.notNullOrEmpty(countryCode, "Country code cannot be null or empty.");

            return new ReservationParams(
                    productId,
                    productType,
                    price,
                    priceCurrencyCode,
                    userId,
                    countryCode,
                    developerPayload,
                    extras,
                    headers);
        }

        /**
         * Set a country code<br>
         * For the defined code, see the ISO3166-1 alpha-3 standard.<br>
         *
         * @param countryCode Country code including currency
         * @return Builder
         * E.g. KOR<br>
         * @see ReservationParams#getCountryCode()
         */
        public Builder setCountryCode(@NonNull String countryCode) {
            // The value is stored as given. build checks only for null or empty, and the alpha-3
            // format is not checked in this class.
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Set the product information registered by the user during purchase.<br>
         *
         * @param developerPayload additional information
         * @return Builder
         * @see ReservationParams#getDeveloperPayload()
         */
        public Builder setDeveloperPayload(@Nullable String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        /**
         * Set extra information to add to API requests<br>
         *
         * @param extras extra information
         * @return Builder
         * @see ReservationParams#getExtras()
         */
        public Builder setExtras(@Nullable Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public Builder setHeaders(@Nullable Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Set price value<br>
         *
         * @param price price value
         * @return Builder
         * @see ReservationParams#getPrice()
         */
        public Builder setPrice(float price) {
            // The primitive argument is auto-boxed, so once this is called the builder's price can
            // no longer be null.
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
         * @see ReservationParams#getPriceCurrencyCode()
         */
        public Builder setPriceCurrencyCode(@NonNull String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        /**
         * Set product IDs<br>
         * Product IDs registered in the store must use a valid PID.<br>
         * It should be used together with {@link #setProductType(String)}<br>
         *
         * @param productId Product ID
         * @return Builder
         * @see ReservationParams#getProductId()
         */
        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Set product type<br>
         *
         * @param productType product type
         * @return Builder
         * @see ReservationParams#getProductType()
         */
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Set user IDs<br>
         * Use the concept of consistent user classification in each game for the server where the store is hosted.<br>
         * This is the identifier of the user's game, not the account of the mobill service.<br>
         *
         * @param userId user ID
         * @return Builder
         * @see ReservationParams#getUserId()
         */
        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * The constructor is private, so newBuilder is the only way to obtain a
         * ReservationParams.Builder.
         */
        private Builder() {
        }
    }
}
