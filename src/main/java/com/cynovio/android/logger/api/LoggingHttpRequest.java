/*
 * Builds the POST request for a logging request. The URL is taken from the request, and the body
 * is serialized once, at construction, as a JSON array holding one object per log entry. Each
 * entry's keys are trimmed and have spaces replaced by underscores. Map values stored under keys
 * that start with '_' are merged into the entry's top level, and a merged key that clashes with an
 * existing one gets the prefix "reserved_". Headers, method and timeouts are fixed, and toString
 * pretty-prints the request for debug logs.
 */
package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.http.HttpRequest;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoggingHttpRequest implements HttpRequest {
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 5000;

    private final URL url;
    private final String body;

    public LoggingHttpRequest(@NonNull LoggingRequest request) throws JSONException {
        this.url = request.getUrl();
        this.body = buildBody(request.getData());
    }

    /**
     * Array order follows list order; the result is passed around only as a string and re-parsed
     * when it has to be printed.
     */
    private String buildBody(@NonNull List<Map<String, Object>> data) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Map<String, Object> item : data) {
            jsonArray.put(toJsonObject(item));
        }
        return jsonArray.toString();
    }

    @Nullable
    @Override
    public String getBody() {
        return body;
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @NonNull
    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public int getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    @Override
    public int getReadTimeout() {
        return READ_TIMEOUT;
    }

    @NonNull
    @Override
    public URL getUrl() {
        return url;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, and the body is re-parsed so it nests as an array instead
            // of an escaped string; if any step fails, this falls back to Object's toString.
            json.putOpt("url", url)
                    .putOpt("body", new JSONArray(body));

            return json.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    private JSONObject toJsonObject(@NonNull Map<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();

        // Map values under keys starting with '_' are flattened into the top level
        List<Map<String, Object>> nestedMaps = new ArrayList<>();
        for (String key : map.keySet()) {
            Object value = map.get(key);

            // The '_' test uses the untrimmed key, so " _ctx" is not flattened. A non-map value
            // under a '_' key is kept as-is under that key. The isEmpty check keeps charAt off "".
            if (value instanceof Map
                    && !key.isEmpty() && key.charAt(0) == '_') {
                nestedMaps.add((Map<String, Object>) value);
            } else {
                // Keys "a b" and "a_b" normalize to the same key, so the later one in map
                // iteration order overwrites the earlier.
                json.put(normalizeKey(key.trim()), value);
            }
        }

        // Example: {"user id":5, "_ctx":{"user_id":7, "os":"x"}} becomes {"user_id":5,
        // "reserved_user_id":7, "os":"x"}; the "_ctx" key itself is dropped.
        for (Map<String, Object> nestedMap : nestedMaps) {
            for (String key : nestedMap.keySet()) {
                String normalizedKey = normalizeKey(key.trim());
                // The prefix is added only once, so a key that already exists as "reserved_" plus
                // the name is overwritten. Keys merged from an earlier nested map also count as
                // clashes.
                if (json.has(normalizedKey)) {
                    normalizedKey = "reserved_" + normalizedKey;
                }
                json.put(normalizedKey, nestedMap.get(key));
            }
        }

        return json;
    }

    private static String normalizeKey(@NonNull String key) {
        return key.replace(' ', '_');
    }
}
