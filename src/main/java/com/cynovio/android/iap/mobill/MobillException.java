/*
 * Carries a MobillResult as a checked exception, so callers can read the code, message and cause
 * of a failed request through getResult.
 */
package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Exception for mobill client API request failure.
 */
public class MobillException extends Exception {

    private static final long serialVersionUID = 3909623645210498193L;

    @NonNull
    private final MobillResult mResult;

    public MobillException(@NonNull MobillResult result) {
        // The exception message joins the code and message with a colon, so code 3 with message
        // "timeout" gives "3:timeout".
        super(result.getCode() + ":" + result.getMessage(), result.getCause());

        mResult = result;
    }

    public MobillException(int code, @Nullable String message, @Nullable Throwable cause) {
        this(new MobillResult(code, message, cause));
    }

    public MobillException(int code, @Nullable String message) {
        this(new MobillResult(code, message, null));
    }

    @NonNull
    public MobillResult getResult() {
        return mResult;
    }

}
