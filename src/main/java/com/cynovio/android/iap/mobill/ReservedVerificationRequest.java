package com.cynovio.android.iap.mobill;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It provides functions for verification request of a reserved purchase in Mobill service.
 */
class ReservedVerificationRequest extends MobillRequestPost {
    /**
     * Mobill API version.
     */
    private static final String API_VERSION = "v2.1";

    /**
     * Request URL.
     */
    @NonNull
    private final URL url;

    /**
     * Body data.
     */
    @NonNull
    private final String body;

    /**
     * Creates a new instance of {@code ReservedVerificationRequest}.
     *
     * @param baseUrl   The base URL
     * @param appKey    The app key
     * @param paymentId The payment id
     * @param params    The optional verification parameters of the reserved purchase
     * @throws MalformedURLException if invalid url
     * @throws JSONException         if invalid JSON string for the request
     */
    public ReservedVerificationRequest(@NonNull URL baseUrl, @NonNull String appKey, @NonNull String paymentId, @NonNull ReservedVerificationParams params) throws MalformedURLException, JSONException {
        super(appKey, params.getHeaders());

        // The payment id becomes one encoded path segment, giving a URL that ends in
        // /sdk/v2.1/verify/{paymentId}.
        Uri uri = buildVerifyUri(baseUrl, paymentId);

        url = new URL(uri.toString());
        body = buildBody(params);
    }

    @Nullable
    @Override
    public String getBody() {
        return body;
    }

    @NonNull
    @Override
    public URL getUrl() {
        return url;
    }

    @NonNull
    private static String buildBody(@NonNull ReservedVerificationParams params) throws JSONException {
        // Unlike the unreserved request, no userKey, price, currency or location is sent;
        // paymentSeq is sent instead. Null values are skipped by putOpt.
        JSONObject object = new JSONObject()
                .putOpt("userChannel", "GF")
                .putOpt("productId", params.getProductId())
                .putOpt("paymentSeq", params.getPaymentSequence())
                .putOpt("receipt", params.getPurchaseData())
                .putOpt("signature", params.getPurchaseSignature());

        // Extras are applied last, so an extra key matching a fixed field such as "receipt"
        // replaces it. On Android, a null extra value removes that key.
        Map<String, String> extras = params.getExtras();
        if (extras != null) {
            Set<String> keySet = extras.keySet();
            for (String key : keySet) {
                object.put(key, extras.get(key));
            }
        }
        return object.toString();
    }

    /**
     * Appends the verify segments after the base URL's own path; appendPath encodes the payment
     * id.
     */
    private static Uri buildVerifyUri(@NonNull URL baseUrl, @NonNull String paymentId) {
        Uri.Builder uriBuilder = Uri.parse(baseUrl.toString()).buildUpon()
                .appendPath("sdk").appendPath(API_VERSION).appendPath("verify").appendPath(paymentId);
        return uriBuilder.build();
    }
}
