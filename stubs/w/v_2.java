package w;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play Billing 6.2.1's canned BillingResults (R8 name w.v_2), under
 * the field names the IAP SDK's billing client reads.
 */
public final class v_2 {
    /** OK. */
    public static final h a = a(0, "");
    /** Acknowledging is not supported by this client. */
    public static final h b = a(-2, "Client does not support acknowledging purchases.");
    /** No Play Store billing service on the device. */
    public static final h c = a(3, "Billing service unavailable on device.");
    /** Already connecting. */
    public static final h d = a(5, "Client is already in the process of connecting to billing service.");
    /** Empty SKU list. */
    public static final h e = a(5, "SKU list must not be empty.");
    /** Empty SKU type. */
    public static final h f = a(5, "SKU type must not be empty.");
    /** Invalid product type. */
    public static final h g = a(5, "Product type must not be empty.");
    /** Extra purchase parameters not supported. */
    public static final h h_2 = a(-2, "Client does not support extra params.");
    /** Invalid purchase token. */
    public static final h i = a(5, "Invalid purchase token.");
    /** An internal error. */
    public static final h j = a(6, "An internal error occurred.");
    /** Already connected (OK). */
    public static final h k = a(0, "");
    /** Service disconnected. */
    public static final h l = a(-1, "Service connection is disconnected.");
    /** Timeout. */
    public static final h m = a(-3, "Timeout communicating with service.");
    /** Subscriptions not supported. */
    public static final h n = a(-2, "Client does not support subscriptions.");
    /** Multi-item purchases not supported. */
    public static final h o = a(-2, "Client does not support multi-item purchases.");
    /** Offer ID tokens not supported. */
    public static final h p = a(-2, "Client does not support offer_id_token.");
    /** ProductDetails not supported. */
    public static final h q = a(-2, "Client does not support ProductDetails.");
    /** The purchase broadcast manager is missing. */
    public static final h s = a(5, "Purchases updated listener is not set.");

    private v_2() {
    }

    @NonNull
    public static h a(int code, @NonNull String debugMessage) {
        j2.c builder = h.a();
        builder.c = code;
        builder.b_3 = debugMessage;
        return builder.a();
    }
}
