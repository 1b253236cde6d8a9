package com.google.android.gms.internal.play_billing;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play Billing 6.2.1's API log event (library-internal zzgl).
 */
public final class zzgl {
    private final int api;

    public zzgl(int api) {
        this.api = api;
    }

    @NonNull
    @Override
    public String toString() {
        return "api " + api;
    }
}
