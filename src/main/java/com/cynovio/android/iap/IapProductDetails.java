/*
 * Extends an IapProduct with the store's pricing: the price as a float and in micros, the currency
 * code, a formatted price, and the subscription and free trial periods. A Builder starts from an
 * existing IapProduct and lets store data be added on top of it. build runs the IapProduct checks
 * and then requires a currency code. toJsonObject adds the pricing keys to the JSON the parent
 * produces.
 */
package com.cynovio.android.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product registered at the IAP server together with its store listing: title, description
 * and price as the store shows them.
 */
public class IapProductDetails extends IapProduct {

    /**
     * price and priceAmountMicros are set separately by the builder. Nothing here derives one from
     * the other or checks that they agree.
     */
    private final float price;
    private final long priceAmountMicros;
    @NonNull
    private final String priceCurrencyCode;
    /**
     * Together with the two period fields, this field may be null. A null value is left out of the
     * JSON instead of being written as null.
     */
    @Nullable
    private final String localizedPrice;
    @Nullable
    private final String subscriptionPeriod;
    @Nullable
    private final String freeTrialPeriod;

    private IapProductDetails(@NonNull Builder builder) {
        super(builder);
        price = builder.price;
        priceAmountMicros = builder.priceAmountMicros;
        priceCurrencyCode = builder.priceCurrencyCode;
        localizedPrice = builder.localizedPrice;
        subscriptionPeriod = builder.subscriptionPeriod;
        freeTrialPeriod = builder.freeTrialPeriod;
    }

    public float getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    @NonNull
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Nullable
    public String getLocalizedPrice() {
        return localizedPrice;
    }

    @Nullable
    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @Nullable
    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        // putOpt skips null values. The two numbers are primitives, so they are always written, 0
        // included, while a null localizedPrice, subscriptionPeriod or freeTrialPeriod leaves its
        // key out.
        return super.toJsonObject()
                .putOpt("price", price)
                .putOpt("priceAmountMicros", priceAmountMicros)
                .putOpt("priceCurrencyCode", priceCurrencyCode)
                .putOpt("localizedPrice", localizedPrice)
                .putOpt("subscriptionPeriod", subscriptionPeriod)
                .putOpt("freeTrialPeriod", freeTrialPeriod);
    }

    @NonNull
    @Override
    public String toString() {
        // This uses the pretty JSON text from IapProduct, so it lists the inherited fields
        // together with the pricing ones.
        return "IapProductDetails: " + toJsonPrettyString();
    }

    public static class Builder extends IapProduct.Builder {
        /**
         * The price fields default to 0 and the string fields to null when no setter is called. Of
         * these, only priceCurrencyCode is checked in build.
         */
        private float price;
        private long priceAmountMicros;
        private String priceCurrencyCode;
        private String localizedPrice;
        private String subscriptionPeriod;
        private String freeTrialPeriod;

        /**
         * The inherited product fields are copied from source. The setters below can then override
         * them before build.
         */
        public Builder(@NonNull IapProduct source) {
            super(source);
        }

        /**
         * These overrides only narrow the return type to this Builder. That lets a chain continue
         * into the price setters, which IapProduct.Builder does not have.
         */
        @Override
        public Builder setProductId(@NonNull String productId) {
            super.setProductId(productId);
            return this;
        }

        @Override
        public Builder setProductTitle(@NonNull String productTitle) {
            super.setProductTitle(productTitle);
            return this;
        }

        @Override
        public Builder setProductDescription(@NonNull String productDescription) {
            super.setProductDescription(productDescription);
            return this;
        }

        public Builder setPrice(float price) {
            this.price = price;
            return this;
        }

        public Builder setPriceAmountMicros(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
            return this;
        }

        public Builder setPriceCurrencyCode(@NonNull String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        public Builder setLocalizedPrice(@Nullable String localizedPrice) {
            this.localizedPrice = localizedPrice;
            return this;
        }

        public Builder setSubscriptionPeriod(@Nullable String subscriptionPeriod) {
            this.subscriptionPeriod = subscriptionPeriod;
            return this;
        }

        public Builder setFreeTrialPeriod(@Nullable String freeTrialPeriod) {
            this.freeTrialPeriod = freeTrialPeriod;
            return this;
        }

        @Override
        public IapProductDetails build() {
            // The product checks of IapProduct first, then the price's currency.
            super.build();
            // An empty currency code is rejected here in the same way as a null one.
            Validate.notNullOrEmpty(priceCurrencyCode, "Price currency code cannot be null or empty.");
            return new IapProductDetails(this);
        }
    }
}
