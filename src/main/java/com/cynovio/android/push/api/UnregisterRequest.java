package com.cynovio.android.push.api;

import androidx.annotation.NonNull;

/**
 * Names the token to remove from the push server.
 */
public class UnregisterRequest extends QueryTokenInfoRequest {
    public UnregisterRequest(@NonNull String pushType, @NonNull String token) {
        super(token, pushType);
    }
}
