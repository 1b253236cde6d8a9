/*
 * Static logging helpers for the purchase module. Each one passes its tag, message and optional
 * throwable unchanged to CynoVioLog, and the private constructor keeps the class from being
 * instantiated.
 */
package com.cynovio.android.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CynoVioLog;

/**
 * Logcat output of the in-app purchase module.
 */
public final class IapLog {

    private IapLog() {
    }

    public static void d(@NonNull String tag, @NonNull String msg) {
        CynoVioLog.d(tag, msg);
    }

    public static void i(@NonNull String tag, @NonNull String msg) {
        CynoVioLog.i(tag, msg);
    }

    public static void w(@NonNull String tag, @NonNull String msg) {
        CynoVioLog.w(tag, msg);
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        CynoVioLog.e(tag, msg);
    }

    /**
     * The throwable may be null. It is handed to CynoVioLog as it is.
     */
    public static void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
        CynoVioLog.e(tag, msg, tr);
    }
}
