/*
 * Passes each log call straight to android.util.Log with the caller's tag and message, adding no
 * level check or tag prefix.
 */
package com.cynovio.android;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The SDK's logcat output.
 */
public final class CynoVioLog {

    /**
     * The class has only static methods, so no instance is made.
     */
    private CynoVioLog() {
    }

    public static void d(@NonNull String tag, @NonNull String msg) {
        Log.d(tag, msg);
    }

    public static void i(@NonNull String tag, @NonNull String msg) {
        Log.i(tag, msg);
    }

    public static void w(@NonNull String tag, @NonNull String msg) {
        Log.w(tag, msg);
    }

    /**
     * A null throwable logs the message with no stack trace.
     */
    public static void w(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        Log.e(tag, msg);
    }

    public static void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
