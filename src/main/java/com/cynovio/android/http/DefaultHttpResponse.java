package com.cynovio.android.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A response as {@link HttpClient} reads it. Subclasses add parsing of the body; they keep a
 * public no-argument constructor, through which the client creates them.
 */
public class DefaultHttpResponse implements HttpResponse {

    private int code;
    @Nullable
    private String message;
    @Nullable
    private String body;

    public DefaultHttpResponse() {
    }

    void set(int code, @Nullable String message, @Nullable String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    @Override
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }

    @Nullable
    @Override
    public String getBody() {
        return body;
    }

    @NonNull
    @Override
    public String toString() {
        return "(" + code + ") " + message + "\n" + body;
    }
}
