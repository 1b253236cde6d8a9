package com.pridalio.android.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridalio.android.push.flow.QueryTokenInfoFlow;
import com.pridalio.android.push.flow.RegisterTokenFlow;
import com.pridalio.android.push.flow.UnregisterTokenFlow;
import com.pridalio.android.push.flow.UserTagFlow;
import com.pridalio.android.push.internal.PushPreferences;
import com.cynovio.android.push.tag.UserTagCallback;
import com.cynovio.android.util.TextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The instance of Toast Push {@link PushService}.
 * 
 * <p>
 * Instance of this PushService can be created by {@link #newInstance(String, ToastPushConfiguration)}.<br/>
 * Instances are kept per app key, so a separate instance is needed for each app key.
 */
public class ToastPushInstance {
    private static final String TAG = ToastPushInstance.class.getSimpleName();

    /**
     * Registry of instances keyed by app key. Every access goes through the static synchronized
     * methods below, so the class lock guards it. A later put for the same key replaces the
     * earlier entry.
     */
    private static final Map<String, ToastPushInstance> instances = new HashMap<String, ToastPushInstance>();

    /**
     * Creates a new instance of the Push service.
     * 
     * <p>Multiple Push instances can be created by creating separate {@link ToastPushInstance} based on app key.
     * 
     * @param pushType the push type to use, the possible values are as follows: <br/>
     *                       "TENCENT" : Use Tencent Push
     *                       "FCM" : Use FCM Push
     * @param config the configuration to use to initialize the push
     * @return the Push Instance
     * @throws IllegalStateException the provided pushType not exists
     * @throws IllegalStateException the provided configuration is invalid.
     * @throws IllegalStateException the default instance with the same app key has already been created
     * @see ToastPushInstance#hasInstance(String)
     * @see ToastPushInstance#getInstance(String)
     */
    @NonNull
    public static synchronized ToastPushInstance newInstance(@NonNull String pushType, @NonNull ToastPushConfiguration config) {
        // Both checks run before the registry is touched, so an invalid call leaves any existing
        // instance for the app key in place.
        validatePushType(pushType);
        validateConfiguration(config);

        final String appKey = config.getAppKey();
        // An existing non-default instance for the same app key only gets a warning and is then
        // replaced by the new one. Callers holding the old reference keep an instance that
        // getInstance no longer returns.
        if (instances.containsKey(appKey)) {
            PushLog.w(TAG, "ToastPushInstance of the same AppKey already exists!");

            // An application cannot reinitialize the default instance.
            final ToastPushInstance instance = instances.get(appKey);
            // The null check covers a key mapped to a null value, which containsKey also reports
            // as present.
            if (instance != null && instance.isDefaultInstance()) {
                throw new IllegalStateException(
                        "Default ToastPushInstance cannot be reinitialized. Please use \"ToastPush#initialize\"");
            }
        }
        // Registration happens only after construction, so a constructor failure leaves the
        // registry unchanged.
        ToastPushInstance instance = new ToastPushInstance(pushType, config);
        instances.put(appKey, instance);
        return instance;
    }

    /**
     * Checks to see if the provided AppKey instance exists
     * 
     * @param appKey A key to identify the application related to work
     * @return true if an instance exists which matches the provided AppKey; false otherwise.
     */
    public static synchronized boolean hasInstance(@NonNull String appKey) {
        return instances.containsKey(appKey);
    }

    /**
     * Returns the instance for the provided AppKey.
     * 
     * @param appKey A key to identify the application related to work
     * @return the {@link ToastPushInstance} if an instance exists which matches the provided AppKey; null otherwise.
     */
    @Nullable
    public static synchronized ToastPushInstance getInstance(@NonNull String appKey) {
        return instances.get(appKey);
    }

    /**
     * Rejects a configuration whose app key, country or language is empty. Without this, an empty
     * app key would become a registry key.
     */
    private static void validateConfiguration(@NonNull ToastPushConfiguration config) {
        if (TextUtil.isEmpty(config.getAppKey())
                || TextUtil.isEmpty(config.getCountry())
                || TextUtil.isEmpty(config.getLanguage())) {
            PushLog.e(TAG, "Invalid configuration.");
            throw new IllegalStateException("Invalid configuration.");
        }
    }

    private static void validatePushType(@NonNull String pushType) {
        // This is an exact, case-sensitive match, so "fcm" or "Tencent" is rejected.
        if (pushType.equals("FCM") || pushType.equals("TENCENT")) {
            return;
        }
        throw new IllegalStateException("Invalid push type.");
    }

    @NonNull
    private final Context context;

    @NonNull
    private final ToastPushConfiguration configuration;

    @NonNull
    private final PushService service;

    @NonNull
    private final PushPreferences preferences;

    @Nullable
    private String userId;

    @Nullable
    private ToastPushTenant tenant;

    /**
     * This stays false until setDefaultInstance(true) is called. The constructor never sets it, so
     * newInstance only registers non-default instances.
     */
    private boolean defaultInstance;

    /**
     * Constructor of an accessible ToastPushInstance.
     */
    private ToastPushInstance(@NonNull String pushType, @NonNull ToastPushConfiguration config) {
        final Context configContext = config.getContext();
        // The instance lives in a static map, so the application context is kept where available
        // to avoid holding on to an Activity. The given context is used only when
        // getApplicationContext returns null.
        this.context = (configContext.getApplicationContext() != null) ? configContext.getApplicationContext() : configContext;
        // context must be assigned first, since preferences and service are both built from it.
        this.preferences = PushPreferences.getPreferences(context);
        this.service = PushServiceFactory.createService(this.context, pushType);
        this.configuration = config;
    }

    /**
     * Checks if it is the default instance.
     * 
     * @return true if it is the default instance; false otherwise.
     * @see #setDefaultInstance(boolean)
     */
    public boolean isDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Marks whether this instance is the default instance.
     * 
     * @param defaultInstance true if this is the default instance.
     */
    void setDefaultInstance(boolean defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    /**
     * Returns the {@link PushService} of the Toast SDK.
     * 
     * @return the {@link PushService} instance.
     */
    @NonNull
    public PushService getService() {
        return service;
    }

    /**
     * Returns the type of {@link PushService} currently in use.
     * 
     * @return the push type of the service.
     */
    @NonNull
    public String getPushType() {
        return service.getPushType();
    }

    /**
     * Gets the {@link ToastPushConfiguration} of the Push instance.
     * 
     * @return the {@link ToastPushConfiguration}.
     * @see ToastPushConfiguration
     */
    @NonNull
    public ToastPushConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Gets the user ID.
     * 
     * @return the user ID.
     */
    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * Sets the user ID.
     * 
     * @param userId the user ID.
     */
    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    /**
     * Returns the {@link ToastPushTenant} set for the instance.
     * 
     * @return the {@link ToastPushTenant}.
     */
    @Nullable
    public ToastPushTenant getTenant() {
        return tenant;
    }

    /**
     * Sets the {@link ToastPushTenant} for this instance.
     * 
     * @param tenant the {@link ToastPushTenant}.
     */
    public void setTenant(@Nullable ToastPushTenant tenant) {
        this.tenant = tenant;
        // The tenant is persisted as well as held in memory, and a null tenant is passed to the
        // preferences too. userId has no such persistence.
        preferences.putTenant(tenant);
    }

    /**
     * Returns the latest TOAST Push token successfully obtained.
     * 
     * @return the token.
     */
    @Nullable
    public String getLatestToken() {
        // Token and agreement are read per push type, so an FCM instance does not see a TENCENT
        // token or the reverse.
        return preferences.getToken(context, service.getPushType());
    }

    /**
     * Returns {@code ToastPushAgreement} of the latest token being used.
     * 
     * @return {@code ToastPushAgreement}.
     */
    @Nullable
    public ToastPushAgreement getLatestAgreement() {
        return preferences.getAgreement(context, service.getPushType());
    }

    /**
     * Registers the push token to the TOAST Push server.
     * 
     * @param context the {@link Context}
     * @param agreement {@code ToastPushAgreement}
     * @param callback {@link RegisterTokenCallback} is called when token requests are successful or fail.
     */
    public void registerToken(@NonNull Context context, @Nullable ToastPushAgreement agreement, @NonNull RegisterTokenCallback callback) {
        // The flow uses the context passed here, while the tag methods below use the instance's
        // own stored context.
        new RegisterTokenFlow(context, this, agreement, callback).execute();
    }

    /**
     * Searches push token and agreement information from the registered TOAST Push server.
     * 
     * @param context the {@link Context}
     * @param callback {@link QueryTokenInfoCallback} is called when token requests are successful or fail.
     */
    public void queryTokenInfo(@NonNull Context context, @NonNull final QueryTokenInfoCallback callback) {
        new QueryTokenInfoFlow(context, this, callback).execute();
    }

    /**
     * Unregisters the push token from TOAST Push server.
     * 
     * @param context the {@link Context}
     * @param callback {@link UnregisterTokenCallback} be called when token requests are successful or fail.
     */
    public void unregisterToken(@NonNull final Context context, @NonNull final UnregisterTokenCallback callback) {
        // The caller's callback is wrapped so the stored token for this push type is cleared
        // before the caller is notified. This happens only on success; on failure the stored token
        // is kept.
        new UnregisterTokenFlow(context, this, new UnregisterTokenCallback() {
            @Override
            public void onUnregister(@NonNull PushResult result, @Nullable String unregisteredToken) {
                if (result.isSuccess()) {
                    preferences.putToken(context, getPushType(), null);
                }
                callback.onUnregister(result, unregisteredToken);
            }
        }).execute();
    }

    /**
     * Get user tags set for the user.
     * 
     * @param callback {@link UserTagCallback} is called when requests are successful or fail.
     */
    public void getUserTag(@NonNull UserTagCallback callback) {
        // Each tag operation is one flow with a mode string. GET and REMOVE_ALL pass no tag IDs.
        new UserTagFlow(context, this, "GET", null, callback).execute();
    }

    /**
     * Register tags related to users. If other tags are already registered, remove those and save the new ones.
     * 
     * @param tagIds A list of tags to be associated with the user
     * @param callback {@link UserTagCallback} is called when requests are successful or fail.
     */
    public void setUserTag(@NonNull Set<String> tagIds, @NonNull UserTagCallback callback) {
        new UserTagFlow(context, this, "SET", tagIds, callback).execute();
    }

    /**
     * Add a tag associated with the user.
     * 
     * @param tagIds A list of tags to be associated with the user
     * @param callback {@link UserTagCallback} is called when requests are successful or fail.
     */
    public void addUserTag(@NonNull Set<String> tagIds, @NonNull UserTagCallback callback) {
        new UserTagFlow(context, this, "ADD", tagIds, callback).execute();
    }

    /**
     * Deletes a tag associated with the user.
     * 
     * @param tagIds A list of tags to be associated with the user
     * @param callback {@link UserTagCallback} is called when requests are successful or fail.
     */
    public void removeUserTag(@NonNull Set<String> tagIds, @NonNull UserTagCallback callback) {
        new UserTagFlow(context, this, "REMOVE", tagIds, callback).execute();
    }

    /**
     * Deletes all tags associated with the user.
     * 
     * @param callback {@link UserTagCallback} is called when requests are successful or fail.
     */
    public void removeAllUserTag(@NonNull UserTagCallback callback) {
        new UserTagFlow(context, this, "REMOVE_ALL", null, callback).execute();
    }
}
