package com.cynovio.android.iap.google.transaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.util.Validate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a purchase transaction that was not reserved in advance.
 *
 * @see UnreservedTransaction.Builder
 */
public class UnreservedTransaction extends Transaction2 {
    @NonNull
    private final IapAccount purchase;
    @NonNull
    private final String productType;
    /**
     * The price is in micro-units, 1,000,000 per currency unit. For example, 1.99 is stored as
     * 1990000.
     */
    private final long priceAmountMicros;
    @NonNull
    private final String priceCurrencyCode;

    // constructor
    private UnreservedTransaction(
            @NonNull IapAccount purchase,
            @NonNull String productType,
            @NonNull String productId,
            long priceAmountMicros,
            @NonNull String priceCurrencyCode
    ) {
        super(productId);

        this.purchase = purchase;
        this.productType = productType;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    /**
     * Returns the obfuscated account ID of the account that made the purchase.
     *
     * @return Obfuscated account ID.
     */
    @NonNull
    @Override
    public String getObfuscatedAccountId() {
        // This comes from the account, so the builder has no setter for it.
        return purchase.getObfuscatedAccountId();
    }

    /**
     * Returns whether the user ID matches the user ID of this transaction.
     *
     * @param userId User ID of the user made the purchase.
     * @return If user ID matches user ID of this transaction, true is returned. otherwise false is returned.
     */
    public boolean isUserId(@NonNull String userId) {
        return purchase.matchesAccountId(userId);
    }

    /**
     * Returns the product type of the purchase.
     *
     * @return Product type of the purchase.
     */
    @NonNull
    @Override
    public String getProductType() {
        return productType;
    }

    /**
     * Represents this as a JSON object.
     *
     * @return JSON object for this transaction.
     * @throws JSONException thrown when JSON processing fails.
     */
    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        // priceAmountMicros is a primitive, so it is always written, even when it is 0. The other
        // keys are left out by putOpt when they are null.
        return super.toJson()
                .putOpt("userId", purchase.getAccountId())
                .putOpt("priceAmountMicros", priceAmountMicros)
                .putOpt("priceCurrencyCode", priceCurrencyCode);
    }

    /**
     * Returns the price of the item in this transaction.
     *
     * @return Price in micro-units, where 1,000,000 micro-units equal one unit of the currency.
     */
    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    @NonNull
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * Returns user ID of user made the purchase.
     *
     * @return User ID of user made the purchase.
     */
    @NonNull
    public String getUserId() {
        return purchase.getAccountId();
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String toString() {
        // toPrettyJsonString returns null if JSON fails, which gives "IapUnreservedTransaction:
        // null".
        return "IapUnreservedTransaction: " + toPrettyJsonString();
    }

    /**
     * Returns the builder to create {@link UnreservedTransaction} object.
     *
     * @param purchase account made the purchase.
     * @return Builder to create {@link UnreservedTransaction} object.
     */
    @NonNull
    public static Builder newBuilder(@NonNull IapAccount purchase) {
        return new Builder(purchase);
    }

    /**
     * Builds an unreserved purchase transaction.
     */
    public static class Builder {
        @NonNull
        private final IapAccount purchase;
        @Nullable
        private String productType;
        @Nullable
        private String productId;
        /**
         * This stays 0 when setPriceAmountMicros is never called.
         */
        private long priceAmountMicros;
        @Nullable
        private String priceCurrencyCode;

        // constructor
        private Builder(@NonNull IapAccount purchase) {
            this.purchase = purchase;
        }

        /**
         * Sets product type of a completed purchase order.
         *
         * @param productType Product type.
         * @return This builder
         */
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;

            return this;
        }

        /**
         * Sets product ID of a completed purchase order.
         *
         * @param productId Product ID.
         * @return This builder
         */
        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;

            return this;
        }

        /**
         * Sets price amount micros of the product in the completed purchase order.
         *
         * @param priceAmountMicros Price amount micros.
         * @return This builder.
         */
        public Builder setPriceAmountMicros(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;

            return this;
        }

        /**
         * Sets price currency code of the product in the completed purchase order.
         *
         * @param priceCurrencyCode Price currency code.
         * @return This builder.
         */
        public Builder setPriceCurrencyCode(@NonNull String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;

            return this;
        }

        /**
         * Builds the {@link UnreservedTransaction} object.
         *
         * @return {@link UnreservedTransaction} object.
         */
        @NonNull
        public UnreservedTransaction build() {
            // Only the string fields are checked. The price is not, so any long passes, including
            // 0 and negative values.
            Validate.notNullOrEmpty(productType, "Product type cannot be null or empty.");
            Validate.notNullOrEmpty(productId, "Product ID cannot be null or empty.");
            Validate.notNullOrEmpty(priceCurrencyCode, "Price currency code cannot be null or empty.");

            return new UnreservedTransaction(purchase, productType, productId, priceAmountMicros, priceCurrencyCode);
        }

    }

}
