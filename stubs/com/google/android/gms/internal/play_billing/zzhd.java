package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for a Google Play Billing 6.2.1 library-internal class (the 6.x library is not served): zzhd, the privacy settings' builder; {@link #zzi} sets whether the log is limited.
 */
public final class zzhd {
    public boolean limited;

    public zzhd zzi(boolean limited) {
        this.limited = limited;
        return this;
    }
}
