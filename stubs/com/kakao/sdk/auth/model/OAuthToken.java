package com.kakao.sdk.auth.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): the token a Kakao login answers with; {@link #c()} is the access token.
 */
public final class OAuthToken {
    private final String accessToken;

    public OAuthToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String c() {
        return accessToken;
    }
}
