package com.google.android.gms.internal.play_billing;

import java.util.List;

/**
 * Stand-in for a Google Play Billing 6.2.1 library-internal class (the 6.x library is not served): zzgw, the builder of a diagnostics payload ({@link zzgy}).
 */
public final class zzgw {
    private int resultCode;
    private boolean flag;
    private boolean includeUri;
    private List<?> entries;

    public zzgw zzn(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public zzgw zzm(boolean flag) {
        this.flag = flag;
        return this;
    }

    public zzgw zzl(boolean includeUri) {
        this.includeUri = includeUri;
        return this;
    }

    public zzgw zzi(List<?> entries) {
        this.entries = entries;
        return this;
    }

    public Object zzc() {
        return new zzgy(resultCode, flag, includeUri, entries);
    }
}
