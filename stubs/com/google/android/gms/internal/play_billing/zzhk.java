package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for a Google Play Billing 6.2.1 library-internal class (the 6.x library is not served): zzhk, the builder of a log request ({@link zzhl}).
 */
public final class zzhk {
    private zzhb config;
    private Object entry;
    private zzhd privacy;

    /** The client information. */
    public zzhk zzl(zzhb config) {
        this.config = config;
        return this;
    }

    /** A failure event (zzgh). */
    public zzhk zzi(Object event) {
        this.entry = event;
        return this;
    }

    /** An API event (zzgl). */
    public zzhk zzj(Object event) {
        this.entry = event;
        return this;
    }

    /** A diagnostics payload. */
    public zzhk zzk(zzgy payload) {
        this.entry = payload;
        return this;
    }

    /** The privacy settings. */
    public zzhk zzm(zzhd privacy) {
        this.privacy = privacy;
        return this;
    }

    /** Builds the request. */
    public Object zzc() {
        return new zzhl(config, entry, privacy);
    }
}
