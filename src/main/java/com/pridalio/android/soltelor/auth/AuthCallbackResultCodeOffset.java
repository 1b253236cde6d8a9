/*
 * Maps each auth outcome to a legacy result code and to a current code computed from its offset;
 * the auth activity returns the current codes through setResult.
 */
package com.pridalio.android.soltelor.auth;

public enum AuthCallbackResultCodeOffset {

    SIMPLE_ACCOUNT_FAIL(0, 200),
    LOGIN_FAIL(1, 201),
    JOIN_FAIL(2, 202),
    AGREEMENT_SUCCESS(3, 203),
    VIEW_LOGOUT_SUCCESS(4, 204),
    VIEW_LOGOUT_FAIL(5, 205),
    ONETIME_SUCCESS(6, 2000),
    JOIN_PAYCOAPP_SUCCESS(7, 2001),
    JOIN_THIRD_SDK_SUCCESS(8, 2002),
    ENV_MATCH_FAIL(9, 2003);

    AuthCallbackResultCodeOffset(int offset, int oldResultCode) {
        this.offset = offset;
        this.oldResultCode = oldResultCode;
    }

    public final int getOldResultCode() {
        return oldResultCode;
    }

    public final int getResultCode() {
        // For example, LOGIN_FAIL gives 49943 and AGREEMENT_SUCCESS gives 49945.
        return 49942 + offset;
    }

    private final int offset;
    private final int oldResultCode;
}
