package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for a Google Play Billing 6.2.1 library-internal class (the 6.x library is not served): zzhb, the client information the billing log requests carry.
 */
public final class zzhb {
    public final String packageName;
    public final String libraryVersion;

    public zzhb(String packageName, String libraryVersion) {
        this.packageName = packageName;
        this.libraryVersion = libraryVersion;
    }
}
