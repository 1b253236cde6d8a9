/*
 * Wraps a cached thread pool whose threads are daemon threads named from a caller-given prefix
 * plus a per-instance counter. Pooled work is therefore easy to spot by thread name and does not
 * keep the process alive. The pool is built once in the constructor, and the getter returns that
 * same pool each time.
 */
package com.cynovio.android.push.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Named Executor
 */
public class NamedExecutor {
    private ExecutorService executor;
    private String prefix;
    private AtomicLong threadCounter = new AtomicLong(0);

    /**
     * Constructor
     *
     * @param prefix thread name prefix
     */
    public NamedExecutor(@NonNull String prefix) {
        this.prefix = prefix;

        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setDaemon(true);
                // The counter starts at zero and getAndIncrement returns the old value, so with
                // prefix "push" the threads are named push-0, push-1 and so on. Two executors
                // given the same prefix repeat these names.
                thread.setName(prefix + "-" + threadCounter.getAndIncrement());

                return thread;
            }
        });
    }

    /**
     * Returns executor instance.
     *
     * @return executor instance.
     */
    public ExecutorService getExecutor() {
        return executor;
    }
}
