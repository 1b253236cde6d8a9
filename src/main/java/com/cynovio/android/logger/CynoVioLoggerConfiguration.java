/*
 * Holds the app key of the log project, and is immutable once built. The only way to get one is
 * through Builder, whose build checks the key, so each configuration reaching CynoVioLogger has
 * passed that check.
 */
package com.cynovio.android.logger;

import androidx.annotation.NonNull;

import com.cynovio.android.util.Validate;

/**
 * The settings of {@link CynoVioLogger}: the app key of the log project the logs go to.
 */
public final class CynoVioLoggerConfiguration {
    @NonNull
    private final String appKey;

    private CynoVioLoggerConfiguration(@NonNull String appKey) {
        this.appKey = appKey;
    }

    @NonNull
    public String getAppKey() {
        return appKey;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String appKey;

        private Builder() {
        }

        @NonNull
        public Builder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        @NonNull
        public CynoVioLoggerConfiguration build() {
            // The key is checked only here and not in setAppKey, so the last value set is the one
            // validated.
            Validate.notNullOrEmpty(appKey, "App key cannot be null or empty.");
            return new CynoVioLoggerConfiguration(appKey);
        }
    }
}
