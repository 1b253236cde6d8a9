/*
 * Describes one HTTP request for HttpClient. A Builder collects the URL, method, headers and body,
 * and build checks the URL and method before passing the collected values to the private
 * constructor. Both timeouts are fixed at ten seconds for every request.
 */
package com.cynovio.android.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A request built field by field: {@code DefaultHttpRequest.newBuilder().setMethod("POST")
 * .setUrl(url).addHeader(k, v).setBody(json).build()}.
 */
public class DefaultHttpRequest implements HttpRequest {

    /**
     * Milliseconds, used as both the connect and the read timeout, so a call waits at most 10 s to
     * connect and 10 s for each read.
     */
    private static final int DEFAULT_TIMEOUT_MILLIS = 10000;

    @NonNull
    private final URL url;
    @NonNull
    private final String method;
    @NonNull
    private final Map<String, String> headers;
    @Nullable
    private final String body;

    private DefaultHttpRequest(@NonNull Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    @Override
    public URL getUrl() {
        return url;
    }

    @NonNull
    @Override
    public String getMethod() {
        return method;
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Nullable
    @Override
    public String getBody() {
        return body;
    }

    @Override
    public int getConnectTimeout() {
        return DEFAULT_TIMEOUT_MILLIS;
    }

    @Override
    public int getReadTimeout() {
        return DEFAULT_TIMEOUT_MILLIS;
    }

    @NonNull
    @Override
    public String toString() {
        return method + " " + url + "\nheaders: " + headers + "\nbody: " + body;
    }

    public static class Builder {
        private URL url;
        @NonNull
        private String method = "GET";
        @NonNull
        private final Map<String, String> headers = new HashMap<>();
        @Nullable
        private String body;

        @NonNull
        public Builder setUrl(@NonNull String url) throws MalformedURLException {
            // The string is parsed at once, so a malformed URL fails here with
            // MalformedURLException rather than when the request is sent.
            this.url = new URL(url);
            return this;
        }

        @NonNull
        public Builder setMethod(@NonNull String method) {
            this.method = method;
            return this;
        }

        @NonNull
        public Builder addHeader(@NonNull String name, @NonNull String value) {
            // Header names are map keys, so adding the same name twice keeps only the last value.
            headers.put(name, value);
            return this;
        }

        @NonNull
        public Builder setBody(@Nullable String body) {
            this.body = body;
            return this;
        }

        @NonNull
        public DefaultHttpRequest build() {
            // setUrl is the only way to set the URL, so this catches a builder that skipped it; an
            // empty method string is rejected too.
            Validate.notNull(url, "URL cannot be null.");
            Validate.notNullOrEmpty(method, "Method cannot be null or empty.");
            return new DefaultHttpRequest(this);
        }
    }
}
