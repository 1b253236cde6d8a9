package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for a Google Play Billing 6.2.1 library-internal class (the 6.x library is not served): zzhl, one billing log request (client information, then one event, payload or
 * diagnostics entry); {@link #zzz()} starts its builder.
 */
public final class zzhl {
    public final zzhb config;
    public final Object entry;
    public final zzhd privacy;

    zzhl(zzhb config, Object entry, zzhd privacy) {
        this.config = config;
        this.entry = entry;
        this.privacy = privacy;
    }

    public static zzhk zzz() {
        return new zzhk();
    }

    @Override
    public String toString() {
        return "billing log " + entry;
    }
}
