package com.cynovio.android.push.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.push.CynoVioPushAgreement;
import com.cynovio.android.push.CynoVioPushTenant;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.util.SecurePreferences;
import com.cynovio.android.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide store for push state. General values such as app key, user ID, country, language,
 * tenant and device ID live in one SecurePreferences file. The token and agreement are kept per
 * push type, in a separate file named after the type.
 */
public final class PushPreferences {

    private static final String TAG = "PushPreferences";
    private static final String PREFERENCES_NAME = "com.pridalio.PushCore.Preferences";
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

    /**
     * Created lazily and guarded by the synchronized getPreferences; the first caller's context
     * builds the shared file.
     */
    private static PushPreferences instance;

    /**
     * for components
     */
    private SecurePreferences securePreferences;

    /**
     * for push type (ex. FCM)
     */
    private Map<String, SecurePreferences> preferencesByPushType; // push preferences type

    /**
     * Creates an instance of {@link PushPreferences}.
     *
     * @param context Context to be used to make request
     */
    private PushPreferences(@NonNull Context context) {
        securePreferences = new SecurePreferences(context, getPreferencesName());
        preferencesByPushType = new HashMap<>();

        // This runs during construction, so legacy FCM data is copied before any getter can read
        // the new store. Only the "FCM" type is migrated.
        migrateLegacyPreferences(context, "FCM");
    }

    /**
     * Configures the push preferences and returns the instance of {@link PushPreferences}.
     *
     * @param context Context to be used to make request
     * @return Instance of {@link PushPreferences}
     */
    public static synchronized PushPreferences getPreferences(@NonNull Context context) {
        // The first call wins, and later contexts are ignored for the shared file.
        if (instance == null) {
            instance = new PushPreferences(context);
        }
        return instance;
    }

    /**
     * Generates a preference name to store the push information.
     *
     * @return Preference name
     */
    private String getPreferencesName() {
        // Base name of the shared file; per-type files append "." plus the type.
        return PREFERENCES_NAME;
    }

    /**
     * Migrate the old version of Push's internal preferences.
     *
     * @param context  Context to be used to make request
     * @param pushType Push type
     */
    private void migrateLegacyPreferences(@NonNull Context context, @NonNull String pushType) {
        // check if exists
        String imDestructivePreviousToken = getToken(context, pushType);
        // A token already in the new store means migration is done or a fresh token exists, so
        // stored data is never overwritten.
        if (!TextUtil.isEmpty(imDestructivePreviousToken)) {
            return;
        }

        // get appKey and uid from previous device information
        SharedPreferences preferences = context.getSharedPreferences("toast.pushsdk", Context.MODE_PRIVATE);

        String appKey = preferences.getString("appKey", null);
        String legacyUid = preferences.getString("uid", null);
        // The legacy file name is built from both values, so without either there is no file to
        // read.
        if (TextUtil.isEmpty(appKey) || TextUtil.isEmpty(legacyUid)) {
            return;
        }

        // migrate previous app information
        String previousPreferencesName = "toast.pushsdk" + SEPARATOR + appKey + SEPARATOR + legacyUid + "@" +
                ("FCM".equals(pushType) ? "GCM" : pushType);
        SharedPreferences legacyPreferences = context.getSharedPreferences(previousPreferencesName, Context.MODE_PRIVATE);

        // token is essential
        String token = legacyPreferences.getString("token", null);
        // Without a token nothing is copied and the legacy file is left as is, so this check
        // repeats on the next construction.
        if (TextUtil.isEmpty(token)) {
            return;
        }
        // Once the token is stored, the check at the top skips every later migration.
        putToken(context, pushType, token);

        String legacyCountry = legacyPreferences.getString("country", null);
        if (legacyCountry != null) {
            putCountry(legacyCountry);
        }

        String legacyLanguage = legacyPreferences.getString("language", null);
        if (legacyLanguage != null) {
            putLanguage(legacyLanguage);
        }

        // Missing legacy flags default to false, so absent consent migrates as no consent.
        CynoVioPushAgreement agreement = CynoVioPushAgreement.newBuilder(legacyPreferences.getBoolean("isNotificationAgreement", false))
                .setAllowAdvertisements(legacyPreferences.getBoolean("isAdAgreement", false))
                .setAllowNightAdvertisements(legacyPreferences.getBoolean("isNightAdAgreement", false))
                .build();
        putAgreement(context, pushType, agreement);

        // remove all
        legacyPreferences.edit().clear().apply();
    }

