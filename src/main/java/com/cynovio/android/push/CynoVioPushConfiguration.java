package com.cynovio.android.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.telephony.TelephonyInfo;
import com.cynovio.android.util.LocaleUtil;

/**
 * 단말에서의 푸시 동작에 필요한 설정 값들을 생성하기 위한 클래스
 * <br> 국가 코드와 언어 코드를 별도로 지정하지 않을 경우, 아래 값이 사용된다.</br>
 * <ul>
 *  <li><b>국가 코드</b>: SIM 카드의 국가 코드, 없으면 시스템 Locale의 국가 코드</li>
 *  <li><b>언어 코드</b>: 시스템의 기본 locale값</li>
 * </ul>
 */
public class CynoVioPushConfiguration {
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

    /**
     * Builder를 생성하여 {@link CynoVioPushConfiguration}을 생성한다.
     *
     * @param context 컨텍스트
     * @param appKey  앱 키
     * @return Builder
     */
    @NonNull
    public static Builder newBuilder(@NonNull Context context, @NonNull String appKey) {
        return new Builder(context, appKey);
    }

    @NonNull
    public String getAppKey() {
        return appKey;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public String getCountry() {
        return country;
    }

    @NonNull
    public String getLanguage() {
        return language;
    }

    @NonNull
    public ServiceZone getServiceZone() {
        return serviceZone;
    }

    /**
     * All values are copied from the builder, with defaults already filled in by build().
     */
    private CynoVioPushConfiguration(@NonNull Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
        this.serviceZone = builder.serviceZone;
        this.country = builder.country;
        this.language = builder.language;
    }

    /**
     * {@link CynoVioPushConfiguration} 인스턴스를 생성할 수 있는 클래스
     */
    public static class Builder {
        private Context context;
        private String appKey;
        private ServiceZone serviceZone;
        private String country;
        private String language;

        /**
         * The context is stored as given. CynoVioPush.initialize and CynoVioPushInstance switch
         * to the application context themselves.
         */
        public Builder(@NonNull Context context, @NonNull String appKey) {
            this.context = context;
            this.appKey = appKey;

            // Defaults to REAL until setServiceZone is called.
            this.serviceZone = ServiceZone.REAL;
        }

        /**
         * 설정한 값에 따라 {@link CynoVioPushConfiguration} 인스턴스를 생성하여 반환한다.
         *
         * @return {@link CynoVioPushConfiguration} 인스턴스
         */
        public CynoVioPushConfiguration build() {
            // 설정되지 않은 옵션들에 대한 기본 값 설정
            if (TextUtils.isEmpty(country) == true) {
                // Null and empty both count as unset. The SIM country is tried first, then the
                // system locale.
                country = TelephonyInfo.getSimCountryIso(context);
                if (TextUtils.isEmpty(country) == true) {
                    country = LocaleUtil.getCountry();
                }
            }
            // Defaults are written back into the builder, so a second build() reuses them instead
            // of re-reading the SIM or locale.
            if (TextUtils.isEmpty(language) == true) {
                language = LocaleUtil.getLanguage();
            }

            return new CynoVioPushConfiguration(this);
        }

        /**
         * 국가 코드를 설정한다.(ISO 3166-1 Alpha-2 국가 코드, e.g. KR , US)
         * <br> 설정하지 않은 경우에는 SIM 카드 국가 코드, 사용 불가할 경우
     * 		   OS의 국가설정이 사용된다.</br>
         *
         * @param country 국가 코드
         * @return {@link Builder} 인스턴스
         */
        @NonNull
        public Builder setCountry(@Nullable String country) {
            // Passing null or an empty string restores the default at build time.
            this.country = country;
            return this;
        }

        /**
         * 언어 코드를 설정한다.(ISO 639-1 언어 코드, e.g. ko , en)
         * <br> 설정하지 않은 경우에는 OS의 언어코드가 사용된다.</br>
         *
         * @param language 언어 코드
         * @return {@link Builder} 인스턴스
         */
        @NonNull
        public Builder setLanguage(@Nullable String language) {
            this.language = language;
            return this;
        }

        /**
         * 서버가 운영될 존을 설정한다. default real
         *
         * @param serviceZone 서비스 존
         * @return {@link Builder} 인스턴스
         */
        @NonNull
        public Builder setServiceZone(@NonNull ServiceZone serviceZone) {
            // Null is not rejected here. CynoVioPush.initialize refuses a configuration whose
            // service zone is null.
            this.serviceZone = serviceZone;
            return this;
        }
    }
}
