package com.kakao.sdk.common.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): a Kakao API error body; {@link #d()} is its code.
 */
public final class ApiErrorResponse {
    public int code;
    public String msg;

    public int d() {
        return code;
    }
}
