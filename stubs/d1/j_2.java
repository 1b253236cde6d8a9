package d1;

import w.d_2;
import w.i_2;
import w.t;
import w.v_2;

/**
 * Stand-in for Google Play Billing 6.2.1's consume timeout runnable (R8 name d1.j_2): tells the
 * listener the consume request timed out.
 */
public final class j_2 implements Runnable {
    private final d_2 client;
    private final w.j_2 listener;
    private final i_2 params;

    public j_2(d_2 client, w.j_2 listener, i_2 params) {
        this.client = client;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        client.f.l(t.a(24, 4, v_2.m));
        listener.onConsumeResponse(v_2.m, params.a);
    }
}
