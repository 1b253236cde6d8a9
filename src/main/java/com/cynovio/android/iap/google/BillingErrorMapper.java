/*
 * Turns a billing result into an IapResult that carries a numeric code, a readable message and the
 * exception it came from. fromServiceException wraps the raw result in a BillingException and
 * hands it to toIapResult. toIapResult picks the code and a default message from the result's a
 * value, then lets a non-empty b text replace the message.
 */
package com.cynovio.android.iap.google;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.google.billing.BillingException;
import com.cynovio.android.util.TextUtil;

import w.h;

/**
 * The class that maps {@link BillingException} or a billing result to {@link IapResult}.
 */
class BillingErrorMapper {
    /**
     * Holds no state, and both mapping methods are static, so callers use them without an
     * instance.
     */
    public BillingErrorMapper() {

    }

    @NonNull
    public static IapResult fromServiceException(@NonNull h billingResult) {
        // Wrapping first keeps one mapping path, and the new BillingException is passed into the
        // returned IapResult.
        return toIapResult(new BillingException(billingResult));
    }

    @NonNull
    public static IapResult toIapResult(@NonNull BillingException e) {
        int code;
        String message;
        // Known billing response codes are passed through; anything else becomes 9999.
        switch (e.getResult().a) {
            case 0:
                code = 0;
                message = "Success.";
                break;

            case 1:
                code = 1;
                message = "User canceled.";
                break;

            case 2:
                code = 2;
                message = "Service is unavailable.";
                break;

            case 3:
                code = 3;
                message = "API version is not supported.";
                break;

            case 4:
                code = 4;
                message = "Requested product is unavailable.";
                break;

            case 5:
                code = 5;
                message = "Developer error.";
                break;

            case 6:
                code = 6;
                message = "Fatal error during the API action.";
                break;

            case 7:
                code = 7;
                message = "Failure to purchase since product is already owned.";
                break;

            case 8:
                code = 8;
                message = "Failure to consume since product is not owned.";
                break;

            case -2:
                code = -2;
                message = "Requested feature is not supported.";
                break;

            case 12:
                code = 12;
                message = "A network error occurred during the operation.";
                break;

            case -1:
                code = -1;
                message = "Store service is not connected.";
                break;

            case -3:
                code = -3;
                message = "Timeout communicating with service.";
                break;

            default:
                code = 9999;
                message = "Unknown error.";
                break;
        }

        // Whenever the b text is non-empty it replaces the fixed message, so the fixed strings
        // above appear only when no debug text came back; the code is left as chosen.
        String debugMessage = e.getResult().b;
        if (!TextUtil.isEmpty(debugMessage)) {
            // Use the debug message if you have one.
            message = debugMessage;
        }

        return new IapResult(code, message, e);
    }
}
