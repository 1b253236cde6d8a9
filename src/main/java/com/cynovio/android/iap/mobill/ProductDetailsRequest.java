package com.cynovio.android.iap.mobill;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * It provides functions for query product details requests in Mobill service.
 */
class ProductDetailsRequest extends MobillGetRequest {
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
     * Creates a new instance of {@code ProductDetailsRequest}.
     *
     * @param baseUrl   The base URL
     * @param appKey    The appKey
     * @param productId The product id
     * @param params    The optional product details query parameters
     * @throws MalformedURLException if invalid url
     */
    public ProductDetailsRequest(@NonNull URL baseUrl, @NonNull String appKey, @NonNull String productId, @NonNull QueryProductDetailsParams params) throws MalformedURLException {
        super(appKey, params.getHeaders());
        // The product id becomes a single encoded path segment, so a "/" inside it is escaped
        // rather than adding a level. target is USE when only activated products are wanted and
        // ALL otherwise.
        Uri.Builder uriBuilder = Uri.parse(baseUrl.toString()).buildUpon()
                .appendPath("sdk").appendPath(API_VERSION).appendPath("products").appendPath(productId)
                .appendQueryParameter("target", params.isActivated() ? "USE" : "ALL");
        Uri uri = uriBuilder.build();

        url = new URL(uri.toString());
    }

    @Override
    @NonNull
    public URL getUrl() {
        return url;
    }
}
