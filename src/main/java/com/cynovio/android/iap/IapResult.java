package com.cynovio.android.iap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the result of a Toast IAP operation.
 */
public class IapResult {

    /**
     * OK for {@link IapResult#getCode() code}
     */
    public static final int OK = 0;

    /**
     * User cancelled for {@link IapResult#getCode() code}
     */
    public static final int USER_CANCELED = 1;

    /**
     * Service unavailable for {@link IapResult#getCode() code}
     */
    public static final int SERVICE_UNAVAILABLE = 2;

    /**
     * Billing unavailable for {@link IapResult#getCode() code}
     */
    public static final int BILLING_UNAVAILABLE = 3;

    /**
     * Product unavailable for {@link IapResult#getCode() code}
     */
    public static final int PRODUCT_UNAVAILABLE = 4;

    /**
     * Developer error for {@link IapResult#getCode() code}
     */
    public static final int DEVELOPER_ERROR = 5;

    /**
     * Error for {@link IapResult#getCode() code}
     */
    public static final int ERROR = 6;

    /**
     * Item already owned for {@link IapResult#getCode() code}
     */
    public static final int PRODUCT_ALREADY_OWNED = 7;

    /**
     * Item not yet owned for {@link IapResult#getCode() code}
     */
    public static final int PRODUCT_NOT_OWNED = 8;

    /**
     * User ID is not registered for {@link IapResult#getCode() code}
     */
    public static final int USER_ID_NOT_REGISTERED = 9;

    /**
     * Requested feature is not supported for {@link IapResult#getCode() code}
     */
    public static final int FEATURE_NOT_SUPPORTED = -2;

    /**
     * Service has been disconnected for {@link IapResult#getCode() code}
     */
    public static final int SERVICE_DISCONNECTED = -1;

    /**
     * Timeout communicating with service for {@link IapResult#getCode() code}
     */
    public static final int SERVICE_TIMEOUT = -3;

    /**
     * Purchase is pending for {@link IapResult#getCode() code}.
     */
    public static final int PURCHASE_PENDING = 10;

    /**
     * Failed to verify purchase for {@link IapResult#getCode() code}
     */
    public static final int VERIFY_PURCHASE_FAILED = 103;

    /**
     * Undefined error for {@link IapResult#getCode() code}
     */
    public static final int UNDEFINED_ERROR = 9999;


    /**
     * Inactivated app
     */
    public static final int INACTIVATED_APP = 101;

    /**
     * Network not connected
     */
    public static final int NETWORK_NOT_CONNECTED = 102;

    /**
     * Purchase already consumed
     */
    public static final int PURCHASE_ALREADY_CONSUMED = 104;

    /**
     * Purchase already refunded
     */
    public static final int PURCHASE_ALREADY_REFUNDED = 105;


    /**
     * OneStore service not logged in
     */
    public static final int ONESTORE_SERVICE_NOT_LOGGED_IN = 301;

    /**
     * OneStore service not updated or installed
     */
    public static final int ONESTORE_SERVICE_NOT_UPDATED_OR_INSTALLED = 302;

    /**
     * Abnormal purchase request on OneStore
     */
    public static final int ONESTORE_SECURITY_ERROR = 303;

    /**
     * OneStore purchase failed
     */
    public static final int ONESTORE_PURCHASE_FAILED = 304;


    /**
     * Galaxy service not logged in
     */
    public static final int GALAXY_NOT_LOGGED_IN = 501;

    /**
     * Galaxy service not updated or installed
     */
    public static final int GALAXY_NOT_UPDATED = 502;

    /**
     * Galaxy purchase failed
     */
    public static final int GALAXY_PURCHASE_FAILED = 504;

    /**
     * Galaxy service denied
     */
    public static final int GALAXY_SERVICE_DENIED = 505;


    /**
     * Any int is accepted. Codes outside the constants above are kept as given and map to "Unknown
     * error." in getResultMessages.
     */
    private final int code;

    private final String message;

    private final Throwable cause;

