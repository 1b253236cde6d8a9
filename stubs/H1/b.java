package H1;

import com.google.android.gms.internal.play_billing.zzai;

import w.d_2;
import w.l_2;
import w.o_2;
import w.t;
import w.v_2;

/**
 * Stand-in for Google Play Billing 6.2.1's merged timeout runnable (R8 name H1.b), picked by kind:
 * 9 SKU details, 5 purchases query, 7 acknowledge. Tells the listener the request timed out.
 */
public final class b implements Runnable {
    private final int kind;
    private final d_2 client;
    private final Object listener;

    public b(int kind, d_2 client, boolean unused, Object listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                client.f.l(t.a(24, 8, v_2.m));
                ((o_2) listener).onSkuDetailsResponse(v_2.m, null);
                break;
            case 5:
                client.f.l(t.a(24, 9, v_2.m));
                ((l_2) listener).onQueryPurchasesResponse(v_2.m, zzai.zzk());
                break;
            case 7:
                client.f.l(t.a(24, 3, v_2.m));
                ((w.b) listener).onAcknowledgePurchaseResponse(v_2.m);
                break;
            default:
                throw new IllegalArgumentException("Unknown timeout kind " + kind);
        }
    }
}
