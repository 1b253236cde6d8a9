package com.cynovio.android.push.concurrent;

import androidx.annotation.Nullable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Future} that is complete from the start and holds the given value.
 *
 * @param <V> value type
 */
class ImmediateFuture<V> implements Future<V> {
    @Nullable
    private final V value;

    ImmediateFuture(@Nullable V value) {
        this.value = value;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return value;
    }
}
