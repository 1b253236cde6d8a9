package com.cynovio.android.push.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;

/**
 * The push SDK's shared background executor (image downloads, notification building).
 */
public final class DefaultExecutor {
    private static final NamedExecutor EXECUTOR = new NamedExecutor("push-default");

    private DefaultExecutor() {
    }

    @NonNull
    public static ExecutorService getExecutor() {
        return EXECUTOR.getExecutor();
    }
}
