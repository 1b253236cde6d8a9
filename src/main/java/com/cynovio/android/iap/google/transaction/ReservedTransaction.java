package com.cynovio.android.iap.google.transaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.iap.google.IapProfile;
import com.cynovio.android.util.Validate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a purchase transaction reserved in advance for a purchase order.
 */
public class ReservedTransaction extends Transaction2 {
    @NonNull
    private final IapProfile purchase;
    @NonNull
    private final String obfuscatedAccountId;

    // constructor
    private ReservedTransaction(@NonNull IapProfile purchase, @NonNull String productId, @NonNull String obfuscatedAccountId) {
        // The builder has already rejected a null or empty product ID, so the base class always
        // receives a non-empty value.
        super(productId);

        this.purchase = purchase;
        // The account ID is stored here, not taken from the profile. The profile only supplies the
        // encoded user ID, the type and the payment sequence.
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    /**
     * Returns the obfuscated account ID.
     *
     * @return Obfuscated account ID.
     */
    @NonNull
    @Override
    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    /**
     * Returns whether the encoded user ID matches the user ID of this transaction.
     *
     * @param encoded encoded user ID of {@link IapProfile}
     * @return If user ID matches user ID of this transaction, true is returned. otherwise false is returned.
     */
    public boolean isPurchaseAccountId(@Nullable String encoded) {
        return purchase.equalsEncoded(encoded);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String getProductType() {
        // The product type is read from the profile each time. Unlike UnreservedTransaction, it is
        // not stored here.
        return purchase.getType();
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
        // putOpt skips null values, so "paymentSeq" is left out of the JSON when the profile has
        // no sequence.
        return super.toJson()
                .putOpt("paymentSeq", purchase.getSeq());
    }

    /**
     * Returns the encoded user ID.
     *
     * @return Encoded user ID.
     */
    @NonNull
    public String getUserId() {
        return purchase.getEncoded();
    }

    /**
     * Returns the payment sequence ID.
     *
     * @return Payment sequence ID.
     */
    @Nullable
    public String getPaymentSequence() {
        return purchase.getSeq();
    }

    /**
     * Returns the profile of the user who paid for this transaction.
     *
     * @return Paid user for this transaction.
     */
    @NonNull
    public IapProfile getPurchase() {
        return purchase;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String toString() {
        // toPrettyJsonString returns null if JSON fails, which gives "IapReservedTransaction:
        // null".
        return "IapReservedTransaction: " + toPrettyJsonString();
    }

    /**
     * Returns the builder to create {@link ReservedTransaction} object.
     *
     * @param purchase Profile of a paid user.
     * @return Builder of {@link ReservedTransaction}
     */
    @NonNull
    public static Builder newBuilder(@NonNull IapProfile purchase) {
        return new Builder(purchase);
    }

    /**
     * Builds a reserved purchase transaction.
     */
    public static class Builder {
        /**
         * The profile is fixed when the builder is created. Only the account ID and product ID are
         * set later.
         */
        @NonNull
        private final IapProfile purchase;
        @Nullable
        private String obfuscatedAccountId;
        @Nullable
        private String productId;

        // constructor
        private Builder(@NonNull IapProfile purchase) {
            this.purchase = purchase;
        }

        /**
         * Sets the obfuscated account ID. This value is required.
         *
         * @param obfuscatedAccountId Obfuscated account ID
         * @return This builder
         */
        public Builder setObfuscatedAccountId(@Nullable String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;

            return this;
        }

        /**
         * Set ID of a product for this transaction.
         *
         * @param productId Product ID for this transaction
         * @return This builder
         */
        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;

            return this;
        }

        /**
         * Builds the {@link ReservedTransaction} object.
         *
         * @return {@link ReservedTransaction} object.
         */
        @NonNull
        public ReservedTransaction build() {
            // The setters accept any value, so build is the only place these two required fields
            // are checked.
            Validate.notNullOrEmpty(productId, "Product ID cannot be null or empty.");
            Validate.notNullOrEmpty(obfuscatedAccountId, "Obfuscated account ID cannot be null or empty.");

            return new ReservedTransaction(purchase, productId, obfuscatedAccountId);
        }

    }

}
