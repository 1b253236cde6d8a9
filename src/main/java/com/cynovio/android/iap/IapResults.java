/*
 * Collects the IapResult values that the SDK reuses, along with factories for results that carry a
 * message or a cause. The constants are shared instances built once in the static initializer.
 * newResult translates a Mobill failure into IapResult codes and keeps the exception as the cause.
 * The other factories each fix a code and a message pattern.
 */
package com.cynovio.android.iap;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.mobill.MobillException;
import com.cynovio.android.iap.mobill.MobillResult;

/**
 * The in-app purchase results the SDK reports, and their factories. Codes are those of
 * {@link IapResult}.
 */
public final class IapResults {

    public static final IapResult SUCCESS = IapResult.newSuccess();

    public static final IapResult SERVICE_DISCONNECTED = new IapResult(IapResult.SERVICE_DISCONNECTED,
            IapResult.getResultMessages(IapResult.SERVICE_DISCONNECTED));

    public static final IapResult SERVICE_UNAVAILABLE = new IapResult(IapResult.SERVICE_UNAVAILABLE,
            IapResult.getResultMessages(IapResult.SERVICE_UNAVAILABLE));

    /**
     * This uses the DEVELOPER_ERROR code and not a code of its own. Callers can only tell it apart
     * from other developer errors by its message or by comparing the instance.
     */
    public static final IapResult PURCHASE_IN_PROGRESS = new IapResult(IapResult.DEVELOPER_ERROR,
            "Another purchase is in progress.");

    public static final IapResult PURCHASE_PENDING = new IapResult(IapResult.PURCHASE_PENDING,
            "Purchase is pending.");

    /**
     * This is reported with the generic ERROR code.
     */
    public static final IapResult PURCHASE_CANNOT_BE_PROCESSED = new IapResult(IapResult.ERROR,
            "Purchase cannot be processed.");

    public static final IapResult PRODUCT_ALREADY_OWNED = new IapResult(IapResult.PRODUCT_ALREADY_OWNED,
            IapResult.getResultMessages(IapResult.PRODUCT_ALREADY_OWNED));

    public static final IapResult USER_ID_NOT_REGISTERED = new IapResult(IapResult.USER_ID_NOT_REGISTERED,
            IapResult.getResultMessages(IapResult.USER_ID_NOT_REGISTERED));

    /**
     * Each NULL_ result has code ERROR and a message built from its name. For example, "Store
     * code" gives "Store code is null or empty.".
     */
    public static final IapResult NULL_STORE_CODE = newNullValue("Store code");
    public static final IapResult NULL_USER_ID = newNullValue("User ID");
    public static final IapResult NULL_PRODUCT_ID = newNullValue("Product ID");
    public static final IapResult NULL_PRODUCT_TYPE = newNullValue("Product type");
    public static final IapResult NULL_PRODUCT_TITLE = newNullValue("Product title");
    public static final IapResult NULL_PRODUCT_SEQUENCE = newNullValue("Product sequence");
    public static final IapResult NULL_PRICE_CURRENCY_CODE = newNullValue("Price currency code");
    public static final IapResult NULL_PAYMENT_SEQUENCE = newNullValue("Payment sequence");
    public static final IapResult NULL_ORDER_ID = newNullValue("Order ID");
    public static final IapResult NULL_ACCESS_TOKEN = newNullValue("Access token");
    public static final IapResult NULL_UPDATE_PURCHASES = newNullValue("Updated purchase list");

    private IapResults() {
    }

    @NonNull
    private static IapResult newNullValue(@NonNull String name) {
        return new IapResult(IapResult.ERROR, name + " is null or empty.");
    }

    /**
     * Maps a Mobill (IAP server) failure: the client-side codes to their IAP codes, the server's own
     * result codes as they are. The exception stays the cause.
     */
    @NonNull
    public static IapResult newResult(@NonNull MobillException e) {
        MobillResult result = e.getResult();
        final int code;
        // Mobill codes 0, 1, 2, 8 and 9 are translated to IapResult codes. Any other code is
        // copied unchanged. For example, Mobill code 2 becomes NETWORK_NOT_CONNECTED, while a code
        // of 5 stays 5.
        switch (result.getCode()) {
            case 0:
                code = IapResult.OK;
                break;
            case 1:
                code = IapResult.ERROR;
                break;
            case 2:
                code = IapResult.NETWORK_NOT_CONNECTED;
                break;
            case 8:
                code = IapResult.INACTIVATED_APP;
                break;
            case 9:
                code = IapResult.DEVELOPER_ERROR;
                break;
            default:
                code = result.getCode();
                break;
        }
        String message = result.getMessage();
        // When the server gives no message, the standard message for the mapped code is used. The
        // MobillException is attached as the cause in every case.
        return new IapResult(code, message != null ? message : IapResult.getResultMessages(code), e);
    }

    @NonNull
    public static IapResult newDeveloperError(@NonNull String message) {
        return new IapResult(IapResult.DEVELOPER_ERROR, message);
    }

    @NonNull
    public static IapResult newError(@NonNull String message) {
        return new IapResult(IapResult.ERROR, message);
    }

    @NonNull
    public static IapResult newInterruptedException(@NonNull Throwable throwable) {
        return new IapResult(IapResult.ERROR, "The thread was interrupted.", throwable);
    }

    @NonNull
    public static IapResult newJsonParsingError(@NonNull Throwable throwable) {
        // The throwable's message is joined into the text. If that message is null, the result
        // reads "JSON parsing error: null".
        return new IapResult(IapResult.ERROR, "JSON parsing error: " + throwable.getMessage(), throwable);
    }

    @NonNull
    public static IapResult newNoSuchAlgorithmException(@NonNull Throwable throwable) {
        return new IapResult(IapResult.ERROR, "No such algorithm: " + throwable.getMessage(), throwable);
    }

    @NonNull
    public static IapResult newProductAlreadyOwned(@NonNull String message) {
        return new IapResult(IapResult.PRODUCT_ALREADY_OWNED, message);
    }

    @NonNull
    public static IapResult newProductNotActivated(@NonNull String message) {
        // This and newProductNotRegistered share the PRODUCT_UNAVAILABLE code. Only the message
        // tells the two cases apart.
        return new IapResult(IapResult.PRODUCT_UNAVAILABLE, message);
    }

    @NonNull
    public static IapResult newProductNotRegistered(@NonNull String message) {
        return new IapResult(IapResult.PRODUCT_UNAVAILABLE, message);
    }

    @NonNull
    public static IapResult newProductTypeNotSupported(@NonNull String message) {
        // An unsupported product type is reported as FEATURE_NOT_SUPPORTED.
        return new IapResult(IapResult.FEATURE_NOT_SUPPORTED, message);
    }
}
