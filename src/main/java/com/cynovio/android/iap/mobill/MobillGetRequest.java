/*
 * Base class for signed GET requests with no body and fixed 10-second connect and read timeouts;
 * subclasses supply the URL. Headers are rebuilt on each getHeaders() call. They combine any extra
 * headers with the app key, the request time captured at construction and an HMAC signature that
 * MobillSignature computes over the URL, using a key derived from the app key and that time.
 * Because the time is fixed per instance, every header build of one object carries the same
 * timestamp and signature.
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
 * 서명 헤더가 포함된 HTTP GET 요청
 */
abstract class MobillGetRequest implements HttpRequest {
    /**
     * 10000 ms, which is 10 seconds, used for both the connect and read timeouts.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    private static final int READ_TIMEOUT_MILLIS = 10000;

    /**
     * 인증을 위한 App Key
     */
    @NonNull
    private final String appKey;

    /**
     * 추가할 헤더
     */
    @Nullable
    private final Map<String, String> extraHeaders;
    /**
     * 서명을 위한 요청 시간
     */
    private final long requestedTime;

    /**
     * 주어진 App Key 와 헤더를 이용하여 {@link MobillGetRequest} 를 생성한다.
     *
     * @param appKey      인증을 위한 App Key
     * @param extraHeaders 추가할 헤더
     */
    public MobillGetRequest(@NonNull String appKey, @Nullable Map<String, String> extraHeaders) {
        this.appKey = appKey;
        this.extraHeaders = extraHeaders;
        // Captured once, so the timestamp header and the signature built from it always agree,
        // however many times the headers are built.
        this.requestedTime = System.currentTimeMillis();
    }

    @Nullable
    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getConnectTimeout() {
        return CONNECT_TIMEOUT_MILLIS;
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on each call, so callers changing the returned map do not alter
        // later builds.
        HashMap<String, String> headers = new HashMap<>();

        // 외부에서 주입한 헤더를 추가
        if (extraHeaders != null) {
            // Extra headers go in first, so an extra header with the same name as an
            // authentication header is overwritten below.
            headers.putAll(extraHeaders);
        }

        // 인증 헤더
        headers.put("X-NHN-TCIAP-AppKey", appKey);
        headers.put("X-NHN-TCIAP-Requested", String.valueOf(requestedTime));
        // Null when signing fails; the signature header is then left out rather than sent empty.
        String signature = signature();
        if (signature != null) {
            headers.put("X-NHN-TCIAP-Signature", signature);
        }

        return headers;
    }

    @NonNull
    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public int getReadTimeout() {
        return READ_TIMEOUT_MILLIS;
    }

    /**
     * 주어진 App Key 을 반환한다.
     *
     * @return App Key
     */
    @NonNull
    public String getAppKey() {
        return appKey;
    }

    /**
     * 서명을 생성하여 반환한다.
     *
     * @return 서명
     */
    @Nullable
    public String signature() {
        try {
            // Uses the GET overload, which signs the URL string alone with a key built from the
            // app key and this time.
            return MobillSignature.signatureFor(this, requestedTime);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds the headers again, which recomputes the signature.
        return "url: " + getUrl() + "\nheaders: " + getHeaders();
    }

    /**
     * Returns null when JSON building throws, so debug log lines may show "null".
     */
    public String toJsonString(int indentSpaces) {
        try {
            return new JSONObject()
                    .putOpt("url", getUrl())
                    .putOpt("headers", new JSONObject(getHeaders()))
                    .toString(indentSpaces);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
