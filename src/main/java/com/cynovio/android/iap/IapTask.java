/*
 * Wraps an IAP operation as a Callable whose result is either returned or turned into a callback.
 */
package com.cynovio.android.iap;

import android.support.annotation.NonNull;

import com.cynovio.android.function.BiConsumer;

import java.util.concurrent.Callable;

public abstract class IapTask<T> implements Callable<T> {

    @Override
    @NonNull
    public abstract T call() throws IapException;

    /**
     * Runs call on the current thread and reports IapResults.SUCCESS with the result, or the
     * exception's own result with null; other exceptions propagate.
     */
    public void execute(@NonNull BiConsumer<IapResult, T> callback) {
        try {
            callback.accept(IapResults.SUCCESS, call());
        } catch (IapException e) {
            callback.accept(e.getResult(), null);
        }
    }

}
