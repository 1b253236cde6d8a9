/*
 * Passes a billing result and an optional value from the thread calling setResult to a thread
 * blocked in await, through one lock. If setResult ran first, await returns at once. Otherwise it
 * waits once and then throws BillingException with NO_RESPONSE if nothing arrived, or with the
 * delivered result if it is a failure; in every other case it returns the value.
 */
package com.cynovio.android.iap.google.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import w.h;

/**
 * Holds a billing result delivered from another thread and lets a caller wait for it.
 */
class ResultWaiter<T> {

    private final long timeoutMillis;

    private final Object lock = new Object();

    @Nullable
    private T value;

    @Nullable
    private h result;

    public ResultWaiter(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public ResultWaiter() {
        this(0);
    }

    @Nullable
    public T await() throws BillingException, InterruptedException {
        synchronized (lock) {
            if (result == null) {
                // A timeout of 0, the no-argument default, makes Object.wait block with no time
                // limit.
                lock.wait(timeoutMillis);
            }
        }

        if (result == null) {
            throw new BillingException(BillingResults.NO_RESPONSE);
        }

        // A failure is any result whose response code is not 0.
        if (BillingResultUtils.isFailure(result)) {
            throw new BillingException(result);
        }

        return value;
    }

    public void setResult(@NonNull h result, @Nullable T value) {
        synchronized (lock) {
            this.result = result;
            this.value = value;
            lock.notifyAll();
        }
    }
}
