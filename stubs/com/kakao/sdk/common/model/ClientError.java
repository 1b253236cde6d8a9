package com.kakao.sdk.common.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): a failure on the device side (a cancelled login, an SDK in the wrong state).
 */
public final class ClientError extends RuntimeException {
    public final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason, String msg) {
        super(msg);
        this.reason = reason;
    }
}
