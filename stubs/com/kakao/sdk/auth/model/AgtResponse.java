package com.kakao.sdk.auth.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): the answer of the agt call; {@link #c()} is the agt.
 */
public final class AgtResponse {
    public String agt;

    public String c() {
        return agt;
    }
}
