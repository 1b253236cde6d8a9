package com.google.android.gms.internal.play_billing;

import java.util.List;

/**
 * Stand-in for a Google Play Billing 6.2.1 library-internal class (the 6.x library is not served): zzgy, a diagnostics payload (result code, flags and extra entries); {@link #zzz()}
 * starts its builder.
 */
public final class zzgy {
    public final int resultCode;
    public final boolean flag;
    public final boolean includeUri;
    public final List<?> entries;

    zzgy(int resultCode, boolean flag, boolean includeUri, List<?> entries) {
        this.resultCode = resultCode;
        this.flag = flag;
        this.includeUri = includeUri;
        this.entries = entries;
    }

    public static zzgw zzz() {
        return new zzgw();
    }

    @Override
    public String toString() {
        return "diagnostics " + resultCode + " " + entries;
    }
}
