package com.cynovio.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cynovio.android.application.ActivityLifecycleTracker;
import com.cynovio.android.device.DeviceInfo;
import com.cynovio.android.indicator.IndicatorCollector;
import com.cynovio.android.launching.LaunchingManager;
import com.cynovio.android.util.SecurePreferences;
import com.cynovio.android.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide holder of the SDK identifiers, the app context and the optional processor.
 * initialize(Context) must run before getContext() or setUserId(), which throw otherwise.
 */
public class CoreManager {

    private CoreManager() {
    }

    public static class InstanceHolder {

        /**
         * The holder class is initialized on first use, so the single instance is created lazily,
         * and JVM class initialization makes that creation thread-safe without locking.
         */
        private static final CoreManager instance = new CoreManager();

        private InstanceHolder() {
        }

        public static CoreManager getInstance() {
            return instance;
        }
    }

    /**
     * <p>
     * Toast Core Log tag string
     * </p>
     */
    private static final String coreTag = "CynoVioCore";

    /**
     * <p>
     * ID value used as the key to find the Toast SDK project ID value in the AndroidManifest metadata
     * </p>
     */
    private static final String projectIdKey = "com.pridalio.sdk.ToastProjectId";

    /**
     * <p>
     * Key used to find the launching service zone value in the AndroidManifest metadata
     * </p>
     */
    private static final String launchZoneKey = "com.pridalio.sdk.launching.ServiceZone";

    /**
     * <p>
     * Key identifier used to find the collected service zone value in Android Manifest metadata
     * </p>
     */
    private static final String collectorZoneKey = "com.pridalio.sdk.indicator.collector.ServiceZone";

    /**
     * <p>
     * Toast Core SDK settings name Constant
     * </p>
     */
    private static final String preferencesName = "com.pridalio.ToastCore.Preferences";

    /**
     * <p>
     * Installation ID Key Constant
     * </p>
     */
    private static final String installationIdKey = "com.pridalio.InstallationId";

    /**
     * <p>
     * Device ID Key Constant
     * </p>
     */
    private static final String deviceIdKey = "com.pridalio.DeviceId";

    /**
     * <p>
     * Broadcast action sent when the user ID changes
     * </p>
     */
    public static final String userIdChangedAction = "com.cynovio.core.USER_ID_CHANGED";

    /**
     * This is a lock separate from the monitor used by the synchronized getters, so user ID reads
     * and writes never wait on preference I/O in getDeviceId or getInstallationId.
     */
    private final Object userIdLock = new Object();

    /**
     * APP installation ID
     */
    @Nullable
    private String installationId;

    /**
     * Session ID
     */
    @Nullable
    private String sessionId;

    /**
     * Session start ID
     */
    @Nullable
    private String sessionStartId;

    /**
     * Device ID
     */
    @Nullable
    private String deviceId;

    /**
     * User ID client set
     */
    @Nullable
    private String userId;

    /**
     * Project ID read from the AndroidManifest.xml metadata
     *
     * @see #readMetaData(Context)
     */
    @Nullable
    private String projectId;

    @Nullable
    private Context context;

    @Nullable
    private SecurePreferences preferences;

    /**
     * Launching service zone
     */
    @NonNull
    private ServiceZone launchServiceZone = ServiceZone.REAL;

    /**
     * Indicator collector service zone
     */
    @NonNull
    private ServiceZone collectorServiceZone = ServiceZone.REAL;

    @Nullable
    private CoreProcessor processor;

    public static CoreManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * <p>
     * Start session
     * </p>
     * A new session start ID is generated and the processor is activated. The session start ID can be accessed with {@link #getSessionStartId()}
     */
    private void startSession() {
        // Every session start replaces the start ID, while getSessionId keeps one value for the
        // whole instance.
        sessionStartId = generateUuid();

        // The processor exists only when a non-empty project ID was found in the metadata, so
        // without one a session starts but nothing is activated.
        if (null != processor) {
            processor.activate();
        }
    }

    @NonNull
    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Return App Context
     *
     * @return App Context value
     * @throws IllegalStateException this method has been called before {@code context} is initialized
     */
    @NonNull
    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("You must initialize the SDK by calling CynoVioSdk.initialize(Context).");
        }

