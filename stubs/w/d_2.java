package w;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingClientImpl (R8 name w.d_2), with the fields and
 * methods the IAP SDK's inlined billing client uses: connection state a (0 disconnected, 1
 * connecting, 2 connected, 3 closed), library version b, main-thread handler c, broadcast manager
 * d, context e, logger f, bound service g, service connection h, the service's features i (subs),
 * k (extra buy params), l (acknowledge / pending purchases), n (offer tokens), o (SKU package
 * names), p (multi-item), q (ProductDetails), t (alternative billing), and the request executor u.
 */
public class d_2 extends c {
    public volatile int a;
    public final String b = "6.2.1";
    public final Handler c;
    public com.fasterxml.jackson.databind.ser.f d;
    public final Context e;
    public u_2 f;
    public volatile PlayStoreBillingService g;
    public s_2 h;
    public volatile boolean i, k, l, n, o, p, q, t;
    public ExecutorService u;

    public d_2(Context context, m_2 listener) {
        e = context.getApplicationContext();
        c = new Handler(Looper.getMainLooper());
        f = new E.g();
        d = new com.fasterxml.jackson.databind.ser.f(e, listener);
    }

    /** Whether the client is connected (isReady). */
    public boolean a() {
        return a == 2 && g != null && h != null;
    }

    /** The handler answers go to: the calling thread's, else the main thread's. */
    public Handler b() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** Hands a failed purchase flow's result to the purchases-updated listener. */
    public void c(h result) {
        if (Thread.interrupted()) {
            return;
        }
        c.post(() -> d.c.onPurchasesUpdated(result, null));
    }

    /** The result of a request that could not be started. */
    public h d() {
        return (a == 0 || a == 3) ? v_2.l : v_2.j;
    }

    /**
     * Runs a request on the executor, cancelling it (and running onTimeout) when it has not
     * finished in time. Null when it can't be started.
     */
    public <T> Future<T> f(Callable<T> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (u == null) {
            u = Executors.newFixedThreadPool(4);
        }
        try {
            Future<T> future = u.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception ex) {
            zzb.zzl("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }
}
