/*
 * Carries optional purchase, product, reservation and subscription data for one audit entry, which
 * the logger turns into log fields. Instances come only from Builder: builder() wraps a new
 * instance, each setter writes one field and returns the builder for chaining, and build() returns
 * that same instance. A field left unset stays null, and the logger leaves out its fields.
 */
package com.cynovio.android.iap.google.audit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.iap.IapProductDetails;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapReservation;
import com.cynovio.android.iap.IapSubscriptionStatus;

import java.util.List;

/**
 * Audit payload class
 */
public class AuditPayload {
    /**
     * The logger reads its order ID, developer payload, state and profile data.
     */
    @Nullable
    private Purchase billingPurchase;
    @Nullable
    private IapProduct product;
    @Nullable
    private List<IapProduct> products;
    @Nullable
    private List<IapPurchase> purchases;
    @Nullable
    private IapPurchase purchase;
    @Nullable
    private IapReservation reservation;
    @Nullable
    private String productId;
    @Nullable
    private List<IapProductDetails> productDetailsList;
    @Nullable
    private List<IapSubscriptionStatus> subscriptionStatuses;

    /**
     * Private, so builder() is the only way to get an instance.
     */
    private AuditPayload() {
    }

    public static Builder builder() {
        return new Builder(new AuditPayload());
    }

    @Nullable
    public List<IapProduct> getProducts() {
        return products;
    }

    @Nullable
    public String getProductId() {
        return productId;
    }

    @Nullable
    public Purchase getBillingPurchase() {
        return billingPurchase;
    }

    @Nullable
    public List<IapSubscriptionStatus> getSubscriptionStatuses() {
        return subscriptionStatuses;
    }

    @Nullable
    public List<IapProductDetails> getProductDetailsList() {
        return productDetailsList;
    }

    @Nullable
    public IapProduct getProduct() {
        return product;
    }

    @Nullable
    public IapPurchase getPurchase() {
        return purchase;
    }

    @Nullable
    public List<IapPurchase> getPurchases() {
        return purchases;
    }

    @Nullable
    public IapReservation getReservation() {
        return reservation;
    }

    /**
     * Setters write directly into the wrapped payload, so a setter called after build() also
     * changes the payload already returned. Use a new builder() for each entry.
     */
    public static class Builder {
        @NonNull
        private final AuditPayload payload;

        private Builder(@NonNull AuditPayload payload) {
            this.payload = payload;
        }

        /**
         * When non-null, this ID replaces every other productID value in the log entry.
         */
        public Builder setProductId(@Nullable String productId) {
            payload.productId = productId;
            return this;
        }

        public Builder setSubscriptionStatuses(@Nullable List<IapSubscriptionStatus> productStatuses) {
            payload.subscriptionStatuses = productStatuses;
            return this;
        }

        /**
         * Logged under "invalidProducts", while setProductDetailsList fills "products".
         */
        public Builder setProducts(@Nullable List<IapProduct> products) {
            payload.products = products;
            return this;
        }

        public Builder setProductDetailsList(@Nullable List<IapProductDetails> productDetailsList) {
            payload.productDetailsList = productDetailsList;
            return this;
        }

        public Builder setProduct(@Nullable IapProduct product) {
            payload.product = product;
            return this;
        }

        public Builder setReservation(@Nullable IapReservation reservation) {
            payload.reservation = reservation;
            return this;
        }

        public Builder setPurchase(@Nullable IapPurchase purchase) {
            payload.purchase = purchase;
            return this;
        }

        public Builder setBillingPurchase(@Nullable Purchase billingPurchase) {
            payload.billingPurchase = billingPurchase;
            return this;
        }

        public Builder setPurchases(@Nullable List<IapPurchase> purchases) {
            payload.purchases = purchases;
            return this;
        }

        @NonNull
        public AuditPayload build() {
            return payload;
        }
    }
}
