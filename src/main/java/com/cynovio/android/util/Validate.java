/*
 * Static precondition checks that throw when a condition fails. Thread checks compare the current
 * thread with the main looper's thread, so they work without any view or activity.
 */
package com.cynovio.android.util;

import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * Argument and thread checks. A failed argument check throws IllegalArgumentException, a failed
 * thread check IllegalStateException.
 */
public final class Validate {

    private Validate() {
    }

    public static void notNull(@Nullable Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notNullOrEmpty(@Nullable CharSequence text, String message) {
        // Both null and "" fail this check; text made only of whitespace passes.
        if (TextUtil.isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void runningOnUiThread() {
        runningOnUiThread("This method must be called from the UI thread.");
    }

    public static void runningOnUiThread(String message) {
        if (!isUiThread()) {
            throw new IllegalStateException(message);
        }
    }

    public static void runningNotOnUiThread() {
        if (isUiThread()) {
            throw new IllegalStateException("This method must not be called from the UI thread.");
        }
    }

    private static boolean isUiThread() {
        // True only on the thread that owns the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
