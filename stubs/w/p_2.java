package w;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * Stand-in for Google Play Billing 6.2.1's merged request callable (R8 name w.p_2), picked by kind:
 * 0 consume (i_2 params, j_2 listener), 1 query purchases (product type, l_2 listener), 2 buy
 * intent without extra params (SKU, SKU type; returns the service's bundle), 3 acknowledge (a_2
 * params, b listener). Listeners are called on the client's handler.
 */
public final class p_2 implements Callable<Object> {
    private final d_2 client;
    private final Object first;
    private final Object second;
    private final int kind;

    public p_2(d_2 client, Object first, Object second, int kind) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object call() {
        String packageName = client.e.getPackageName();
        switch (kind) {
            case 0: {
                String token = ((i_2) first).a;
                Bundle answer = client.g.consumePurchase(packageName, token);
                h result = v_2.a(zzb.zzb(answer, "BillingClient"), zzb.zzg(answer, "BillingClient"));
                client.c.post(() -> ((j_2) second).onConsumeResponse(result, token));
                return null;
            }
            case 1: {
                Bundle answer = client.g.getPurchases(packageName, (String) first);
                h result = v_2.a(zzb.zzb(answer, "BillingClient"), zzb.zzg(answer, "BillingClient"));
                List<Purchase> purchases = new ArrayList<>();
                ArrayList<String> data = answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                if (result.a == 0 && data != null && signatures != null) {
                    try {
                        for (int i = 0; i < data.size() && i < signatures.size(); i++) {
                            purchases.add(new Purchase(data.get(i), signatures.get(i)));
                        }
                    } catch (JSONException e) {
                        zzb.zzk("BillingClient", "Got an exception trying to decode the purchase!");
                        result = v_2.j;
                        purchases.clear();
                    }
                }
                h finalResult = result;
                client.c.post(() -> ((l_2) second).onQueryPurchasesResponse(finalResult, purchases));
                return null;
            }
            case 2:
                return client.g.getBuyIntent(packageName, (String) first, (String) second, null);
            case 3: {
                Bundle answer = client.g.acknowledgePurchase(packageName, ((a_2) first).a);
                h result = v_2.a(zzb.zzb(answer, "BillingClient"), zzb.zzg(answer, "BillingClient"));
                client.c.post(() -> ((b) second).onAcknowledgePurchaseResponse(result));
                return null;
            }
            default:
                throw new IllegalArgumentException("Unknown request kind " + kind);
        }
    }
}
