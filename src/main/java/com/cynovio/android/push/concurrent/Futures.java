package com.cynovio.android.push.concurrent;

import android.support.annotation.AnyThread;

import java.util.concurrent.Future;

/**
 * Static utility methods pertaining to the {@link Future} interface.
 */
public class Futures {
    private Futures() {
    }

    /**
     * Returns a {@link Future} with the immediate result.
     *
     * @param value the value we need to returns immediately.
     * @param <TResult> return value type
     * @return a successful {@link Future}.
     */
    @AnyThread
    public static <TResult> Future<TResult> immediate(TResult value) {
        // The value is passed through unchanged, null included.
        return new ImmediateFuture<>(value);
    }
}
