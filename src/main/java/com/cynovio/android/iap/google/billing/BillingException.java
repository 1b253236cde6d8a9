package com.cynovio.android.iap.google.billing;

import androidx.annotation.NonNull;

import w.h;

/**
 * Exception class representing an abnormal result from a Google billing request.
 */
public class BillingException extends Exception {

    /**
     * Constructor.
     *
     * @param result The billing result object that occurred.
     */
    public BillingException(@NonNull h result) {
        // The message is field a of the result, a colon, then field b.
        super(result.a + ":" + result.b);

        mResult = result;
    }

    /**
     * Changing this value breaks deserialization of instances that were serialized with the old
     * value.
     */
    private static final long serialVersionUID = -1035920662286062294L;

    private final h mResult;

    /**
     * Returns the result of this exception.
     *
     * @return The result of this exception.
     */
    public h getResult() {
        return mResult;
    }
}
