package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for a Google Play Billing 6.2.1 library-internal class (the 6.x library is not served): zzhe, the privacy settings of a log request; {@link #zzz()} gives their builder.
 */
public final class zzhe {
    private zzhe() {
    }

    public static zzhd zzz() {
        return new zzhd();
    }
}
