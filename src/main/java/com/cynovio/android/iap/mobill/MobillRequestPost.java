/*
 * Builds the shared parts of a signed POST request to the Mobill server, leaving the URL and body
 * to subclasses. The constructor fixes the app key, the optional extra headers and a creation
 * timestamp. getHeaders merges these into a fresh map and adds a signature that MobillSignature
 * computes from this request and that same timestamp. toJsonString and toString read the URL,
 * headers and body again, so each call recomputes the signature.
 */
package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.http.HttpRequest;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to create necessary header and body for post request to Mobill server.
 */
abstract class MobillRequestPost implements HttpRequest {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    @NonNull
    private final String appKey;
    /**
     * Taken once at construction, so the Requested header and the signature both use this value
     * and agree however late getHeaders is called.
     */
    private final long requestedAt;
    @Nullable
    private final Map<String, String> extraHeaders;

    // constructor
    public MobillRequestPost(@NonNull String appKey, @Nullable Map<String, String> extraHeaders) {
        this.appKey = appKey;
        this.extraHeaders = extraHeaders;

        // the time at which the request was constructed
        this.requestedAt = System.currentTimeMillis();
    }

    /**
     * Returns the app key.
     *
     * @return App key
     */
    @NonNull
    public String getAppKey() {
        return appKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (extraHeaders != null) {
            headers.putAll(extraHeaders);
        }

        // The fixed headers are put after the extra headers, so an extra header with the same
        // name, such as Content-Type, is overwritten.
        headers.put("Content-Type", "application/json");
        headers.put("X-NHN-TCIAP-AppKey", appKey);
        headers.put("X-NHN-TCIAP-Requested", String.valueOf(requestedAt));

        String signature = signature();
        // If signing fails, signature returns null and the map has no Signature entry.
        if (signature != null) {
            headers.put("X-NHN-TCIAP-Signature", signature);
        }

        return headers;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String getMethod() {
        return "POST";
    }

    /**
     * Returns the signature of the request.
     *
     * @return signature of the request
     */
    @Nullable
    public String signature() {
        try {
            return MobillSignature.signatureFor(this, requestedAt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        // Reached only when MobillSignature throws one of the two caught algorithm or key
        // exceptions.
        return null;
    }

    public String toJsonString(int indent) {
        try {
            JSONObject json = new JSONObject()
                    .putOpt("url", getUrl())
                    .putOpt("header", new JSONObject(getHeaders()))
                    .putOpt("body", new JSONObject(getBody()));

            return json.toString(indent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("url: ").append(getUrl());
        sb.append("\nheaders: ").append(getHeaders());
        sb.append("\nbody: ").append(getBody());

        return sb.toString();
    }

    @Override
    public int getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    @Override
    public int getReadTimeout() {
        return READ_TIMEOUT;
    }

}
