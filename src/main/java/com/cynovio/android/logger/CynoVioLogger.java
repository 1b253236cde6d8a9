package com.cynovio.android.logger;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CoreManager;
import com.cynovio.android.ServiceZone;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The logger's public face (the older SDK called it ToastLogger): after {@link #initialize}, each
 * message logged at a level goes through a {@link CoreLogger} to the log server of the configured
 * app key, with the user fields set so far. The SDK core must be initialized first
 * (CynoVioSdk.initialize), for the app context.
 */
public final class CynoVioLogger {
    private static final String TAG = "CynoVioLogger";
    /** The log server environment of the app's log projects. */
    private static final String CLOUD_ENVIRONMENT = "PUBLIC";
    /** The user fields ride in each log as one map under this '_' key: sending flattens it into the log. */
    private static final String USER_FIELDS = "_userFields";

    private static final Map<String, Object> userFields = new ConcurrentHashMap<>();
    @Nullable
    private static volatile CoreLogger logger;

    private CynoVioLogger() {
    }

    /**
     * Starts logging to the configured app key; a second call replaces the logger of the first.
     */
    public static synchronized void initialize(@NonNull CynoVioLoggerConfiguration configuration) {
        Context context = CoreManager.getInstance().getContext();
        CoreLogger created;
        try {
            created = new CoreLogger(context, CLOUD_ENVIRONMENT, ServiceZone.REAL, ApiVersion.V2,
                    configuration.getAppKey(), appVersion(context));
        } catch (MalformedURLException e) {
            LogUtils.error(TAG, "Cannot create the logger: " + e);
            return;
        }
        CoreLogger previous = logger;
        if (previous != null) {
            previous.stop();
        }
        created.start();
        logger = created;
    }

    /**
     * Adds a field to every log from now on; a null value removes it.
     */
    public static void setUserField(@NonNull String key, @Nullable String value) {
        if (value == null) {
            userFields.remove(key);
        } else {
            userFields.put(key, value);
        }
    }

    public static void debug(@NonNull String message) {
        log(LogLevel.DEBUG, message);
    }

    public static void info(@NonNull String message) {
        log(LogLevel.INFO, message);
    }

    public static void warn(@NonNull String message) {
        log(LogLevel.WARN, message);
    }

    public static void error(@NonNull String message) {
        log(LogLevel.ERROR, message);
    }

    public static void fatal(@NonNull String message) {
        log(LogLevel.FATAL, message);
    }

    private static void log(@NonNull LogLevel level, @NonNull String message) {
        CoreLogger current = logger;
        if (current == null) {
            LogUtils.warn(TAG, "Not initialized: call CynoVioLogger.initialize first.");
            return;
        }
        LogData log = new LogData();
        log.setLogLevel(level);
        log.setBody(message);
        if (!userFields.isEmpty()) {
            log.put(USER_FIELDS, new HashMap<String, Object>(userFields));
        }
        current.log(log);
    }

    /** The app's version name, the project version of its logs. */
    @NonNull
    public static String appVersion(@NonNull Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
