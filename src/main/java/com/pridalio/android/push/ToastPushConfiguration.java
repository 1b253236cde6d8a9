package com.pridalio.android.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.telephony.TelephonyInfo;
import com.cynovio.android.util.LocaleUtil;

/**
 * Push Configuration.
 */
public class ToastPushConfiguration {

    /**
     * ToastPush.initialize() rejects a config whose app key, country or language is empty or whose
     * zone is null.
     */
    @NonNull
    private final Context context;
    @NonNull
    private final String appKey;
    @NonNull
    private final ServiceZone serviceZone;
    @NonNull
    private final String country;
    @NonNull
    private final String language;

    private ToastPushConfiguration(@NonNull Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
        this.serviceZone = builder.serviceZone;
        this.country = builder.country;
        this.language = builder.language;
    }

    /**
     * Context에 대한 Getter
     *
     * @return Context
     */
    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * Toast App Key에 대한 Getter
     *
     * @return App key
     */
    @NonNull
    public String getAppKey() {
        return appKey;
    }

    /**
     * Service zone에 대한 Getter
     *
     * @return {@link ServiceZone}
     */
    @NonNull
    public ServiceZone getServiceZone() {
        return serviceZone;
    }

    /**
     * Country에 대한 Getter
     *
     * @return Country
     */
    @NonNull
    public String getCountry() {
        return country;
    }

    /**
     * Language에 대한 Getter
     *
     * @return Language
     */
    @NonNull
    public String getLanguage() {
        return language;
    }

    /**
     * Builder를 생성한다.
     *
     * @param context Android application context
     * @param appKey  App Key
     * @return Builder instance
     */
    @NonNull
    public static Builder newBuilder(@NonNull Context context,
                                     @NonNull String appKey) {
        return new Builder(context, appKey);
    }

    /**
     * Config builder.
     */
    public static class Builder {
        public static final String TAG = "ToastPushConfiguration$Builder";

        private Context context;
        private String appKey;
        private ServiceZone serviceZone;
        private String country;
        private String language;

        /**
         * Construct config builder with given {@link Context} and app key.
         *
         * @param context Android context
         * @param appKey  App key
         */
        public Builder(@NonNull Context context, @NonNull String appKey) {
            this.context = context;
            this.appKey = appKey;
            // The zone defaults to REAL unless setServiceZone is called.
            serviceZone = ServiceZone.REAL;
        }

        /**
         * Set service zone.
         *
         * @param serviceZone service zone with {@link ServiceZone}
         * @return Builder instance
         */
        @NonNull
        public Builder setServiceZone(@NonNull ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        /**
         * Set country.
         *
         * @param country country
         * @return Builder instance
         */
        @NonNull
        public Builder setCountry(@Nullable String country) {
            // Null or empty is allowed here. build() then fills the value in from the SIM or the
            // locale.
            this.country = country;
            return this;
        }

        /**
         * Set language.
         *
         * @param language language
         * @return Builder instance
         */
        @NonNull
        public Builder setLanguage(@Nullable String language) {
            this.language = language;
            return this;
        }

        /**
         * Builds {@link ToastPushConfiguration} instance.
         *
         * @return Builds {@link ToastPushConfiguration} instance.
         */
        public ToastPushConfiguration build() {
            // For an empty country, the SIM country is tried first, then the locale country. A
            // country given explicitly is kept as it is.
            if (TextUtils.isEmpty(country)) {
                country = TelephonyInfo.getSimCountryIso(context);
                if (TextUtils.isEmpty(country)) {
                    country = LocaleUtil.getCountry();
                }
            }
            // An empty language falls back to the locale language.
            if (TextUtils.isEmpty(language)) {
                language = LocaleUtil.getLanguage();
            }
            // The fallback values are written into the builder's own fields, so a second build()
            // reuses them without a new lookup.
            return new ToastPushConfiguration(this);
        }
    }
}
