package com.kakao.sdk.auth;

/**
 * Stand-in for the Kakao SDK v2 (not served): the auth module's constants (the one the code reads: {@link #f}, the agt path).
 */
public final class c {
    public static final String f = "api/agt";

    private c() {
    }
}
