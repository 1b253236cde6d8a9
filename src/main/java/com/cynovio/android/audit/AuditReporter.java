package com.cynovio.android.audit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovio.android.logger.LogLevel;

import java.util.Collections;

/**
 * Records that an SDK module (e.g. "push-fcm", "iap-google") is in use, in the audit trail.
 */
public final class AuditReporter {

    private static final String TAG = "cynovio-audit";

    private AuditReporter() {
    }

    public static void reportUsage(@NonNull Context context, @NonNull String module) {
        AuditLogManager.getInstance(context).log(TAG, LogLevel.INFO, "Module in use.",
                Collections.<String, Object>singletonMap("module", module));
    }
}