    /**
     * Neither argument is checked, and the message is not derived from the code, so it may differ
     * from getResultMessages(code).
     */
    public IapResult(int code, @NonNull String message, @Nullable Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public IapResult(int code, @NonNull String message) {
        this(code, message, null);
    }

    /**
     * The result code; {@link #OK} on success.
     **/
    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    /**
     * It may be null when no cause was given.
     */
    @Nullable
    public Throwable getCause() {
        return cause;
    }

    /**
     * Only OK (0) counts as success. PURCHASE_PENDING (10) is reported as a failure, like every
     * other code.
     */
    public boolean isSuccess() {
        return (code == IapResult.OK);
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        // The code is always written. putOpt omits a null cause, and also a null message if one
        // was passed despite the annotation.
        return new JSONObject()
                .putOpt(codeKey, code)
                .putOpt(messageKey, message)
                .putOpt(causeKey, cause);
    }

    @Nullable
    public String toJsonString() {
        String jsonString = null;
        // Null on JSONException, with the trace printed.
        try {
            jsonString = toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    @Nullable
    public String toJsonPrettyString() {
        String jsonPrettyString = null;
        try {
            jsonPrettyString = toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonPrettyString;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints "IapResult: null" if serialization fails.
        return "IapResult: " + toJsonPrettyString();
    }

    public static IapResult newSuccess(@NonNull String message) {
        return new IapResult(OK, message);
    }

    public static IapResult newSuccess() {
        // Uses the same text that getResultMessages gives for OK.
        return new IapResult(OK, "Success.");
    }

    /**
     * Get IAP Result message from error code.
     *
     * @param code {@link #code IAP Result code}
     * @return Error message {@link #message IAP Message}
     */
    public static String getResultMessages(int code) {
        final String msg;
        // A new constant needs its own case here; without one it gets "Unknown error.".
        switch (code) {
            case OK:
                msg = "Success.";
                break;
            case USER_CANCELED:
                msg = "User canceled.";
                break;
            case SERVICE_UNAVAILABLE:
                msg = "Service is unavailable.";
                break;
            case BILLING_UNAVAILABLE:
                msg = "API version is not supported.";
                break;
            case PRODUCT_UNAVAILABLE:
                msg = "Requested product is unavailable.";
                break;
            case DEVELOPER_ERROR:
                msg = "Developer error.";
                break;
            case ERROR:
                msg = "Fatal error during the API action.";
                break;
            case PRODUCT_ALREADY_OWNED:
                msg = "Failure to purchase since product is already owned.";
                break;
            case PRODUCT_NOT_OWNED:
                msg = "Failure to consume since product is not owned.";
                break;
            case USER_ID_NOT_REGISTERED:
                msg = "User ID is not registered.";
                break;
            case FEATURE_NOT_SUPPORTED:
                msg = "Requested feature is not supported.";
                break;
            case SERVICE_DISCONNECTED:
                msg = "Store service is not connected.";
                break;
            case SERVICE_TIMEOUT:
                msg = "Timeout communicating with service.";
                break;
            // UNDEFINED_ERROR (9999) has its own text, distinct from the "Unknown error." default.
            case UNDEFINED_ERROR:
                msg = "Undefined error.";
                break;
            case VERIFY_PURCHASE_FAILED:
                msg = "Failure to verify purchase.";
                break;

            case INACTIVATED_APP:
                msg = "App is not active.";
                break;
            case NETWORK_NOT_CONNECTED:
                msg = "Network not connected.";
                break;
            case PURCHASE_ALREADY_CONSUMED:
                msg = "Purchase already consumed.";
                break;
            case PURCHASE_ALREADY_REFUNDED:
                msg = "Purchase already refunded.";
                break;

            case ONESTORE_SERVICE_NOT_LOGGED_IN:
                msg = "OneStore service is not logged in.";
                break;
            case ONESTORE_SERVICE_NOT_UPDATED_OR_INSTALLED:
                msg = "OneStore service is not updated or installed.";
                break;
            case ONESTORE_SECURITY_ERROR:
                msg = "Abnormal purchase request.";
                break;
            case ONESTORE_PURCHASE_FAILED:
                msg = "Purchase request failed.";
                break;

            case GALAXY_NOT_LOGGED_IN:
                msg = "Galaxy service is not logged in.";
                break;
            case GALAXY_NOT_UPDATED:
                msg = "Galaxy service is not updated or installed.";
                break;
            case GALAXY_PURCHASE_FAILED:
                msg = "Galaxy purchase failed.";
                break;
            case GALAXY_SERVICE_DENIED:
                msg = "Galaxy service denied.";
                break;

            default:
                msg = "Unknown error.";
                break;
        }
        return msg;
    }

    private static final String codeKey = "code";

    private static final String messageKey = "message";

    private static final String causeKey = "cause";

}
