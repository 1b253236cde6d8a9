package com.cynovio.android.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Runs work on the main (UI) thread.
 */
public final class UiThreadHelper {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreadHelper() {
    }

    /**
     * Runs the task at once when called on the UI thread, otherwise posts it there.
     */
    public static void runOnUiThread(@NonNull Runnable task) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * Posts the task to the UI thread, to run after the delay.
     */
    public static void runOnUiThreadDelayed(@NonNull Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
