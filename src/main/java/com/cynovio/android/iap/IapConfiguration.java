package com.cynovio.android.iap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.util.Validate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IAP 설정 정보입니다.
 */
@SuppressWarnings("unused")
public class IapConfiguration {
    /**
     * Keys used only by toJsonObject. The purchases-updated listener and the context are never
     * serialized.
     */
    private static final String JSON_KEY_APP_KEY = "appKey";
    private static final String JSON_KEY_STORE_CODE = "storeCode";
    private static final String JSON_KEY_SERVICE_ZONE = "serviceZone";

    private final @NonNull Context context;
    private final @NonNull String appKey;
    private final @NonNull String storeCode;
    private final @NonNull IapService.PurchasesUpdatedListener purchasesUpdatedListener;
    private final @NonNull ServiceZone serviceZone;

    private IapConfiguration(@NonNull Builder builder) {
        // The context is stored exactly as the builder received it. No conversion to the
        // application context happens here.
        context = builder.context;
        appKey = builder.appKey;
        storeCode = builder.storeCode;
        purchasesUpdatedListener = builder.purchasesUpdatedListener;
        serviceZone = builder.serviceZone;
    }

    /**
     * IAP 설정 빌더를 생성합니다.
     *
     * @param context 문맥
     * @return IAP 설정 빌더
     */
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * App Key를 반환합니다.
     *
     * @return App Key
     */
    public @NonNull String getAppKey() {
        return appKey;
    }

    /**
     * 문맥을 반환합니다.
     *
     * @return 문맥
     */
    public @NonNull Context getContext() {
        return context;
    }

    /**
     * Purchase updated listener 를 반환합니다.
     *
     * @return Purchases updated listener
     */
    public @NonNull IapService.PurchasesUpdatedListener getPurchasesUpdatedListener() {
        return purchasesUpdatedListener;
    }

    /**
     * Service zone을 반환합니다.
     *
     * @return Service zone
     */
    public @NonNull ServiceZone getServiceZone() {
        return serviceZone;
    }

    /**
     * Store code를 반환합니다.
     *
     * @return Store code
     */
    public @NonNull String getStoreCode() {
        return storeCode;
    }

    @Override
    public @NonNull String toString() {
        // If serialization fails this prints "IapConfiguration: null" rather than throwing.
        return "IapConfiguration: " + toJsonPrettyString();
    }

    /**
     * IAP 설정을 Json 형식으로 반환합니다.
     *
     * @return IAP 설정 Json
     * @throws JSONException Json 오류
     */
    public @NonNull JSONObject toJsonObject() throws JSONException {
        final JSONObject json = new JSONObject();

        // putOpt drops null values. After build() only appKey and storeCode could differ, and
        // build() rejects them when null or empty.
        json.putOpt(JSON_KEY_APP_KEY, appKey);
        json.putOpt(JSON_KEY_STORE_CODE, storeCode);
        // Written as the enum constant name, so a renamed constant changes the JSON.
        json.putOpt(JSON_KEY_SERVICE_ZONE, serviceZone.name());

        return json;
    }

    /**
     * 서식이 있는 IAP 설정 Json 문자열을 반환합니다.
     * 오류 발생 시 null 을 반환합니다.
     *
     * @return 서식이 있는 IAP 설정 Json 문자열
     */
    public @Nullable String toJsonPrettyString() {
        try {
            // Indented by two spaces per level.
            return toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * IAP 설정 Json 문자열을 반환합니다.
     * 문자열은 간략화되어 있으며 오류 발생 시 null 을 반환합니다.
     *
     * @return IAP 설정 Json 문자열
     */
    public @Nullable String toJsonString() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * IAP 설정 빌더입니다.
     */
    public static class Builder {
        private final Context context;
        private String appKey;
        private String storeCode;
        private IapService.PurchasesUpdatedListener purchasesUpdatedListener;
        private ServiceZone serviceZone;

        private Builder(@NonNull Context context) {
            this.context = context;
            // REAL is the default when setServiceZone is never called. Setting it to null makes
            // build() fail.
            this.serviceZone = ServiceZone.REAL;
        }

        /**
         * IAP 설정을 생성합니다.
         *
         * @return IAP 설정
         */
        public IapConfiguration build() {
            // Checks run in this order, so the first missing field decides the message. App key
            // and store code must also be non-empty. The listener is mandatory.
            Validate.notNull(context, "Context cannot be null or empty.");
            Validate.notNullOrEmpty(appKey, "App key cannot be null or empty.");
            Validate.notNullOrEmpty(storeCode, "Store code cannot be null or empty.");
            Validate.notNull(purchasesUpdatedListener, "Purchases updated listener cannot be null.");
            Validate.notNull(serviceZone, "Service zone cannot be null.");
            return new IapConfiguration(this);
        }

        /**
         * App Key를 설정합니다.
         *
         * @param appKey App Key
         * @return 빌더
         */
        public Builder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Purchases updated listener 를 설정합니다.
         *
         * @param purchasesUpdatedListener Purchases updated listener
         * @return 빌더
         */
        public Builder setPurchasesUpdatedListener(@NonNull IapService.PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        /**
         * Service zone을 설정합니다.
         *
         * @param serviceZone Service zone
         * @return 빌더
         */
        public Builder setServiceZone(@NonNull ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        /**
         * Store code를 설정합니다.
         *
         * @param storeCode Store code
         * @return 빌더
         */
        public Builder setStoreCode(@NonNull String storeCode) {
            this.storeCode = storeCode;
            return this;
        }
    }
}
