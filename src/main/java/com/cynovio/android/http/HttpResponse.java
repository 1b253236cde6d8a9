package com.cynovio.android.http;

import androidx.annotation.Nullable;

/**
 * The status and body of an HTTP response.
 */
public interface HttpResponse {

    /**
     * @return true for a 2xx status
     */
    boolean isSuccessful();

    int getCode();

    @Nullable
    String getMessage();

    @Nullable
    String getBody();
}
