package com.kakao.sdk.user.model;

/**
 * Stand-in for the Kakao SDK v2 (not served): the answer of the access-token info call.
 */
public final class AccessTokenInfo {
    public Long id;
    public long expiresIn;
}
