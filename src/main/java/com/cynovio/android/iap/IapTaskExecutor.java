/*
 * Runs IapTasks on one ExecutorService, by default single-threaded, so tasks run one at a time in
 * submission order.
 */
package com.cynovio.android.iap;

import android.support.annotation.NonNull;

import com.cynovio.android.function.BiConsumer;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class IapTaskExecutor {

    private final ExecutorService executorService;

    public IapTaskExecutor() {
        this(Executors.newSingleThreadExecutor());
    }

    /* package */ IapTaskExecutor(@NonNull ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Future.get wraps an IapException thrown by call in an ExecutionException.
     */
    public <T> Future<T> submit(@NonNull final IapTask<T> task) {
        return executorService.submit(task);
    }

    public <T> void execute(@NonNull final IapTask<T> task, @NonNull final BiConsumer<IapResult, T> consumer) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the worker thread, not the caller's.
                task.execute(consumer);
            }
        });
    }

    /**
     * Lets queued tasks finish but accepts no new ones.
     */
    public void shutdown() {
        executorService.shutdown();
    }

    @NonNull
    public List<Runnable> shutdownNow() {
        // Interrupts running work and returns tasks that never started.
        return executorService.shutdownNow();
    }

}
