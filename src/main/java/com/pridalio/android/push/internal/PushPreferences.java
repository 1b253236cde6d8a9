package com.pridalio.android.push.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.push.PushLog;
import com.pridalio.android.push.ToastPushAgreement;
import com.pridalio.android.push.ToastPushTenant;
import com.cynovio.android.util.SecurePreferences;
import com.cynovio.android.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 푸시 정보를 관리하는 클래스
 *
 */
public final class PushPreferences {
    /**
     * Global values live in this file. The token and agreement live in a separate file per push
     * type, named with the separator, e.g. "com.pridalio.PushCore.Preferences.FCM".
     */
    private final static String PREFERENCES_NAME = "com.pridalio.PushCore.Preferences";
    private static final String SEPARATOR = ".";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user-id";
    private static final String KEY_APP_KEY = "app-key";
    private static final String KEY_SERVICE_ZONE = "service-zone";
    private static final String KEY_AGREEMENT = "agreement";
    private static final String KEY_TENANT = "tenant";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DEVICE_ID = "did";

    private static final String KEY_ALLOW_NOTIFICATIONS = "allow-notifications";
    private static final String KEY_ALLOW_ADVERTISEMENTS = "allow-advertisements";
    private static final String KEY_ALLOW_NIGHT_ADVERTISEMENTS = "allow-night-advertisements";

    private static final String KEY_TENANT_ID = "tenant-id";
    private static final String KEY_TENANT_USER_ID = "tenant-user-id";

    private static final String TAG = PushPreferences.class.getSimpleName();
    /**
     * Created lazily once per process. The first caller's context opens the global file, and
     * legacy migration runs only at that point.
     */
    private static PushPreferences instance = null;

    private Map<String, SecurePreferences> pushTypePreferences;
    private SecurePreferences securePreferences;

    /**
     * singleton PushPreferences instance 반환
     *
     * @param context The application context
     * @return The PushPreferences instance
     */
    public static synchronized PushPreferences getPreferences(@NonNull Context context) {
        if (instance == null) {
            instance = new PushPreferences(context);
        }
        return instance;
    }

    private PushPreferences(@NonNull Context context) {
        securePreferences = new SecurePreferences(context, getPreferencesName());
        pushTypePreferences = new HashMap<>();
        // Only FCM and TENCENT are migrated; data stored for any other push type under the legacy
        // scheme is never carried over.
        migrateLegacyPreferences(context, "FCM");
        migrateLegacyPreferences(context, "TENCENT");
    }

    private String getPreferencesName() {
        return PREFERENCES_NAME;
    }

    private String getPreferencesName(@NonNull String pushType) {
        return PREFERENCES_NAME + SEPARATOR + pushType;
    }

    /**
     * Each per-type store is opened once and cached, so the context used on first access for that
     * type is the one it keeps.
     */
    private SecurePreferences getPushTypePreferences(@NonNull Context context, @NonNull String pushType) {
        if (!pushTypePreferences.containsKey(pushType)) {
            pushTypePreferences.put(pushType, new SecurePreferences(context, getPreferencesName(pushType)));
        }
        return pushTypePreferences.get(pushType);
    }

    /**
     * Push type 별 token 반환
     *
     * @param context  The application context
     * @param pushType The push type
     * @return The push token
     */
    @Nullable
    public String getToken(@NonNull Context context, @NonNull String pushType) {
        return getPushTypePreferences(context, pushType)
                .getString(PushPreferences.KEY_TOKEN, null);
    }

    /**
     * Push type 별 token 설정
     *
     * @param context  The application context
     * @param pushType The push type
     * @param token    The push token
     */
    public void putToken(@NonNull Context context, @NonNull String pushType, @Nullable String token) {
        SecurePreferences preferences = getPushTypePreferences(context, pushType);
        // Null removes the key, so getToken then returns null rather than a stale token.
        if (token == null) {
            preferences.remove(KEY_TOKEN);
        } else {
            preferences.putString(KEY_TOKEN, token);
        }
    }

    /**
     * AppKey 반환
     *
     * @return The AppKey
     */
    @Nullable
    public String getAppKey() {
        return securePreferences.getString(KEY_APP_KEY, null);
    }

    /**
     * AppKey 설정
     *
     * @param appKey The AppKey
     */
    public void putAppKey(@NonNull String appKey) {
        securePreferences.putString(KEY_APP_KEY, appKey);
    }

