package com.navercorp.nid.oauth;

/**
 * Stand-in for the Naver login SDK (com.navercorp.nid, not served): the last login error; {@link #a()} is its code as stored.
 */
public enum NidOAuthErrorCode {
    NONE("none"),
    CLIENT_USER_CANCEL("user_cancel");

    private final String code;

    NidOAuthErrorCode(String code) {
        this.code = code;
    }

    public String a() {
        return code;
    }
}
