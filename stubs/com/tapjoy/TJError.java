package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's error value (the Tapjoy SDK is not served here).
 */
public final class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