    /**
     * Returns agreements of user.
     *
     * @return Agreements of user
     */
    @Nullable
    public CynoVioPushAgreement getAgreement(@NonNull Context context, @NonNull String pushType) {
        // Stored as a JSON string of three booleans. A missing value, a missing field or malformed
        // JSON yields null, not a default agreement.
        String stringAgreement = getSecurePreferences(context, pushType).getString(KEY_AGREEMENT);
        if (TextUtils.isEmpty(stringAgreement)) {
            return null;
        }

        try {
            JSONObject agreement = new JSONObject(stringAgreement);
            boolean allowNotifications = agreement.getBoolean(KEY_ALLOW_NOTIFICATIONS);
            boolean allowAdvertisements = agreement.getBoolean(KEY_ALLOW_ADVERTISEMENTS);
            boolean allowNightAdvertisements = agreement.getBoolean(KEY_ALLOW_NIGHT_ADVERTISEMENTS);

            return CynoVioPushAgreement.newBuilder(allowNotifications)
                    .setAllowAdvertisements(allowAdvertisements)
                    .setAllowNightAdvertisements(allowNightAdvertisements)
                    .build();
        } catch (JSONException e) {

            PushLog.e(TAG, "fail to get agreements from preferences", e);
            return null;
        }
    }

    /**
     * Returns app key.
     *
     * @return app key
     */
    @Nullable
    public String getAppKey() {
        return securePreferences.getString(KEY_APP_KEY);
    }

    /**
     * Returns country.
     *
     * @return country
     */
    @Nullable
    public String getCountry() {
        return securePreferences.getString(KEY_COUNTRY);
    }

    /**
     * Returns device id.
     *
     * @return device id
     */
    @Nullable
    public String getDeviceId() {
        return securePreferences.getString(KEY_DEVICE_ID);
    }

    /**
     * Returns language.
     *
     * @return language
     */
    @Nullable
    public String getLanguage() {
        return securePreferences.getString(KEY_LANGUAGE);
    }

    /**
     * Returns service zone.
     *
     * @return service zone
     */
    @Nullable
    public ServiceZone getServiceZone() {
        String serviceZone = securePreferences.getString(KEY_SERVICE_ZONE);
        if (TextUtils.isEmpty(serviceZone)) {
            return null;
        }
        // Only a missing or empty value returns null; any other stored string is parsed with REAL
        // passed as the fallback.
        return ServiceZone.toServiceZone(serviceZone, ServiceZone.REAL);
    }

    /**
     * Returns tenant
     *
     * @return tenant
     */
    @Nullable
    public CynoVioPushTenant getTenant() {
        // Returns null when nothing is stored; malformed JSON or a missing ID is logged and
        // also returns null. A missing user ID leaves the tenant without one.
        String stringTenant = securePreferences.getString(KEY_TENANT);
        if (TextUtil.isEmpty(stringTenant)) {
            return null;
        }

        try {
            JSONObject tenant = new JSONObject(stringTenant);
            String id = tenant.getString(KEY_TENANT_ID);
            String userId = tenant.optString(KEY_TENANT_USER_ID, null);

            CynoVioPushTenant.Builder builder = new CynoVioPushTenant.Builder(id);
            if (userId != null) {
                builder.setUserId(userId);
            }
            return builder.build();
        } catch (JSONException e) {

            PushLog.e(TAG, "fail to get tenant from preferences", e);
        }
        return null;
    }

    /**
     * Returns push token.
     *
     * @return push token
     */
    @Nullable
    public String getToken(@NonNull Context context, @NonNull String pushType) {
        return getSecurePreferences(context, pushType).getString(KEY_TOKEN);
    }

    /**
     * Returns user id.
     *
     * @return user id
     */
    @Nullable
    public String getUserId() {
        return securePreferences.getString(KEY_USER_ID);
    }

