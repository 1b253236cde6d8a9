/*
 * Carries a billing failure's codes and message, printed as one log line.
 */
package com.google.android.gms.internal.play_billing;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play Billing 6.2.1's failure log event (library-internal zzgh).
 */
public final class zzgh {
    private final int reason, api, responseCode;
    private final String debugMessage;

    public zzgh(int reason, int api, int responseCode, String debugMessage) {
        this.reason = reason;
        this.api = api;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @NonNull
    @Override
    public String toString() {
        return "failure(reason " + reason + ", api " + api + "): " + responseCode + " " + debugMessage;
    }
}
