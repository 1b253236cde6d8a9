package com.cynovio.android.iap.mobill;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It provides functions for query consumable purchases request in Mobill service.
 */
class ConsumablePurchasesRequest extends MobillRequestPost {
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
     * Creates a new instance of {@code ConsumablePurchasesRequest}.
     *
     * @param baseUrl       The base url
     * @param appKey        App Key
     * @param channel       The market id
     * @param params        The optional consumable purchase query parameters
     * @throws MalformedURLException if invalid url
     * @throws JSONException         if invalid JSON string for the request
     */
    public ConsumablePurchasesRequest(@NonNull URL baseUrl, @NonNull String appKey, @NonNull String channel, @NonNull QueryConsumablePurchasesParams params) throws MalformedURLException, JSONException {
        super(appKey, params.getHeaders());
        // The base URL's own path is kept and the segments are added after it, ending in
        // /sdk/v2.1/payments/consumable2.
        Uri.Builder uriBuilder = Uri.parse(baseUrl.toString()).buildUpon()
                .appendPath("sdk").appendPath(API_VERSION).appendPath("payments").appendPath("consumable2");
        Uri uri = uriBuilder.build();

        url = new URL(uri.toString());
        body = buildBody(channel, params);
    }

    /**
     * Returns the body data from parameters.
     *
     * @param channel        The market id
     * @param params The optional consumable purchase query parameters
     * @return The body data
     * @throws JSONException if invalid JSON string for the request
     */
    @NonNull
    private static String buildBody(@NonNull String channel, @NonNull QueryConsumablePurchasesParams params) throws JSONException {
        JSONObject object = new JSONObject();

        // This endpoint takes a list of markets, so the single channel is wrapped in an array,
        // e.g. channel "A" is sent as "marketIds":["A"]; with all stores queried the field is left
        // out.
        if (!params.isQueryAllStores()) {
            object.putOpt("marketIds", new JSONArray(Collections.singletonList(channel)));
        }
        object.putOpt("userChannel", "GF");
        // putOpt skips null values, so a null user id leaves userKey out of the body.
        object.putOpt("userKey", params.getUserId());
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
