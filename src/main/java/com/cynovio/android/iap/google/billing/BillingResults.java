package com.cynovio.android.iap.google.billing;

import w.h;

/**
 * Provides predefined billing result objects.
 */
public final class BillingResults {

    /**
     * Result for success.
     */
    public static final h SUCCESS = BillingResultUtils.createResult(
            0,
            BillingMessages.SUCCESS_MESSAGE
    );

    /**
     * Result when the user canceled the purchase.
     */
    public static final h USER_CANCELED = BillingResultUtils.createResult(
            1,
            BillingMessages.USER_CANCELED_MESSAGE
    );

    /**
     * Result when the billing client is null.
     */
    public static final h BILLING_CLIENT_NULL = BillingResultUtils.createResult(
            5,
            BillingMessages.NULL_CLIENT_MESSAGE
    );

    /**
     * Result when there is no response from Google, such as a timeout event.
     */
    public static final h NO_RESPONSE = BillingResultUtils.createResult(
            6,
            BillingMessages.NO_RESPONSE_MESSAGE
    );

    /**
     * Result for when there is no data in the response from Google.
     */
    public static final h NO_DATA = BillingResultUtils.createResult(
            6,
            BillingMessages.NO_DATA_MESSAGE
    );

    /**
     * Result for an uncategorized error.
     */
    public static final h ERROR = BillingResultUtils.createResult(
            6,
            BillingMessages.ERROR_MESSAGE
    );
}
