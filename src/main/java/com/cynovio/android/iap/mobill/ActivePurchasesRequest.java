package com.cynovio.android.iap.mobill;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It provides functions for query active purchases request in Mobill service.
 */
class ActivePurchasesRequest extends MobillRequestPost {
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
     * Creates a new instance of {@code ActivePurchasesRequest}.
     *
     * @param baseUrl the URL
     * @param appKey  the app key
     * @param channel the market id
     * @param params  the optional query activated purchases parameters for the request
     * @throws MalformedURLException if invalid url
     * @throws JSONException         if invalid JSON object
     */
    public ActivePurchasesRequest(@NonNull URL baseUrl, @NonNull String appKey,
                                  @NonNull String channel, @NonNull QueryActivatedPurchasesParams params) throws MalformedURLException, JSONException {
        // The app key and the headers from params go to the parent POST request; this class only
        // builds the URL and the body.
        super(appKey, params.getHeaders());

        // appendPath adds each segment after any path already in the base URL and encodes it, so
        // the result ends in /sdk/v2.1/payments/activePurchaseList.
        Uri.Builder uriBuilder = Uri.parse(baseUrl.toString()).buildUpon()
                .appendPath("sdk").appendPath(API_VERSION).appendPath("payments").appendPath("activePurchaseList");
        Uri uri = uriBuilder.build();

        url = new URL(uri.toString());

        body = buildBody(channel, params);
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

    /**
     * Returns the body data from parameters.
     *
     * @param channel        The market id
     * @param params The optional query active purchases parameters
     * @return The body data
     * @throws JSONException if invalid JSON object
     */
    @NonNull
    private static String buildBody(@NonNull String channel, @NonNull QueryActivatedPurchasesParams params) throws JSONException {
        JSONObject object = new JSONObject();
        // When all stores are queried, marketId is left out entirely rather than sent empty;
        // otherwise the channel limits the query to that one market.
        if (!params.isQueryAllStores()) {
            object.putOpt("marketId", channel);
        }
        object.putOpt("userChannel", "GF");
        // putOpt skips null values, so a null user id drops the userKey field instead of sending a
        // JSON null.
        object.putOpt("userKey", params.getUserId());
        return object.toString();
    }
}
