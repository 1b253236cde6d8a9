package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * Parameters for item consumption.
 */
public class ConsumptionParams {
    @NonNull
    private final String paymentSequence;
    @NonNull
    private final String accessToken;
    /**
     * A null value means no extra headers. The map is kept by reference, not copied.
     */
    @Nullable
    private final Map<String, String> headers;

    // constructor
    private ConsumptionParams(@NonNull String paymentSequence, @NonNull String accessToken, @Nullable Map<String, String> headers) {
        // This constructor is private, so every instance has passed the checks in Builder.build.
        this.paymentSequence = paymentSequence;
        this.accessToken = accessToken;
        this.headers = headers;
    }

    /**
     * Returns the {@link Builder} object to create {@link ConsumptionParams} object.
     *
     * @return Builder.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the access token.
     *
     * @return Access token.
     */
    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the additional HTTP headers to process the consume item requests. This is optional.
     *
     * @return Additional HTTP headers.
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Returns the payment sequence for this item consumption.
     *
     * @return Payment sequence.
     */
    @NonNull
    public String getPaymentSequence() {
        return paymentSequence;
    }

    /**
     * Builds the parameters for item consumption.
     */
    public static class Builder {
        /**
         * All fields start as null. Only the payment sequence and the access token are required by
         * build.
         */
        @Nullable
        private String paymentSequence;
        @Nullable
        private String accessToken;
        @Nullable
        private Map<String, String> headers;

        // constructor
        private Builder() {
        }

        /**
         * Builds the {@link ConsumptionParams} object.
         *
         * @return {@link ConsumptionParams} object
         */
        public ConsumptionParams build() {
            // MobillPurchase.getPaymentSequence can return null, so check it before passing it in.
            Validate.notNullOrEmpty(paymentSequence, "Payment sequence cannot be null or empty.");
            Validate.notNullOrEmpty(accessToken, "Access token cannot be null or empty.");

            return new ConsumptionParams(paymentSequence, accessToken, headers);
        }

        /**
         * Sets the access token.
         *
         * @param accessToken The access token.
         * @return This builder.
         */
        public Builder setAccessToken(@NonNull String accessToken) {
            this.accessToken = accessToken;

            return this;
        }

        /**
         * Sets an additional HTTP headers to process the consume item requests. This is optional.
         *
         * @param headers Additional HTTP headers.
         * @return This builder.
         */
        public Builder setHeaders(@Nullable Map<String, String> headers) {
            // The map is stored by reference. Later changes by the caller reach the built params.
            this.headers = headers;

            return this;
        }

        /**
         * Sets the payment sequence of the item to consume.
         *
         * @param paymentSequence Payment sequence ID.
         * @return This builder.
         * @see MobillPurchase#getPaymentSequence()
         */
        public Builder setPaymentSequence(@NonNull String paymentSequence) {
            this.paymentSequence = paymentSequence;

            return this;
        }
    }

}
