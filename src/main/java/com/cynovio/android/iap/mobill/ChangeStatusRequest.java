/*
 * Builds the POST request that changes a payment's status, computing the URL and JSON body once in
 * the constructor for the getters to return; the app key and the params' headers go to the
 * superclass.
 */
package com.cynovio.android.iap.mobill;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeStatusRequest extends MobillRequestPost {

    private static final String API_VERSION = "v2.1";

    private final URL url;
    private final String body;

    public ChangeStatusRequest(@NonNull URL url, @NonNull String appKey, @NonNull ChangeStatusParams params) throws MalformedURLException, JSONException {
        super(appKey, params.getHeaders());
        // Segments are appended after any existing base path, so a base path /base becomes
        // /base/sdk/v2.1/payments/change.
        final Uri requestUri = Uri.parse(url.toString())
                .buildUpon()
                .appendPath("sdk")
                .appendPath(API_VERSION)
                .appendPath("payments")
                .appendPath("change")
                .build();
        this.url = new URL(requestUri.toString());
        this.body = createBody(params);
    }

    @NonNull
    private String createBody(@NonNull ChangeStatusParams params) throws JSONException {
        // putOpt leaves out null values, so a missing token or status is absent from the JSON
        // rather than sent as null.
        return new JSONObject()
                .putOpt("accessToken", params.getAccessToken())
                .putOpt("status", params.getPurchaseStatus())
                .toString();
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
