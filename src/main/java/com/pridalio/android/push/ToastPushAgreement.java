package com.pridalio.android.push;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agreements that contains allow advertisements. 
 */
public class ToastPushAgreement {
    /**
     * Immutable. Values are copied from the Builder when build() is called.
     */
    private final boolean allowNotifications;
    private final boolean allowAdvertisements;
    private final boolean allowNightAdvertisements;
    
    private ToastPushAgreement(@NonNull Builder builder) {
        this.allowNotifications = builder.allowNotifications;
        this.allowAdvertisements = builder.allowAdvertisements;
        this.allowNightAdvertisements = builder.allowNightAdvertisements;
    }

    /**
     * Return allow notifications.
     *
     * @return The boolean value of allow notifications.
     */
    public boolean allowNotifications() {
        return allowNotifications;
    }
    
    /**
     * Return allow advertisement.
     *
     * @return The boolean value of allow advertisement.
     */
    public boolean allowAdvertisements() {
        return allowAdvertisements;
    }

    /**
     * Return allow advertisement in night time.
     *
     * @return The boolean value of allow advertisement in night time.
     */
    public boolean allowNightAdvertisements() {
        return allowNightAdvertisements;
    }

    @NonNull
    public static Builder newBuilder(boolean allowNotifications) {
        return new Builder(allowNotifications);
    }

    /**
     * Notifications allowed; advertisements and night advertisements both denied.
     */
    @NonNull
    public static ToastPushAgreement defaultAgreement() {
        return new Builder(true).build();
    }

    @NonNull
    @Override
    public String toString() {
        try {
            // Pretty-printed JSON with 2-space indent. Falls back to Object's text if JSON
            // building fails.
            return new JSONObject().put("allowNotifications", allowNotifications)
                    .put("allowAdvertisements", allowAdvertisements)
                    .put("allowNightAdvertisements", allowNightAdvertisements)
                    .toString(2);
        } catch (JSONException e) {
            return super.toString();
        }
    }

    /**
     * build() copies the current values, so setter calls made afterwards do not change agreements
     * already built.
     */
    public static class Builder {
        private boolean allowNotifications;
        private boolean allowAdvertisements;
        private boolean allowNightAdvertisements;

        /**
         * Constructor of Agreement Builder.
         *
         * @param allowNotifications initial allow notifications.
         */
        public Builder(boolean allowNotifications) {
            this.allowNotifications = allowNotifications;
            // Both advertising flags start denied until their setters are called.
            this.allowAdvertisements = false;
            this.allowNightAdvertisements = false;
        }

        /**
         * Set allowing advertisement.
         * <p/>
         * If you don't set, allowing advertisement is denied.
         *
         * @param allowAdvertisements allow advertisement.
         */
        @NonNull
        public Builder setAllowAdvertisements(boolean allowAdvertisements) {
            this.allowAdvertisements = allowAdvertisements;
            return this;
        }

        /**
         * Set allowing night time advertisement.
         * <p/>
         * If you don't set, allowing night time advertisement is denied.
         * @param allowNightAdvertisements allow night time advertisement.
         */
        @NonNull
        public Builder setAllowNightAdvertisements(boolean allowNightAdvertisements) {
            // Stored independently of allowAdvertisements. The builder does not link the two
            // flags.
            this.allowNightAdvertisements = allowNightAdvertisements;
            return this;
        }

        /**
         * Builds Agreement instance.
         */
        @NonNull
        public ToastPushAgreement build() {
            return new ToastPushAgreement(this);
        }
    }
}
