package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * Parameters used to verify a reserved transaction<br>
 * <p>
 * Class containing the various parameters for the tradable purchase item information that needs to be verified in the mobill server.<br>
 * You can use the {@link #newBuilder()} function to create an instance.
 *
 * <pre>
 * ReservedVerificationParams params = ReservedVerificationParams.newBuilder()
 *           .setProductId("product id")
 *           .setPurchaseData("purchase data")
 *           .setPaymentSequence("order number")
 *           ...
 *           .build();
 * </pre>
 */
public class ReservedVerificationParams {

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
     * Reservation number <Required>
     * <p>
     * It should not be empty.
     *
     * @see Builder#setPaymentSequence(String)
     */
    @NonNull
    private final String paymentSequence;
    /**
     * Tradable Purchase Item Information <Required>
     * <p>
     * It should not be empty.
     *
     * @see Builder#setPurchaseData(String)
     */
    @NonNull
    private final String purchaseData;
    /**
     * Tradable purchase item signature information<br>
     *
     * @see Builder#setPurchaseSignature(String)
     */
    @Nullable
    private final String purchaseSignature;
    /**
     * Additional headers you want to add to the request<br>
     *
     * @see Builder#setHeaders(Map)
     */
    @Nullable
    private final Map<String, String> headers;
    /**
     * Additional information<br>
     *
     * @see Builder#setExtras(Map)
     */
    @Nullable
    private final Map<String, String> extras;

    /**
     * Create instances of the {@link ReservedVerificationParams} class.<br>
     * When the {@link ReservedVerificationParams} instance is created, the variables used to verify the reserved purchase are set in each setter function.<br>
     * To create an {@link ReservedVerificationParams} instance, you must call the {@link #newBuilder()} function first.
     * <pre>
     * ReservedVerificationParams params = ReservedVerificationParams.newBuilder()
     *                .setProductId("product id")
     *                .setPurchaseData("purchase data")
     *                .setPaymentSequence("order number")
     *                ...
     *                .build();
     * </pre>
     *
     * @return {@link ReservedVerificationParams} instance
     */
    public static Builder newBuilder() {
        // This returns a fresh Builder each time. Builders are not shared between calls.
        return new Builder();
    }

    /**
     * Gets additional information<br>
     *
     * @return additional information
     * @see Builder#setExtras(Map)
     */
    @Nullable
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Gets available headers<br>
     *
     * @return The headers to be added to the request
     * @see Builder#setHeaders(Map)
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Gets transaction slip number<br>
     *
     * @return slip number
     * @see Builder#setPaymentSequence(String)
     */
    @Nullable
    public String getPaymentSequence() {
        return paymentSequence;
    }

    /**
     * Gets product IDs<br>
     *
     * @return Product ID
     * @see Builder#setProductId(String)
     */
    @NonNull
    public String getProductId() {
        return productId;
    }

    /**
     * Gets tradeable transaction item information<br>
     *
     * @return tradable purchase item information
     * @see Builder#setPurchaseData(String)
     */
    @NonNull
    public String getPurchaseData() {
        return purchaseData;
    }

    /**
     * Get tradable transaction item signature information<br>
     *
     * @return Tradable transaction item signature information
     * @see Builder#setPurchaseSignature(String)
     */
    @Nullable
    public String getPurchaseSignature() {
        return purchaseSignature;
    }

    /**
     * productId, paymentSequence, purchaseData and purchaseSignature are four adjacent Strings.
     * Swapping them here or in build still compiles, so keep the call in build in the same order.
     */
    private ReservedVerificationParams(@NonNull String productId,
                                       @NonNull String paymentSequence,
                                       @NonNull String purchaseData,
                                       @Nullable String purchaseSignature,
                                       @Nullable Map<String, String> extras,
                                       @Nullable Map<String, String> headers) {
        this.productId = productId;
        this.paymentSequence = paymentSequence;
        this.purchaseData = purchaseData;
        this.purchaseSignature = purchaseSignature;
        this.extras = extras;
        this.headers = headers;
    }

    /**
     * No constructor is declared, so the implicit public one lets callers create a Builder without
     * going through newBuilder.
     */
    public static class Builder {

        @Nullable
        private String productId;
        @Nullable
        private String paymentSequence;
        @Nullable
        private String purchaseData;
        /**
         * This is optional. build does not check it, so null or an empty string reaches the built
         * instance unchanged.
         */
        @Nullable
        private String purchaseSignature;
        @Nullable
        private Map<String, String> extras;
        @Nullable
        private Map<String, String> headers;

        /**
         * Create an instance of the {@link ReservedVerificationParams} class<br>
         * The required variables are checked.
         *
         * @return Instance of {@link ReservedVerificationParams} class
         */
        public ReservedVerificationParams build() {
            // Only productId, paymentSequence and purchaseData are required, checked in that
            // order. The signature, extras and headers may stay null.
            Validate.notNullOrEmpty(productId, "Product ID cannot be null.");
            Validate.notNullOrEmpty(paymentSequence, "Payment sequence cannot be null.");
            Validate.notNullOrEmpty(purchaseData, "Purchase data cannot be null.");

            return new ReservedVerificationParams(productId, paymentSequence, purchaseData, purchaseSignature, extras, headers);
        }

        /**
         * Set additional information to add to API requests<br>
         *
         * @param extras additional information
         * @return Builder
         * @see ReservedVerificationParams#getExtras()
         */
        public Builder setExtras(@Nullable Map<String, String> extras) {
            // The extras map is kept by reference, so changes made after build still show through
            // getExtras.
            this.extras = extras;
            return this;
        }

        /**
         * Set up additional headers you want to add to the request<br>
         *
         * @param headers additional headers
         * @return Builder
         * @see ReservedVerificationParams#getHeaders()
         */
        public Builder setHeaders(@Nullable Map<String, String> headers) {
            // The headers map is kept by reference, so changes made after build still show through
            // getHeaders.
            this.headers = headers;
            return this;
        }

        /**
         * Set transaction slip number
         * <p>
         * It should not be empty.<br>
         *
         * @param paymentSequence slip number
         * @return Builder
         * @see ReservedVerificationParams#getPaymentSequence()
         */
        public Builder setPaymentSequence(@NonNull String paymentSequence) {
            this.paymentSequence = paymentSequence;
            return this;
        }

        /**
         * Set product ID<br>
         * It must match the reserved product id.<br>
         *
         * @param productId Product ID
         * @return Builder
         * @see ReservedVerificationParams#getProductId()
         */
        public Builder setProductId(@NonNull String productId) {
            // build checks only that this is not null or empty. No comparison against a
            // reservation is done in this class.
            this.productId = productId;
            return this;
        }

        /**
         * Set tradeable purchase item information
         * <p>
         * It should not be empty.<br>
         *
         * @param purchaseData tradable product information
         * @return Builder
         * @see ReservedVerificationParams#getPurchaseData()
         */
        public Builder setPurchaseData(@NonNull String purchaseData) {
            this.purchaseData = purchaseData;
            return this;
        }

        /**
         * Set tradable purchase item signature
         *
         * @param purchaseSignature Tradable product signature information
         * @return Builder
         * @see ReservedVerificationParams#getPurchaseSignature()
         */
        public Builder setPurchaseSignature(@Nullable String purchaseSignature) {
            // Passing null clears a signature that was set earlier, because the last call wins.
            this.purchaseSignature = purchaseSignature;
            return this;
        }
    }
}
