package com.pridalio.android.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridalio.android.ToastLog;

/**
 * Thin wrapper that passes every call to ToastLog with the same tag and message.
 */
public class PushLog {

    public static void i(@NonNull String tag, @NonNull String msg) {
        ToastLog.i(tag, msg);
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        ToastLog.e(tag, msg);
    }

    public static void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        // A null throwable falls back to the two-argument call instead of passing null on.
        if (throwable == null) {
            ToastLog.e(tag, msg);
        } else {
            ToastLog.e(tag, msg, throwable);
        }
    }

    public static void w(@NonNull String tag, @NonNull String msg) {
        ToastLog.w(tag, msg);
    }

    public static void w(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        if (throwable == null) {
            ToastLog.w(tag, msg);
        } else {
            ToastLog.w(tag, msg, throwable);
        }
    }

    public static void d(@NonNull String tag, @NonNull String msg) {
        ToastLog.d(tag, msg);
    }
}
