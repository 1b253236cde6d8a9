/*
 * Sends one ApiRequest over HttpURLConnection and hands the outcome back through a callback.
 * execute runs the work on a pooled thread, send builds the URL and body and reads the reply, and
 * form encodes the parameters. The static lock is shared by every ApiClient, so sends from all
 * clients wait for each other, while parsing runs outside the lock.
 */
package app.payco.session;

import app.api.ApiResponse;
import app.request.ApiRequest;
import app.sdk.SdkUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the web sign-in SDK's requests: on a background thread, one at a time (under
 * {@link #lock}), relative URLs against the base URL. The body is handed to the parser and its
 * result (or the failure) to the callback on the main thread. An HTTP status other than 2xx is a
 * failure.
 */
public final class ApiClient {
    public static final Object lock = new Object();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final String baseUrl;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Any exception from send or from the parser ends in onFailure instead of onResponse,
     * including a non-2xx status or a wrapped JSON error.
     */
    public void execute(ApiRequest request, SdkUtils parser, LoginCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                ApiResponse answer = new ApiResponse(ApiResponse.RESPONSE);
                synchronized (lock) {
                    // The raw reply text becomes the payload, and only this network step holds the
                    // lock.
                    answer.payload = send(request);
                }
                ApiResponse parsed = parser.convertPayload(answer);
                io.reactivex.exceptions.a_2.f(() -> callback.onResponse(parsed));
            } catch (Exception e) {
                io.reactivex.exceptions.a_2.f(() -> callback.onFailure(e));
            }
        });
    }

    private String send(ApiRequest request) throws IOException {
        String url = new URL(new URL(baseUrl), request.url).toString();
        String contentType = request.getHeaders().get("Content-Type");
        boolean json = contentType != null && contentType.startsWith("application/json");
        byte[] body = null;
        if ("GET".equals(request.method)) {
            String query = form(request.getParams());
            if (!query.isEmpty()) {
                // Joins with "&" when the URL already has a query, e.g. "a?x=1" plus y=2 gives
                // "a?x=1&y=2"; with no parameters the URL stays as it is.
                url += (url.contains("?") ? "&" : "?") + query;
            }
        } else if (json) {
            JSONObject object = request.body == null ? new JSONObject() : request.body;
            try {
                for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
                    // JSONObject.put replaces a body entry that has the same key, so a parameter
                    // wins over the body's own value.
                    object.put(param.getKey(), param.getValue());
                }
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
            body = object.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            body = form(request.getParams()).getBytes(StandardCharsets.UTF_8);
            // A form body is always sent as form-urlencoded, whatever Content-Type header the
            // request carries.
            contentType = "application/x-www-form-urlencoded";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                // Set after the request's own headers, so this value replaces any Content-Type set
                // earlier.
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + request.method + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Stops when read returns -1 at end of stream; the bytes are decoded only after
                // all have been collected, so a UTF-8 character split across two reads stays
                // whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String form(Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and values go through String.valueOf, e.g.
            // {a="b c", n=1} gives "a=b+c&n=1"; an empty map gives "".
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return form.toString();
    }
}
