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
 * It provides functions for reservation request in Mobill service.
 */
class ReservationRequest extends MobillRequestPost {
    /**
     * Mobill API version.
     */
    private static final String API_VERSION = "v2.1";

    /**
     * User channel value sent in the body.
     */
    private static final String USER_CHANNEL = "GF";

    /**
     * The path where user reserves purchase.
     */
    private static final String RESERVE_PATH = "reserve";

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
     * Creates a new instance of {@code ReservationRequest}.
     *
     * @param baseUrl   The base URL
     * @param appKey    The app key
     * @param productId The product id
     * @param params    The reservation parameters
     * @throws MalformedURLException if invalid url
     * @throws JSONException         if invalid JSON string for the request
     */
    public ReservationRequest(@NonNull URL baseUrl, @NonNull String appKey, @NonNull String productId, @NonNull ReservationParams params) throws MalformedURLException, JSONException {
        super(appKey, params.getHeaders());

        // The path takes the productId argument, while the body reads its productId from params
        // separately.
        Uri.Builder uriBuilder = Uri.parse(baseUrl.toString()).buildUpon()
                .appendPath("sdk").appendPath(API_VERSION).appendPath(RESERVE_PATH).appendPath(productId);
        Uri uri = uriBuilder.build();

        url = new URL(uri.toString());
        body = buildBody(params);
    }

    /**
     * Builds the reservation body. Fixed fields with null values are dropped by putOpt, so only
     * the values that are set are sent.
     */
    @NonNull
    private static String buildBody(@NonNull ReservationParams params) throws JSONException {
        JSONObject object = new JSONObject();
        object.putOpt("userChannel", USER_CHANNEL);
        object.putOpt("userKey", params.getUserId());
        object.putOpt("price", params.getPrice());
        object.putOpt("currency", params.getPriceCurrencyCode());
        object.putOpt("productId", params.getProductId());
        object.putOpt("location", params.getCountryCode());
        object.putOpt("developerPayload", params.getDeveloperPayload());

        // Extras are written after the fixed fields, so an extra with a key such as "price"
        // overwrites the value set above. On Android, put with a null value removes that key.
        Map<String, String> extras = params.getExtras();
        if (extras != null) {
            Set<String> keySet = extras.keySet();
            for (String key : keySet) {
                object.put(key, extras.get(key));
            }
        }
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
