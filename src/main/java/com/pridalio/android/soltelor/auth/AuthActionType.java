package com.pridalio.android.soltelor.auth;

/**
 * What the web sign-in activity opens: the sign-in page, the sign-up page or the agreement page.
 */
public enum AuthActionType {
    LOGIN,
    JOIN,
    AGREEMENT
}
