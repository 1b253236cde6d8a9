/*
 * Holds one process-wide instance that sends each audit entry two ways: straight to logcat, and to
 * a CoreLogger for the entry's tag. The CoreLogger is built and started on first use and is never
 * removed from the map. Logger lookup is serialized by the instance lock, so each tag gets at most
 * one CoreLogger even when several threads log at once.
 */
package com.cynovio.android.audit;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CynoVioLog;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.logger.ApiVersion;
import com.cynovio.android.logger.CoreLogger;
import com.cynovio.android.logger.CynoVioLogger;
import com.cynovio.android.logger.LogData;
import com.cynovio.android.logger.LogLevel;

import org.json.JSONObject;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK modules' own audit trail (failed server calls, token changes, purchase steps). Each
 * entry goes to the SDK log (logcat) under its module tag, and through the logger
 * ({@link CoreLogger}, one per tag, the tag as its project name) to the log server, with its fields
 * as one map that sending flattens into the log.
 */
public final class AuditLogManager {

    private static final String CLOUD_ENVIRONMENT = "PUBLIC";
    private static final String FIELDS = "_fields";

    private static volatile AuditLogManager instance;

    @NonNull
    private final Context context;
    private final Map<String, CoreLogger> loggers = new HashMap<>();

    private AuditLogManager(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public static AuditLogManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AuditLogManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so a singleton first created from an
                    // activity does not hold that activity; the context passed on later calls is
                    // ignored.
                    instance = new AuditLogManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void log(@NonNull String tag, @NonNull LogLevel level, @NonNull String message, @Nullable Map<String, Object> fields) {
        // NONE drops the entry before either output.
        if (level == LogLevel.NONE) {
            return;
        }
        // A null fields map prints as "{}", so the logcat line is always the message followed by a
        // JSON object.
        String entry = message + " " + new JSONObject(fields == null ? new HashMap<String, Object>() : fields);
        if (level == LogLevel.DEBUG) {
            CynoVioLog.d(tag, entry);
        } else if (level == LogLevel.INFO) {
            CynoVioLog.i(tag, entry);
        } else if (level == LogLevel.WARN) {
            CynoVioLog.w(tag, entry);
        } else {
            // Every level other than DEBUG, INFO and WARN goes to the error log.
            CynoVioLog.e(tag, entry);
        }

        CoreLogger logger = logger(tag);
        // When the logger could not be built, the entry reaches only logcat. Failures are not
        // cached, so the next call for that tag tries again.
        if (logger != null) {
            LogData log = new LogData();
            log.setLogLevel(level);
            log.setBody(message);
            if (fields != null) {
                // The fields are copied into a new map under "_fields", so changes the caller
                // makes afterwards do not reach the queued entry.
                log.put(FIELDS, new HashMap<String, Object>(fields));
            }
            logger.log(log);
        }
    }

    @Nullable
    private synchronized CoreLogger logger(@NonNull String tag) {
        CoreLogger logger = loggers.get(tag);
        if (logger == null) {
            try {
                logger = new CoreLogger(context, CLOUD_ENVIRONMENT, ServiceZone.REAL, ApiVersion.V2, tag,
                        CynoVioLogger.appVersion(context));
            } catch (MalformedURLException e) {
                CynoVioLog.e(tag, "Cannot create the audit logger.", e);
                return null;
            }
            logger.start();
            loggers.put(tag, logger);
        }
        return logger;
    }
}
