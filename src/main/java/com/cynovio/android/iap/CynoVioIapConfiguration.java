/*
 * Holds the settings that start the in-app purchase service, and they cannot change once built.
 * newBuilder takes the context, the setters fill in the app key, store code and service zone, and
 * build checks them before it copies the Builder's fields into a new instance. The service zone
 * starts as REAL, so the caller only needs to set it for another zone.
 */
package com.cynovio.android.iap;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.util.Validate;

/**
 * The settings {@link CynoVioIap#initialize(CynoVioIapConfiguration)} starts the in-app purchase
 * service with: the IAP app key, the store ("GG" for Google Play) and the service zone.
 */
public class CynoVioIapConfiguration {

    @NonNull
    private final Context context;
    @NonNull
    private final String appKey;
    @NonNull
    private final String storeCode;
    @NonNull
    private final ServiceZone serviceZone;

    private CynoVioIapConfiguration(@NonNull Builder builder) {
        // Only the application context is kept, not the context the caller passed in. A long-lived
        // configuration therefore holds on to no Activity or other short-lived context.
        context = builder.context.getApplicationContext();
        appKey = builder.appKey;
        storeCode = builder.storeCode;
        serviceZone = builder.serviceZone;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public String getAppKey() {
        return appKey;
    }

    @NonNull
    public String getStoreCode() {
        return storeCode;
    }

    @NonNull
    public ServiceZone getServiceZone() {
        return serviceZone;
    }

    @NonNull
    @Override
    public String toString() {
        // The context is left out of this text. Only the three string-like settings are shown.
        return "CynoVioIapConfiguration: appKey=" + appKey + ", storeCode=" + storeCode + ", serviceZone=" + serviceZone;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public static class Builder {
        @NonNull
        private final Context context;
        private String appKey;
        private String storeCode;
        @NonNull
        private ServiceZone serviceZone = ServiceZone.REAL;

        private Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * The setters store their value without checking it. A null or empty value is only caught
         * when build runs.
         */
        public Builder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setStoreCode(@NonNull String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        public Builder setServiceZone(@NonNull ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        @NonNull
        public CynoVioIapConfiguration build() {
            // The checks run in this order and the first one that fails stops the build. For
            // example, an empty app key is reported even when the store code is also missing. An
            // empty string fails the same as null.
            Validate.notNull(context, "Context cannot be null.");
            Validate.notNullOrEmpty(appKey, "App key cannot be null or empty.");
            Validate.notNullOrEmpty(storeCode, "Store code cannot be null or empty.");
            return new CynoVioIapConfiguration(this);
        }
    }
}
