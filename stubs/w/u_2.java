package w;

import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingLogger (R8 name w.u_2): takes failure events (l)
 * and API events (m).
 */
public interface u_2 {
    void l(zzgh event);

    void m(zzgl event);
}
