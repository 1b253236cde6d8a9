package com.kakao.sdk.common.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): the cause of a failure on the device side.
 */
public enum ClientErrorCause {
    Cancelled,
    IllegalState
}