        return context;
    }

    /**
     * Project ID value
     *
     * @return The project ID read from the AndroidManifest metadata. The default is null.
     */
    @Nullable
    public String getProjectId() {
        return projectId;
    }

    /**
     * Return user ID
     *
     * @return User ID value
     */
    @Nullable
    public String getUserId() {
        synchronized (userIdLock) {
            return userId;
        }
    }

    /**
     * Read SDK key information in meta data stored in AndroidManifest.xml file
     *
     * @param context the context of app or activity to be parsed by meta data.
     */
    private void readMetaData(@NonNull Context context) {
        // Fields keep their current values when the package info or metadata is missing. Values
        // that are not strings, such as numeric metadata, are ignored. REAL is passed as the
        // fallback zone.
        ApplicationInfo applicationInfo;

        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (applicationInfo == null) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }

        if (applicationInfo.metaData != null) {
            Object appKey = applicationInfo.metaData.get(projectIdKey);
            if (appKey instanceof String) {
                projectId = (String) appKey;
            }

            Object launchZone = applicationInfo.metaData.get(launchZoneKey);
            Object collectorZone = applicationInfo.metaData.get(collectorZoneKey);
            if (launchZone instanceof String) {
                launchServiceZone = ServiceZone.toServiceZone((String) launchZone, ServiceZone.REAL);
            }

            if (collectorZone instanceof String) {
                collectorServiceZone = ServiceZone.toServiceZone((String) collectorZone, ServiceZone.REAL);
            }
        }

    }

    public void setOptionalPolicies(@Nullable List<String> optionalPolicies) {
        if (processor != null) {
            processor.setOptionalPolicies(optionalPolicies);
        }
    }

    public void initialize(@NonNull Context context) {
        // Only the application context is kept, so an Activity passed in is not retained. The cast
        // below requires that context to be an Application.
        this.context = context.getApplicationContext();

        readMetaData(context);

        // A null or empty project ID leaves processor null, which makes setOptionalPolicies and
        // session activation no-ops.
        if (!TextUtil.isEmpty(projectId)) {
            processor = new CoreProcessor(context, new LaunchingManager(context, launchServiceZone, projectId), new IndicatorCollector(context, collectorServiceZone));
        }

        // After the processor exists: a session started at once (an activity already created)
        // would otherwise find none.
        startActivityTracking((Application) this.context);
    }

    /**
     * Return installation ID
     *
     * @param context Application context
     * @return Installation ID
     */
    @NonNull
    public synchronized String getInstallationId(@NonNull Context context) {
        // The cache is filled once per instance. A stored ID wins over the freshly generated
        // default, which is only persisted on the first run. Synchronization keeps two threads
        // from persisting different IDs.
        if (installationId == null) {
            SecurePreferences preferences = getPreferences(context);
            installationId = preferences.getString(installationIdKey, generateUuid());
            preferences.putString(installationIdKey, installationId);
        }

        return installationId;
    }

    /**
     * Called from synchronized getters; the monitor is reentrant, so nesting on the same instance
     * does not block.
     */
    @NonNull
    private synchronized SecurePreferences getPreferences(@NonNull Context context) {
        if (this.preferences == null) {
            this.preferences = new SecurePreferences(context, preferencesName);
        }
        return this.preferences;
    }

    /**
     * <p>
     * Return session start ID
     * </p>
     * A new session start ID is generated each time a session starts.
     *
     * @return Session start ID
     * @see #getSessionId()
     */
    @Nullable
    public String getSessionStartId() {
        return sessionStartId;
    }

    /**
     * <p>
     * Return device ID
     * </p>
     * The device ID is derived from the Android ID with {@link UUID#nameUUIDFromBytes(byte[])},
     * or is a random UUID if the Android ID is not available.
     * The device ID returned is stored in the SDK settings and has the same value on the next run.
     *
     * @param context Application context
     * @return Device ID
     */
    @NonNull
    public synchronized String getDeviceId(@NonNull Context context) {
        // A stored ID always wins. Otherwise a name-based UUID makes the same Android ID yield the
        // same device ID even after app data is cleared. An empty or null Android ID falls back to
        // a random UUID.
        if (this.deviceId == null) {
            SecurePreferences preferences = getPreferences(context);
            this.deviceId = preferences.getString(deviceIdKey);

            if (this.deviceId == null) {
                String androidId = DeviceInfo.getAndroidId(context);

                UUID id = null;
                // If android ID is available, create UUID from android ID
                if (!TextUtils.isEmpty(androidId)) {
                    try {
                        // UTF-8 is a charset every Java platform must support, so this catch is
                        // not expected to run.
                        id = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // If UUID was not generated from Android ID, issue a new UUID
                if (id == null) {
                    id = UUID.randomUUID();
                }

                this.deviceId = id.toString();
                preferences.putString(deviceIdKey, this.deviceId);
            }
        }

        return this.deviceId;
    }


    /**
     * <p>
     * Session ID value
     * </p>
     * The session ID is generated on first access and kept for the lifetime of this instance.
     *
     * @return Session ID value
     */
    @NonNull
    public synchronized String getSessionId() {
        // Created on first access only, so the value lasts for this process and is never
        // persisted.
        if (this.sessionId == null) {
            this.sessionId = generateUuid();
        }

        return this.sessionId;
    }

    /**
     * <p>
     * Set user identifier value
     * </p>
     * If this value changes, broadcast is sent
     *
     * @param userId User identifier value
     * @see #userIdChangedAction
     */
    public void setUserId(@Nullable String userId) {
        synchronized (userIdLock) {
            // TextUtils.equals treats two nulls as equal, so setting the same value again,
            // including null, sends no broadcast.
            if (!TextUtils.equals(this.userId, userId)) {
                this.userId = userId;

                // The intent carries no extras; receivers read the new value with getUserId().
                Intent intent = new Intent(userIdChangedAction);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }
    }

    /**
     * <p>
     * Start activity lifecycle tracking
     * </p>
     * If an activity has already been created the session starts immediately, otherwise it starts when the first activity is created.
     *
     * @param application Application
     */
    private void startActivityTracking(Application application) {
        ActivityLifecycleTracker.startTracking(application);

        // A positive count means initialize ran after an activity was already created, so the
        // session starts at once instead of waiting.
        int createdActivityCount = ActivityLifecycleTracker.getCreatedActivityCount();
        if (createdActivityCount > 0) {
            startSession();
        } else {
            ActivityLifecycleTracker.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
                    // Unregistering first makes this callback fire once; only the first created
                    // activity starts the session.
                    ActivityLifecycleTracker.unregisterActivityLifecycleCallbacks(this);
                    startSession();
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }
}
