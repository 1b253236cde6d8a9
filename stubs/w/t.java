package w;

import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;

/**
 * Stand-in for Google Play Billing 6.2.1's log-event factory (R8 name w.t).
 */
public final class t {
    private t() {
    }

    /** A failure event: its reason, the API it happened in and the result. */
    public static zzgh a(int reason, int api, h result) {
        return new zzgh(reason, api, result.a, result.b);
    }

    /** An API event. */
    public static zzgl b(int api) {
        return new zzgl(api);
    }
}