    /**
     * User ID 반환
     *
     * @return The User ID
     */
    @Nullable
    public String getUserId() {
        return securePreferences.getString(KEY_USER_ID, null);
    }

    /**
     * User ID 설정
     *
     * @param userId The User ID
     */
    public void putUserId(@Nullable String userId) {
        if (userId == null) {
            securePreferences.remove(KEY_USER_ID);
        } else {
            securePreferences.putString(KEY_USER_ID, userId);
        }
    }

    /**
     * Service zone 반환
     *
     * @return The service zone
     */
    @Nullable
    public ServiceZone getServiceZone() {
        String serviceZone = securePreferences.getString(KEY_SERVICE_ZONE, null);
        // A missing or empty value yields null; REAL is handed to toServiceZone as the fallback
        // value.
        return TextUtils.isEmpty(serviceZone) ? null : ServiceZone.toServiceZone(serviceZone, ServiceZone.REAL);
    }

    /**
     * Service zone 설정
     *
     * @param serviceZone The service zone
     */
    public void putServiceZone(@NonNull ServiceZone serviceZone) {
        // Stored by enum name, which getServiceZone reads back.
        securePreferences.putString(KEY_SERVICE_ZONE, serviceZone.name());
    }

    /**
     * Push type 별 agreement 반환
     *
     * @param context  The application context
     * @param pushType The push type
     * @return The agreement
     */
    @Nullable
    public ToastPushAgreement getAgreement(@NonNull Context context, @NonNull String pushType) {
        // Stored as JSON with "allow-notifications", "allow-advertisements" and
        // "allow-night-advertisements". If any key is missing or the JSON is malformed, the error
        // is logged and null is returned, as if nothing had been saved.
        ToastPushAgreement agreement = null;
        String jsonString = getPushTypePreferences(context, pushType).getString(KEY_AGREEMENT, null);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                boolean allowNotifications = jsonObject.getBoolean(KEY_ALLOW_NOTIFICATIONS);
                boolean allowAdvertisements = jsonObject.getBoolean(KEY_ALLOW_ADVERTISEMENTS);
                boolean allowNightAdvertisements = jsonObject.getBoolean(KEY_ALLOW_NIGHT_ADVERTISEMENTS);
                agreement = ToastPushAgreement.newBuilder(allowNotifications)
                        .setAllowAdvertisements(allowAdvertisements)
                        .setAllowNightAdvertisements(allowNightAdvertisements)
                        .build();
            } catch (JSONException e) {
                PushLog.e(TAG, "fail to get agreements from preferences", e);
            }
        }
        return agreement;
    }

    /**
     * Push type 별 agreement 설정
     *
     * @param context   The application context
     * @param pushType  The push type
     * @param agreement The agreement
     */
    public void putAgreement(@NonNull Context context, @NonNull String pushType, @NonNull ToastPushAgreement agreement) {
        // If building the JSON fails, nothing is written and the previously stored agreement stays
        // in place.
        boolean allowNotifications = agreement.allowNotifications();
        boolean allowAdvertisements = agreement.allowAdvertisements();
        boolean allowNightAdvertisements = agreement.allowNightAdvertisements();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject()
                    .put(KEY_ALLOW_NOTIFICATIONS, allowNotifications)
                    .put(KEY_ALLOW_ADVERTISEMENTS, allowAdvertisements)
                    .put(KEY_ALLOW_NIGHT_ADVERTISEMENTS, allowNightAdvertisements);
        } catch (JSONException e) {
            PushLog.e(TAG, "fail to put agreements to preferences", e);
            return;
        }
        getPushTypePreferences(context, pushType).putString(KEY_AGREEMENT, jsonObject.toString());
    }

    /**
     * Tenant 반환
     *
     * @return The tenant
     */
    @Nullable
    public ToastPushTenant getTenant() {
        // Both "tenant-id" and "tenant-user-id" are required; if either is missing, the error is
        // logged and null is returned.
        ToastPushTenant tenant = null;
        String jsonString = securePreferences.getString(KEY_TENANT, null);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String tenantId = jsonObject.getString(KEY_TENANT_ID);
                String userId = jsonObject.getString(KEY_TENANT_USER_ID);
                tenant = new ToastPushTenant.Builder(tenantId)
                        .setUserId(userId)
                        .build();
            } catch (JSONException e) {
                PushLog.e(TAG, "fail to get tenant from preferences", e);
            }
        }
        return tenant;
    }

    /**
     * The Tenant를 설정한다.
     *
     * @param tenant The Tenant
     */
    public void putTenant(@Nullable ToastPushTenant tenant) {
        // Null clears the stored tenant, so getTenant returns null afterwards.
        if (tenant == null) {
            securePreferences.remove(KEY_TENANT);
        } else {
            try {
                JSONObject jsonObject = new JSONObject()
                        .put(KEY_TENANT_ID, tenant.getId())
                        .put(KEY_TENANT_USER_ID, tenant.getUserId());
                securePreferences.putString(KEY_TENANT, jsonObject.toString());
            } catch (JSONException e) {
                PushLog.e(TAG, "fail to put tenant to preferences", e);
            }
        }
    }

    /**
     * Country 반환
     *
     * @return The country
     */
    @Nullable
    public String getCountry() {
        return securePreferences.getString(KEY_COUNTRY, null);
    }

    /**
     * Country 설정
     *
     * @param country The country
     */
    public void putCountry(@NonNull String country) {
        securePreferences.putString(KEY_COUNTRY, country);
    }

    /**
     * Language 반환
     *
     * @return The language
     */
    @Nullable
    public String getLanguage() {
        return securePreferences.getString(KEY_LANGUAGE, null);
    }

    /**
     * Language 설정
     *
     * @param language The language
     */
    public void putLanguage(@NonNull String language) {
        securePreferences.putString(KEY_LANGUAGE, language);
    }

    /**
     * Device ID 반환
     *
     * @return The device ID
     */
    @Nullable
    public String getDeviceId() {
        return securePreferences.getString(KEY_DEVICE_ID, null);
    }

    /**
     * Device ID 설정
     *
     * @param deviceId The device ID
     */
    public void putDeviceId(@NonNull String deviceId) {
        securePreferences.putString(KEY_DEVICE_ID, deviceId);
    }

    /**
     * Legacy system preferences migration
     *
     * @param context  The application context
     * @param pushType The push type
     */
    private void migrateLegacyPreferences(@NonNull Context context, @NonNull String pushType) {
        // Skipped once the new store holds a token for this type, so migration never overwrites
        // current data and effectively runs once per type.
        final String currentToken = getToken(context, pushType);
        if (!TextUtil.isEmpty(currentToken)) {
            return;
        }

        // Get legacy appKey and userId
        String legacyName = "toast.pushsdk";
        // Legacy data spans two files: "toast.pushsdk" holds appKey and uid, and these name the
        // per-type file. For example, appKey "k", uid "u" and FCM give "toast.pushsdk.k.u@GCM".
        SharedPreferences sharedPreferences = context.getSharedPreferences(legacyName, Context.MODE_PRIVATE);
        String appKey = sharedPreferences.getString("appKey", null);
        String uid = sharedPreferences.getString("uid", null);
        if (TextUtil.isEmpty(appKey) || TextUtil.isEmpty(uid)) {
            return;
        }

        // Get legacy token (FCM was stored as GCM in the legacy preferences)
        String legacyPushType = "FCM".equals(pushType) ? "GCM" : pushType;
        legacyName = "toast.pushsdk." + appKey + "." + uid + "@" + legacyPushType;
        sharedPreferences = context.getSharedPreferences(legacyName, Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);
        if (TextUtil.isEmpty(token)) {
            return;
        }

        // Save legacy token
        putToken(context, pushType, token);
        // Country and language are copied only when present, because the setters take non-null
        // values.
        String country = sharedPreferences.getString("country", null);
        if (country != null) {
            putCountry(country);
        }
        String language = sharedPreferences.getString("language", null);
        if (language != null) {
            putLanguage(language);
        }
        // Missing legacy consent flags default to false. Afterwards only the per-type legacy file
        // is cleared; "toast.pushsdk" keeps appKey and uid, so the TENCENT migration that follows
        // FCM can still find them.
        ToastPushAgreement agreement = ToastPushAgreement.newBuilder(
                sharedPreferences.getBoolean("isNotificationAgreement", false))
                .setAllowAdvertisements(sharedPreferences.getBoolean("isAdAgreement", false))
                .setAllowNightAdvertisements(sharedPreferences.getBoolean("isNightAdAgreement", false))
                .build();
        putAgreement(context, pushType, agreement);

        // Clear legacy preferences
        sharedPreferences.edit().clear().apply();
    }
}
