/*
 * Pairs each supported language with a short code and a locale-style server code, which the auth
 * activity sends as userLocale.
 */
package com.pridalio.android.soltelor;

public enum LangType {

    KOREAN("ko", "ko_KR"),
    ENGLISH("en", "en_US");

    LangType(String code, String serverCode) {
        this.code = code;
        this.serverCode = serverCode;
    }

    public final String getCode() {
        return code;
    }

    public final String getServerCode() {
        return serverCode;
    }

    private String code;
    private String serverCode;
}