    /**
     * Stores the agreements information values.
     *
     * @param context  Context to be used to make request
     * @param pushType Push type
     * @param agreement User agreement information
     */
    public void putAgreement(@NonNull Context context, @NonNull String pushType, @NonNull CynoVioPushAgreement agreement) {
        boolean allowNotifications = agreement.allowNotifications();
        boolean allowAdvertisements = agreement.allowAdvertisements();
        boolean allowNightAdvertisements = agreement.allowNightAdvertisements();

        JSONObject agreementObject;
        try {
            agreementObject = new JSONObject()
                    .put(KEY_ALLOW_NOTIFICATIONS, allowNotifications)
                    .put(KEY_ALLOW_ADVERTISEMENTS, allowAdvertisements)
                    .put(KEY_ALLOW_NIGHT_ADVERTISEMENTS, allowNightAdvertisements);

        } catch (JSONException e) {

            PushLog.e(TAG, "fail to put agreements to preferences", e);
            return;
        }

        // Written to the per-type file, so each push type keeps its own agreement.
        getSecurePreferences(context, pushType).putString(KEY_AGREEMENT, agreementObject.toString());
    }

    /**
     * Stores the app key.
     *
     * @param appKey App key value
     */
    public void putAppKey(@NonNull String appKey) {
        securePreferences.putString(KEY_APP_KEY, appKey);
    }

    /**
     * Stores the country.
     *
     * @param country Country value
     */
    public void putCountry(@NonNull String country) {
        securePreferences.putString(KEY_COUNTRY, country);
    }

    /**
     * Stores the device ID.
     *
     * @param deviceId Device ID value
     */
    public void putDeviceId(@NonNull String deviceId) {
        securePreferences.putString(KEY_DEVICE_ID, deviceId);
    }

    /**
     * Stores the language.
     *
     * @param language Language value
     */
    public void putLanguage(@NonNull String language) {
        securePreferences.putString(KEY_LANGUAGE, language);
    }

    /**
     * Stores the service zone.
     *
     * @param serviceZone Service zone value
     */
    public void putServiceZone(@NonNull ServiceZone serviceZone) {
        // Stored as the enum name(), which getServiceZone parses back.
        securePreferences.putString(KEY_SERVICE_ZONE, serviceZone.name());
    }

    /**
     * Stores the tenant.
     *
     * @param tenant Tenant value
     */
    public void putTenant(@Nullable CynoVioPushTenant tenant) {
        // Null clears the stored tenant instead of writing JSON nulls.
        if (tenant == null) {
            securePreferences.remove(KEY_TENANT);
            return;
        }

        try {
            // org.json drops a key whose value is null, so a tenant without a user ID is stored
            // without that field, and getTenant then reads it back without a user ID.
            JSONObject tenantObject = new JSONObject()
                    .put(KEY_TENANT_ID, tenant.getId())
                    .put(KEY_TENANT_USER_ID, tenant.getUserId());

            securePreferences.putString(KEY_TENANT, tenantObject.toString());

        } catch (JSONException e) {

            PushLog.e(TAG, "fail to put tenant to preferences", e);
        }
    }

    /**
     * Stores a push token.
     *
     * @param context  Context to be used to make request
     * @param pushType Push type
     * @param token    Token value
     */
    public void putToken(@NonNull Context context, @NonNull String pushType, @Nullable String token) {
        SecurePreferences sharedPreferences = getSecurePreferences(context, pushType);

        // Remove if the value is null
        if (token == null) {
            // Removing the key makes getToken return null afterwards, rather than an empty string.
            sharedPreferences.remove(KEY_TOKEN);
            return;
        }

        sharedPreferences.putString(KEY_TOKEN, token);
    }

    /**
     * Stores a user ID.
     *
     * @param userId User ID value
     */
    public void putUserId(@Nullable String userId) {
        // Remove if the value is null
        if (userId == null) {
            securePreferences.remove(KEY_USER_ID);
            return;
        }

        securePreferences.putString(KEY_USER_ID, userId);
    }

    /**
     * Returns name of the preferences by PushType.
     *
     * @param pushType Push type
     * @return preferences name
     */
    private String getPreferencesName(@NonNull String pushType) {
        // Example: type "FCM" gives "com.pridalio.PushCore.Preferences.FCM".
        return PREFERENCES_NAME + SEPARATOR + pushType;
    }

    /**
     * Returns the secure preferences for the push type.
     *
     * @param context  application context
     * @param pushType Push type
     * @return secure preferences
     */
    private SecurePreferences getSecurePreferences(@NonNull Context context, @NonNull String pushType) {
        // Each push type gets one SecurePreferences instance, created on first use; the context is
        // used only at that first creation.
        if (!preferencesByPushType.containsKey(pushType)) {
            preferencesByPushType.put(pushType, new SecurePreferences(context, getPreferencesName(pushType)));
        }

        return preferencesByPushType.get(pushType);
    }
}
