/*
 * Builds the POST request that consumes a payment, computing the URL and JSON body once in the
 * constructor for the getters to return; the app key and the params' headers go to the superclass.
 */
package com.cynovio.android.iap.mobill;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ConsumeRequest extends MobillRequestPost {

    private static final String API_VERSION = "v1";

    private final URL url;
    private final String body;

    public ConsumeRequest(@NonNull URL url, @NonNull String appKey, @NonNull ConsumptionParams params) throws MalformedURLException, JSONException {
        super(appKey, params.getHeaders());

        // Unlike the status-change request, the version segment comes first, so a base path /base
        // becomes /base/v1/service/consume.
        final Uri requestUri = Uri.parse(url.toString())
                .buildUpon()
                .appendPath(API_VERSION)
                .appendPath("service")
                .appendPath("consume")
                .build();
        this.url = new URL(requestUri.toString());
        this.body = createBody(params);
    }

    @NonNull
    private String createBody(@NonNull ConsumptionParams params) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        // putOpt leaves out null values, so a missing payment sequence or token is absent from the
        // JSON.
        jsonObject.putOpt("paymentSeq", params.getPaymentSequence());
        jsonObject.putOpt("accessToken", params.getAccessToken());
        return jsonObject.toString();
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
}
