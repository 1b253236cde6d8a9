/*
 * Fetches SKU details 20 at a time, stops at the first failing chunk with a null list, and posts
 * the outcome on the client's handler.
 */
package w;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * Stand-in for Google Play Billing 6.2.1's SKU details request (R8 name w.y_2): asks the billing
 * service for the details of the SKUs, 20 at a time, and hands them to the listener on the
 * client's handler.
 */
public final class y_2 implements Callable<Object> {
    private final d_2 client;
    private final String skuType;
    private final List<String> skus;
    private final o_2 listener;

    public y_2(d_2 client, String skuType, List<String> skus, o_2 listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        List<SkuDetails> details = new ArrayList<>();
        h result = v_2.a;
        for (int from = 0; from < skus.size(); from += 20) {
            List<String> chunk = new ArrayList<>(skus.subList(from, Math.min(from + 20, skus.size())));
            // A throwing remote call escapes here; the library instead reports a disconnected
            // service.
            Bundle answer = client.g.getSkuDetails(client.e.getPackageName(), skuType, chunk);
            int code = zzb.zzb(answer, "BillingClient");
            if (code != 0) {
                result = v_2.a(code, zzb.zzg(answer, "BillingClient"));
                details = null;
                break;
            }
            ArrayList<String> list = answer.getStringArrayList("DETAILS_LIST");
            if (list == null) {
                zzb.zzk("BillingClient", "querySkuDetailsAsync got null response list");
                result = v_2.a(4, "Item is unavailable for purchase.");
                details = null;
                break;
            }
            try {
                for (String json : list) {
                    details.add(new SkuDetails(json));
                }
            } catch (JSONException e) {
                zzb.zzk("BillingClient", "Got a JSON exception trying to decode SkuDetails.");
                result = v_2.a(6, "Error trying to decode SkuDetails.");
                details = null;
                break;
            }
        }
        h finalResult = result;
        List<SkuDetails> finalDetails = details;
        client.c.post(() -> listener.onSkuDetailsResponse(finalResult, finalDetails));
        return null;
    }
}
