package w;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for Google Play Billing 6.2.1's buy-intent request with extra params (R8 name w.q_2):
 * returns the billing service's answer bundle for the SKU.
 */
public final class q_2 implements Callable<Object> {
    private final d_2 client;
    private final String sku;
    private final String skuType;
    private final Bundle extras;

    public q_2(d_2 client, int apiVersion, String sku, String skuType, g params, Bundle extras) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public Object call() {
        return client.g.getBuyIntent(client.e.getPackageName(), sku, skuType, extras);
    }
}
