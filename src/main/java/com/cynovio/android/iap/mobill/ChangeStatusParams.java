package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Parameters for the purchase status update.
 */
public class ChangeStatusParams {
    /**
     * A null value means no extra headers. The map is kept by reference, so later changes by the
     * caller show through getHeaders.
     */
    @Nullable
    private final Map<String, String> headers;
    /**
     * This should be one of the PurchaseStatus values, but nothing enforces it. That annotation
     * has source retention only.
     */
    @NonNull
    private final String purchaseStatus;
    @NonNull
    private final String accessToken;

    // constructor
    public ChangeStatusParams(@NonNull String purchaseStatus, @NonNull String accessToken, @Nullable Map<String, String> headers) {
        // This constructor is public and does no checks. Only values built through Builder.build
        // are checked for null or empty.
        this.purchaseStatus = purchaseStatus;
        this.accessToken = accessToken;
        this.headers = headers;
    }

    /**
     * Returns the {@link Builder} object to create {@link ChangeStatusParams} object.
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
     * @return Access token
     */
    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the additional HTTP headers to process the purchase status update requests. This is optional.
     *
     * @return Additional HTTP headers.
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Returns the purchase status.
     *
     * @return Purchase status.
     */
    @NonNull
    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    /**
     * Declares the purchase status values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseStatus {
        /**
         * The products could not be loaded.
         */
        String ITEM_FETCH_FAIL = "ITEM_FETCH_FAIL";
        /**
         * The purchase verification has finished.
         */
        String VERIFY_COMPLETED = "VERIFY_COMPLETED";
        /**
         * The user has closed the purchase.
         */
        String USER_CLOSE = "USER_CLOSE";
    }

    /**
     * Builds the parameters for a purchase status update.
     */
    public static class Builder {
        /**
         * Builder fields stay null until set. build requires the status and the token but not the
         * headers.
         */
        @Nullable
        private String purchaseStatus;
        @Nullable
        private String accessToken;
        @Nullable
        private Map<String, String> headers;

        // constructor
        private Builder() {
        }

        /**
         * Sets purchase status.
         *
         * @param purchaseStatus Purchase status.
         * @return This builder.
         */
        @NonNull
        public Builder setPurchaseStatus(@NonNull String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;

            return this;
        }

        /**
         * Sets the access token.
         *
         * @param accessToken The access token
         * @return This builder.
         */
        @NonNull
        public Builder setAccessToken(@NonNull String accessToken) {
            this.accessToken = accessToken;

            return this;
        }

        /**
         * Sets an additional HTTP headers to process the purchase status update requests. This is optional.
         *
         * @param headers Additional HTTP headers.
         * @return This builder.
         */
        @NonNull
        public Builder setHeaders(@Nullable Map<String, String> headers) {
            // The map is stored by reference, not copied.
            this.headers = headers;

            return this;
        }

        /**
         * Builds the {@link ChangeStatusParams} object.
         *
         * @return {@link ChangeStatusParams} object
         */
        @NonNull
        public ChangeStatusParams build() {
            // The status is only checked for being non-empty. Any string passes, including one
            // outside PurchaseStatus.
            Validate.notNullOrEmpty(purchaseStatus, "Purchase status cannot be null or empty.");
            Validate.notNullOrEmpty(accessToken, "Access token cannot be null or empty.");


            return new ChangeStatusParams(purchaseStatus, accessToken, headers);
        }
    }
}
