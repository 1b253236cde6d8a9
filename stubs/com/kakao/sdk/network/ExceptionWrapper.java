package com.kakao.sdk.network;

/**
 * Stand-in for the Kakao SDK v2 (not served): wraps a failure thrown inside the SDK's network layer; {@link #a()} is the original.
 */
public final class ExceptionWrapper extends java.io.IOException {
    private final Throwable origin;

    public ExceptionWrapper(Throwable origin) {
        super(origin);
        this.origin = origin;
    }

    public Throwable a() {
        return origin;
    }
}
