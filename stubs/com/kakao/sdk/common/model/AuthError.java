package com.kakao.sdk.common.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): a Kakao OAuth failure.
 */
public final class AuthError extends RuntimeException {
    public final int statusCode;
    public final AuthErrorCause reason;
    public final AuthErrorResponse response;

    public AuthError(int statusCode, AuthErrorCause reason, AuthErrorResponse response) {
        super(response == null ? null : response.errorDescription);
        this.statusCode = statusCode;
        this.reason = reason;
        this.response = response;
    }
}
