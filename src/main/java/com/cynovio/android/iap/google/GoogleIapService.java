package com.cynovio.android.iap.google;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.iap.IapConfiguration;
import com.cynovio.android.iap.IapService;
import com.cynovio.android.util.Validate;

/**
 * Google 인앱결제 서비스 Class.
 */
public abstract class GoogleIapService implements IapService {

    /**
     * {@link IapConfiguration}에 맞게 구성된 새 {@link GoogleIapService} 인스턴스를 생성합니다.
     *
     * @param configuration 구성
     * @return 생성된 {@link GoogleIapService}
     */
    public static GoogleIapService newService(@NonNull IapConfiguration configuration) {
        // Copies every setting from the configuration. A null zone there makes build() throw
        // instead of keeping REAL, because setServiceZone replaces the default.
        return new Builder(configuration.getContext())
                .setAppKey(configuration.getAppKey())
                .setPurchasesUpdatedListener(configuration.getPurchasesUpdatedListener())
                .setServiceZone(configuration.getServiceZone())
                .build();
    }

    /**
     * {@link GoogleIapService}를 생성하기 위한 Builder class.
     */
    public static class Builder {
        private final Context context;

        private String appKey;

        private PurchasesUpdatedListener purchasesUpdatedListener;

        private ServiceZone serviceZone;

        /**
         * {@link Builder}를 생성합니다.
         */
        public Builder(Context context) {
            this.context = context;
            // This default stays unless setServiceZone is called.
            this.serviceZone = ServiceZone.REAL;
        }

        /**
         * {@link GoogleIapService} 인스턴스를 생성합니다.
         */
        public GoogleIapService build() {
            // All three checks run before construction, so a missing app key, listener or zone
            // throws here and not later inside the service.
            Validate.notNullOrEmpty(appKey, "App key cannot be null or empty.");
            Validate.notNull(purchasesUpdatedListener, "Purchases updated listener cannot be null.");
            Validate.notNull(serviceZone, "Service zone cannot be null.");
            return new GoogleIapServiceImpl(context, appKey, purchasesUpdatedListener, serviceZone);
        }

        /**
         * 인앱결제 상품을 식별하는 appKey를 설정합니다.
         *
         * @param appKey 앱키
         */
        public Builder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 구매한 결과를 응답하는 {@link PurchasesUpdatedListener}를 설정합니다.
         *
         * @param purchasesUpdatedListener 구매 업데이트 리스너
         */
        public Builder setPurchasesUpdatedListener(@NonNull PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        /**
         * 앱의 서비스 존을 설정합니다. 기본값은 {@link ServiceZone#REAL}입니다.
         *
         * @param serviceZone 서비스 존
         */
        public Builder setServiceZone(@NonNull ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }
    }
}
