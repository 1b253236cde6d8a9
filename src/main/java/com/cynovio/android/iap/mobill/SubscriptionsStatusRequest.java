package com.cynovio.android.iap.mobill;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It provides functions for query subscriptions status request in Mobill service.
 */
class SubscriptionsStatusRequest extends MobillRequestPost {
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
    @Nullable
    private final String body;

    /**
     * Creates a new instance of {@code SubscriptionsStatusRequest}.
     *
     * @param baseUrl the base url
     * @param appKey  the app key
     * @param params  The optional query subscriptions status params
     * @throws MalformedURLException if invalid url
     * @throws JSONException         if invalid JSON string for the request
     */
    public SubscriptionsStatusRequest(@NonNull URL baseUrl, @NonNull String appKey, @NonNull QuerySubscriptionsStatusParams params) throws MalformedURLException, JSONException {
        super(appKey, params.getHeaders());
        // The base URL's own path is kept and the segments are added after it, ending in
        // /sdk/v2.1/payments/userSubscriptions.
        Uri.Builder uriBuilder = Uri.parse(baseUrl.toString()).buildUpon()
                .appendPath("sdk").appendPath(API_VERSION).appendPath("payments").appendPath("userSubscriptions");
        Uri uri = uriBuilder.build();

        url = new URL(uri.toString());
        body = buildBody(params);
    }

    /**
     * Returns the body data from parameters.
     *
     * @param params The optional query subscriptions status params
     * @return The body data
     * @throws JSONException if invalid JSON string for the request
     */
    @NonNull
    private static String buildBody(@NonNull QuerySubscriptionsStatusParams params) throws JSONException {
        JSONObject object = new JSONObject();
        // Unlike the purchase queries, this body carries no market field.
        object.putOpt("userChannel", "GF");
        // putOpt skips null values, so a null user id leaves userKey out.
        object.putOpt("userKey", params.getUserId());
        // A boolean is never null, so includeExpired is always sent, and false is sent explicitly
        // rather than omitted.
        object.putOpt("includeExpired", params.isIncludeExpiredSubscriptions());
        return object.toString();
    }

    @Override
    @Nullable
    public String getBody() {
        return body;
    }

    @Override
    @NonNull
    public URL getUrl() {
        return url;
    }
}
