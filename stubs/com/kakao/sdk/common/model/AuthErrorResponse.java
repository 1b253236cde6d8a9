package com.kakao.sdk.common.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): a Kakao OAuth error body; {@link #c()} is its "error" value.
 */
public final class AuthErrorResponse {
    public String error;
    public String errorDescription;

    public String c() {
        return error;
    }
}
