/*
 * Fixed debug message strings that BillingResults pairs with response codes when it builds its
 * predefined billing results.
 */
package com.cynovio.android.iap.google.billing;

final class BillingMessages {

    public BillingMessages() {
    }

    static final String SUCCESS_MESSAGE = "Success.";

    static final String USER_CANCELED_MESSAGE = "User canceled.";

    static final String NULL_CLIENT_MESSAGE = "Billing client can't be null.";

    static final String NO_RESPONSE_MESSAGE = "No response.";

    static final String NO_DATA_MESSAGE = "No data.";

    static final String ERROR_MESSAGE = "Error.";
}
