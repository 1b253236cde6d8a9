/*
 * Gives push code static log methods at info, error, warning and debug levels, each forwarding to
 * the same level of CynoVioLog.
 */
package com.cynovio.android.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.CynoVioLog;

/**
 * Thin wrapper that passes every call to CynoVioLog with the same tag and message.
 */
public class PushLog {

    public static void i(@NonNull String tag, @NonNull String msg) {
        CynoVioLog.i(tag, msg);
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        CynoVioLog.e(tag, msg);
    }

    public static void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        // A null throwable falls back to the two-argument call, so CynoVioLog never receives a
        // null throwable from this method.
        if (throwable == null) {
            CynoVioLog.e(tag, msg);
        } else {
            CynoVioLog.e(tag, msg, throwable);
        }
    }

    public static void w(@NonNull String tag, @NonNull String msg) {
        CynoVioLog.w(tag, msg);
    }

    public static void w(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        // Same null check as the error overload, so a warning without a throwable uses the plain
        // two-argument call.
        if (throwable == null) {
            CynoVioLog.w(tag, msg);
        } else {
            CynoVioLog.w(tag, msg, throwable);
        }
    }

    public static void d(@NonNull String tag, @NonNull String msg) {
        CynoVioLog.d(tag, msg);
    }
}
