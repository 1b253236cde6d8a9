package com.navercorp.nid.oauth;

import com.navercorp.nid.preference.a_2;

/**
 * Stand-in for the Naver login SDK (com.navercorp.nid, not served): the SDK's stored login values under the names the app uses: {@link #a} the keys it keeps,
 * {@link #a()} the client id, {@link #b()} the client secret, {@link #d()} the refresh token,
 * {@link #e} and {@link #f} the last error's code and description.
 */
public final class g {
    public static final String[] a = {"CLIENT_ID", "CLIENT_SECRET", "CLIENT_NAME", "CALLBACK_URL", "ACCESS_TOKEN",
            "REFRESH_TOKEN", "EXPIRES_AT", "TOKEN_TYPE", "LAST_ERROR_CODE", "LAST_ERROR_DESC"};

    private g() {
    }

    public static String a() {
        return a_2.a.a("CLIENT_ID");
    }

    public static String b() {
        return a_2.a.a("CLIENT_SECRET");
    }

    public static String d() {
        return a_2.a.a("REFRESH_TOKEN");
    }

    public static void e(NidOAuthErrorCode code) {
        a_2.a.f("LAST_ERROR_CODE", code.a());
    }

    public static void f(String description) {
        a_2.a.f("LAST_ERROR_DESC", description);
    }
}
