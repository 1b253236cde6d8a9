package w;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingBroadcastReceiver (R8 name w.x_2): receives the
 * purchase results the Play Store broadcasts and hands them to the broadcast manager's listener.
 */
public final class x_2 extends BroadcastReceiver {
    private final com.fasterxml.jackson.databind.ser.f manager;
    private final String action;
    private boolean registered;

    public x_2(com.fasterxml.jackson.databind.ser.f manager, String action) {
        this.manager = manager;
        this.action = action;
    }

    /** Registers for the purchase results. */
    public synchronized void a(Context context) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    /** Unregisters. */
    public synchronized void b(Context context) {
        if (!registered) {
            zzb.zzk("BillingBroadcastManager", "Receiver is not registered.");
            return;
        }
        context.unregisterReceiver(this);
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        h result = zzb.zze(intent, "BillingBroadcastManager");
        manager.c.onPurchasesUpdated(result, purchases(intent.getExtras()));
    }

    private static List<Purchase> purchases(Bundle extras) {
        if (extras == null) {
            return null;
        }
        ArrayList<String> data = extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null || signatures == null) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size() && i < signatures.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                zzb.zzk("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e);
                return null;
            }
        }
        return purchases;
    }
}
