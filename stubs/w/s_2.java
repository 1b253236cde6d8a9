package w;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.gms.internal.play_billing.zzb;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingServiceConnection (R8 name w.s_2): on connection
 * it checks what the billing service supports, marks the client connected and tells the setup
 * listener (d). Field b is the lock, c set once the connection was ended. The bound service is the
 * in-process Play Store stand-in, whatever binder the system hands over.
 */
public final class s_2 implements ServiceConnection {
    public final Object b = new Object();
    public boolean c;
    public e d;
    private final d_2 client;

    public s_2(d_2 client, e listener) {
        this.client = client;
        this.d = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zzb.zzj("BillingClient", "Billing service connected.");
        client.g = PlayStoreBillingService.get();
        if (client.f(() -> {
            PlayStoreBillingService service = client.g;
            String packageName = client.e.getPackageName();
            int code = service == null ? 3 : service.isBillingSupported(9, packageName, "inapp");
            if (code == 0) {
                boolean subs = service.isBillingSupported(9, packageName, "subs") == 0;
                client.i = subs;
                client.k = true;
                client.l = true;
                client.n = true;
                client.o = true;
                client.p = true;
                client.a = 2;
            } else {
                client.a = 0;
                client.g = null;
            }
            a(code == 0 ? v_2.a : v_2.c);
            return null;
        }, 30000L, () -> {
            client.a = 0;
            client.g = null;
            a(v_2.m);
        }, client.b()) == null) {
            a(client.d());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzk("BillingClient", "Billing service disconnected.");
        client.g = null;
        client.a = 0;
        synchronized (b) {
            if (d != null && !c) {
                d.onBillingServiceDisconnected();
            }
        }
    }

    private void a(h result) {
        synchronized (b) {
            if (d != null && !c) {
                d.onBillingSetupFinished(result);
            }
        }
    }
}
