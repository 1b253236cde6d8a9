package com.kakao.sdk.common.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): a Kakao API failure.
 */
public final class ApiError extends RuntimeException {
    public final int statusCode;
    public final ApiErrorCause reason;
    public final ApiErrorResponse response;

    public ApiError(int statusCode, ApiErrorCause reason, ApiErrorResponse response) {
        super(response == null ? null : response.msg);
        this.statusCode = statusCode;
        this.reason = reason;
        this.response = response;
    }
}
