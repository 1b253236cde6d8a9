package E;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;

import w.u_2;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingLogger implementation (R8 name E.g). The real one
 * sends its events to Google; this one writes them to logcat.
 */
public final class g implements u_2 {
    @Override
    public void l(zzgh event) {
        zzb.zzj("BillingLogger", String.valueOf(event));
    }

    @Override
    public void m(zzgl event) {
        zzb.zzj("BillingLogger", String.valueOf(event));
    }
}
