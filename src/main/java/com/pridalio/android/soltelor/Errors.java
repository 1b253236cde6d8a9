/*
 * Maps each web sign-in failure to a fixed number and an English message, and SolteLorError copies
 * both out of a constant through a() and b(). The fields are final and set only by the
 * constructor, so one constant can back any number of SolteLorError objects without change. The
 * codes are grouped by step: the agreement check, the sign-in result, the one-time code token, the
 * token exchange and the authorization page.
 */
package com.pridalio.android.soltelor;

/**
 * The web sign-in SDK's error codes: {@link #a()} is the number shown to the user as "[3E<code>]",
 * {@link #b()} the message reported with it.
 */
public enum Errors {
    /**
     * Codes run 101 to 112, 116 to 129 and 133 to 138, and each constant's name is E followed by
     * its own code, so E123 carries 123. No two constants share a code.
     */
    E101(101, "The third-party agreement answer has no data."),
    E102(102, "The third-party agreement answer has no valid flag."),
    E103(103, "The third-party agreement answer could not be read."),
    E104(104, "The third-party agreement request failed."),
    E105(105, "The sign-in result has no id."),
    E106(106, "The sign-in result has another client id."),
    E107(107, "The sign-in result has another client package name."),
    E108(108, "The sign-in result has another app name."),
    E109(109, "The one-time code token answer has no data."),
    E110(110, "The one-time code token request did not succeed."),
    E111(111, "The one-time code token answer could not be read."),
    E112(112, "The one-time code token request failed."),
    E116(116, "The token request after the agreement did not succeed."),
    E117(117, "The token answer after the agreement could not be read."),
    E118(118, "The token request after the agreement failed."),
    E119(119, "The sign-in failed without a result."),
    E120(120, "The one-touch sign-in failed without a result."),
    E121(121, "The sign-up failed without a result."),
    E122(122, "The token answer has no body."),
    E123(123, "The token answer's state does not match."),
    E124(124, "The token answer has no access token."),
    E125(125, "The token answer could not be read."),
    E126(126, "The token request failed."),
    E127(127, "The authorization page returned an error."),
    E128(128, "The authorization answer's state does not match."),
    E129(129, "The authorization answer has no code."),
    E133(133, "The sign-up failed."),
    E134(134, "The sign-in failed."),
    E135(135, "The one-touch sign-in failed."),
    E136(136, "The one-touch sign-in result has no data."),
    E137(137, "The agreement result has no data."),
    E138(138, "The agreement result has no token information.");

    /**
     * Read back unchanged by a(), so a SolteLorError built from E127 gets code 127 and the message
     * of E127.
     */
    private final int code;
    private final String message;

    Errors(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public final int a() {
        return code;
    }

    /** The error message. */
    public final String b() {
        return message;
    }
}
