package com.kakao.sdk.common.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): the cause of a Kakao API error.
 */
public enum ApiErrorCause {
    InvalidToken,
    Unknown
}
