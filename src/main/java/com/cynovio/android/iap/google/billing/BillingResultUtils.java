package com.cynovio.android.iap.google.billing;

import androidx.annotation.NonNull;

import j2.c;

import w.h;

/**
 * Utility class that creates and tests billing results.
 */
public class BillingResultUtils {

    /**
     * Returns whether the provided billing result is a failure.
     *
     * @param result The billing result to check.
     * @return Whether the provided billing result is a failure.
     */
    public static boolean isFailure(@NonNull h result) {
        return !isSuccess(result);
    }

    /**
     * Returns whether the provided billing result is a success.
     *
     * @param result The billing result to check.
     * @return Whether the provided billing result is a success.
     */
    public static boolean isSuccess(@NonNull h result) {
        // Only code 0 counts as success. Every other code is a failure, including the
        // user-canceled code 1.
        return result.a == 0;
    }

    /**
     * This builds the fixed results in BillingResults. Pass 0 as responseCode only when isSuccess
     * should accept the result.
     */
    public static h createResult(int responseCode, @NonNull String debugMessage) {
        c builder = h.a();
        builder.c = responseCode;
        builder.b_3 = debugMessage;
        return builder.a();
    }
}
