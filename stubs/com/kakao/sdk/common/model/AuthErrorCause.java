package com.kakao.sdk.common.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): the cause of a Kakao OAuth error.
 */
public enum AuthErrorCause {
    InvalidGrant,
    Unknown
}
