package com.pridalio.android.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Tenant information for a {@link ToastPushInstance}.
 *
 * <p>{@link ToastPushTenant} can be created using {@link Builder} helpers.
 */
public class ToastPushTenant {
    @NonNull
    private final String id;

    @Nullable
    private final String userId;

    /**
     * Copies the builder's current values, so later builder changes do not affect an already built
     * tenant.
     */
    private ToastPushTenant(@NonNull Builder builder) {
        this.id = builder.id;
        this.userId = builder.userId;
    }

    /**
     * Gets the {@link ToastPushTenant}'s unique Identifier.
     *
     * @return the ID.
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Gets the {@link ToastPushTenant}'s user ID.
     *
     * @return the user ID.
     */
    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * This is a helper class for building a {@link ToastPushTenant}.
     */
    public static class Builder {
        @NonNull
        private String id;

        @Nullable
        private String userId;

        /**
         * The tenant ID is not checked here, so any string the caller passes is kept as given.
         */
        public Builder(@NonNull String tenantId) {
            id = tenantId;
        }

        /**
         * Sets the tenant's user ID.
         *
         * @param userId the user ID.
         * @return this {@code Builder} object.
         */
        @NonNull
        public Builder setUserId(@Nullable String userId) {
            // Optional. When it is never set, the built tenant's user ID is null.
            this.userId = userId;
            return this;
        }

        /**
         * Creates a {@link ToastPushTenant} with all the parameters set using this builder.
         *
         * @return the {@link ToastPushTenant} object.
         */
        @NonNull
        public ToastPushTenant build() {
            // Each call creates a new tenant, so one builder can produce several tenants.
            return new ToastPushTenant(this);
        }
    }
}
