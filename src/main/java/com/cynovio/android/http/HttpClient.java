/*
 * Runs a request in three steps that must happen in order: connect opens and configures the
 * connection, send writes the body, and receive reads the status and body into a response created
 * by reflection. execute chains these steps and always disconnects, even when a step throws.
 * LoggingHttpClient calls the same package-level steps itself to tell their failures apart.
 */
package com.cynovio.android.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends an {@link HttpRequest} over HttpURLConnection and reads the whole response. Blocking: call
 * it off the UI thread. Any status is a response; only transport failures throw.
 */
public final class HttpClient {

    private HttpClient() {
    }

    @WorkerThread
    @NonNull
    public static HttpResponse execute(@NonNull HttpRequest request) throws IOException {
        // Fills a plain DefaultHttpResponse, for callers that need only the status and raw body.
        return execute(request, DefaultHttpResponse.class);
    }

    /**
     * @param responseClass the response type to fill, created through its no-argument constructor
     */
    @WorkerThread
    @NonNull
    public static <T extends DefaultHttpResponse> T execute(@NonNull HttpRequest request, @NonNull Class<T> responseClass) throws IOException {
        HttpURLConnection connection = connect(request);
        try {
            send(connection, request);
            return receive(connection, responseClass);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Opens the connection with the request's method, timeouts and headers.
     */
    @NonNull
    static HttpURLConnection connect(@NonNull HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getUrl().openConnection();
        connection.setRequestMethod(request.getMethod());
        connection.setConnectTimeout(request.getConnectTimeout());
        connection.setReadTimeout(request.getReadTimeout());
        connection.setUseCaches(false);
        Map<String, String> headers = request.getHeaders();
        // The interface allows null headers, meaning no extra headers.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Output is enabled only when there is a body, and this must be set before connect()
        // because a connected connection cannot be reconfigured.
        connection.setDoOutput(request.getBody() != null);
        connection.connect();
        return connection;
    }

    /**
     * Writes the body, if any, as UTF-8.
     */
    static void send(@NonNull HttpURLConnection connection, @NonNull HttpRequest request) throws IOException {
        String body = request.getBody();
        if (body != null) {
            // Closing the stream ends the body before receive asks for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Reads status, message and body (the error stream for an error status) into a new response.
     */
    @NonNull
    static <T extends DefaultHttpResponse> T receive(@NonNull HttpURLConnection connection, @NonNull Class<T> responseClass) throws IOException {
        int code = connection.getResponseCode();
        String message = connection.getResponseMessage();
        // For an error status getInputStream throws, so 4xx and 5xx bodies come from the error
        // stream. That stream can be null when there is no body, which leaves body null.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String body = in == null ? null : read(in);

        T response;
        try {
            response = responseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible no-argument constructor fails here, after the body is
            // read, with an unchecked exception rather than an IOException.
            throw new IllegalArgumentException(responseClass + " needs a public no-argument constructor.", e);
        }
        response.set(code, message, body);
        return response;
    }

    @Nullable
    private static String read(@NonNull InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
