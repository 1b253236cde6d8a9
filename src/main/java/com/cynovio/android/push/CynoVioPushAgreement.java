package com.cynovio.android.push;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 단말의 푸시 및 정보성 메시지에 대한 수신 동의 값을 전달하기 위한 클래스<br>
 * {@link #defaultAgreement()}를 사용하면 {@link #allowNotifications()}가 true, {@link #allowAdvertisements()}, {@link #allowNightAdvertisements()} 값은
 * false인 {@link CynoVioPushAgreement} 객체를 생성한다. {@link #newBuilder(boolean)}를 사용하면 사용자가 설정한 값을 가지고 {@link CynoVioPushAgreement} 객체를 생성한다.<br>
 * <br>{@link CynoVioPushAgreement}를 이용하여 수신 동의 값을 서버로 전송하고 싶을 시 {@link CynoVioPush#registerToken(Context, CynoVioPushAgreement, RegisterTokenCallback)}
 * 를 사용하면 된다.<br>
 *
 */
public class CynoVioPushAgreement {
    private final boolean allowNotifications;
    private final boolean allowAdvertisements;
    private final boolean allowNightAdvertisements;

    /**
     * 기본 푸시 및 정보성 옵션을 가진 {@link CynoVioPushAgreement}을 반환한다.
     *
     * @return {@link CynoVioPushAgreement} 인스턴스
     */
    @NonNull
    public static CynoVioPushAgreement defaultAgreement() {
        // Only notifications are allowed here; advertisements and night advertisements stay false.
        return new Builder(true).build();
    }

    /**
     * Builder를 생성하여 {@link CynoVioPushAgreement}을 생성한다.
     *
     * @param allowNotifications 서비스 관련 메시지 수신 동의 여부
     * @return {@link CynoVioPushAgreement} 인스턴스를 생성할 수 있는 Builder
     */
    @NonNull
    public static Builder newBuilder(boolean allowNotifications) {
        return new Builder(allowNotifications);
    }
    /**
     * 광고성 메시지 수신 동의 여부를 반환한다.(default false)
     *
     * @return 광고성 메시지 수신 동의 여부
     */
    public boolean allowAdvertisements() {
        return allowAdvertisements;
    }

    /**
     * 야간 광고성 메시지 수신 동의 여부를 반환한다.(default false)
     *
     * @return 야간 광고성 메시지 수신 동의 여부
     */
    public boolean allowNightAdvertisements() {
        return allowNightAdvertisements;
    }

    /**
     * 서비스 관련 메시지 수신 동의 여부를 반환한다.
     *
     * @return 서비스 관련 메시지 수신 동의 여부
     */
    public boolean allowNotifications() {
        return allowNotifications;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            // Pretty-printed with a two-space indent. If JSON building fails, it falls back to
            // Object.toString.
            return new JSONObject()
                    .put("allowNotifications", allowNotifications)
                    .put("allowAdvertisements", allowAdvertisements)
                    .put("allowNightAdvertisements", allowNightAdvertisements)
                    .toString(2);
        } catch (JSONException e) {
            return super.toString();
        }

    }

    /**
     * Values are copied at build time, so later builder changes do not affect an agreement already
     * built.
     */
    private CynoVioPushAgreement(@NonNull Builder builder) {
        allowNotifications = builder.allowNotifications;
        allowAdvertisements = builder.allowAdvertisements;
        allowNightAdvertisements = builder.allowNightAdvertisements;
    }

    public static class Builder {
        private boolean allowNotifications;
        private boolean allowAdvertisements;
        private boolean allowNightAdvertisements;

        /**
         * The advertisement flags start false regardless of allowNotifications. The setters do not
         * check allowNotifications either, so an agreement can allow advertisements while
         * disallowing notifications.
         */
        public Builder(boolean allowNotifications) {
            this.allowNotifications = allowNotifications;
            allowAdvertisements = false;
            allowNightAdvertisements = false;
        }

        /**
         * 설정한 값에 따라 {@link CynoVioPushAgreement} 인스턴스를 생성하여 반환한다.
         *
         * @return {@link CynoVioPushAgreement} 인스턴스
         */
        @NonNull
        public CynoVioPushAgreement build() {
            return new CynoVioPushAgreement(this);
        }

        /**
         * 광고성 메시지 수신 동의 여부를 설정한다. (default false)
         *
         * @param allowAdvertisements 광고성 메시지 수신 동의 여부
         * @return {@link Builder} 인스턴스
         */
        @NonNull
        public Builder setAllowAdvertisements(boolean allowAdvertisements) {
            this.allowAdvertisements = allowAdvertisements;
            return this;
        }

        /**
         * 야간 광고성 메시지 수신 동의 여부를 설정한다. (default false)
         *
         * @param allowNightAdvertisements 야간 광고성 메시지 수신 동의 여부
         * @return {@link Builder} 인스턴스
         */
        @NonNull
        public Builder setAllowNightAdvertisements(boolean allowNightAdvertisements) {
            this.allowNightAdvertisements = allowNightAdvertisements;
            return this;
        }

    }
}
