package com.cynovio.android.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.Map;

/**
 * One HTTP request as {@link HttpClient} sends it.
 */
public interface HttpRequest {

    @NonNull
    URL getUrl();

    /**
     * @return the method, e.g. "GET", "POST", "PUT", "DELETE"
     */
    @NonNull
    String getMethod();

    @Nullable
    Map<String, String> getHeaders();

    /**
     * @return the body sent as UTF-8, null for none
     */
    @Nullable
    String getBody();

    /**
     * @return the connect timeout in milliseconds (0 waits without limit)
     */
    int getConnectTimeout();

    /**
     * @return the read timeout in milliseconds (0 waits without limit)
     */
    int getReadTimeout();
}
