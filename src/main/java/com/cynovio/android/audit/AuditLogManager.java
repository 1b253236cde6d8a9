package com.cynovio.android.audit;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CynoVioLog;
import com.cynovio.android.logger.LogLevel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK modules' own audit trail (failed server calls, token changes, purchase steps). The
 * vendor's audit collector is not called from this build; entries go to the SDK log (logcat)
 * under their module tag, at their level, with their fields as JSON.
 */
public final class AuditLogManager {

    private static volatile AuditLogManager instance;

    private AuditLogManager() {
    }

    @NonNull
    public static AuditLogManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AuditLogManager.class) {
                if (instance == null) {
                    instance = new AuditLogManager();
                }
            }
        }
        return instance;
    }

    public void log(@NonNull String tag, @NonNull LogLevel level, @NonNull String message, @Nullable Map<String, Object> fields) {
        if (level == LogLevel.NONE) {
            return;
        }
        String entry = message + " " + new JSONObject(fields == null ? new HashMap<String, Object>() : fields);
        if (level == LogLevel.DEBUG) {
            CynoVioLog.d(tag, entry);
        } else if (level == LogLevel.INFO) {
            CynoVioLog.i(tag, entry);
        } else if (level == LogLevel.WARN) {
            CynoVioLog.w(tag, entry);
        } else {
            CynoVioLog.e(tag, entry);
        }
    }
}
