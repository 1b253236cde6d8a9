/*
 * Carries an IapResult as a checked exception. The message is the result's code and message joined
 * by a colon, and the cause is the result's cause.
 */
package com.cynovio.android.iap;

import androidx.annotation.NonNull;

/**
 * An in-app purchase failure, carrying its {@link IapResult}.
 */
public class IapException extends Exception {

    private static final long serialVersionUID = -4121960412547108377L;

    @NonNull
    private final IapResult result;

    public IapException(@NonNull IapResult result) {
        // For example, a result with code 6 and message "Failed" gives the exception message
        // "6:Failed".
        super(result.getCode() + ":" + result.getMessage(), result.getCause());
        this.result = result;
    }

    @NonNull
    public IapResult getResult() {
        return result;
    }
}
