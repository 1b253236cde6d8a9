package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store app's in-app billing service (package com.android.vending), which the
 * billing library binds to and which can't be had here. It lives in the app's process and answers
 * the billing library stand-in (w.d_2 and its callables) in the service's own terms: bundles with
 * RESPONSE_CODE, DETAILS_LIST, INAPP_PURCHASE_DATA_LIST ... It lists a small catalogue of coin
 * SKUs and keeps the purchases it has made. It takes no payment: a purchase flow ends with
 * USER_CANCELED (1), unless a test sets it paid, when the flow ends with a purchased item.
 */
public final class PlayStoreBillingService {
    /** The action the purchase result is broadcast with (the billing library listens for it). */
    public static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    private static final PlayStoreBillingService INSTANCE = new PlayStoreBillingService();

    private final Map<String, JSONObject> skus = new LinkedHashMap<>();
    /** Purchases by token: {type, JSON, signature}. */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    @Nullable
    private Bundle pending;
    private boolean paid;
    private int orders;

    private PlayStoreBillingService() {
        reset();
    }

    @NonNull
    public static PlayStoreBillingService get() {
        return INSTANCE;
    }

    /** Back to the first state: the default catalogue, no purchases, unpaid. */
    public synchronized void reset() {
        skus.clear();
        owned.clear();
        pending = null;
        paid = false;
        putSku("coin_newbie_10", "inapp", "10 coins + 5 free", 1200, "KRW");
        putSku("coin_event_50", "inapp", "50 coins + 10 free", 5900, "KRW");
        putSku("coin_10", "inapp", "10 coins", 1200, "KRW");
        putSku("coin_30", "inapp", "30 coins + 3 free", 3600, "KRW");
        putSku("coin_100", "inapp", "100 coins + 15 free", 12000, "KRW");
    }

    /** Whether a purchase flow ends paid (only a test sets this). */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Lists a SKU at a price in whole currency units. */
    public synchronized void putSku(@NonNull String sku, @NonNull String type, @NonNull String title, long price, @NonNull String currency) {
        try {
            skus.put(sku, new JSONObject()
                    .put("productId", sku)
                    .put("type", type)
                    .put("title", title + " (Drasavia)")
                    .put("name", title)
                    .put("description", title)
                    .put("price", currency + " " + price)
                    .put("price_amount_micros", price * 1000000L)
                    .put("price_currency_code", currency)
                    .put("skuDetailsToken", Base64.encodeToString(sku.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int isBillingSupported(int apiVersion, @NonNull String packageName, @NonNull String type) {
        return 0;
    }

    @NonNull
    public synchronized Bundle getSkuDetails(@NonNull String packageName, @NonNull String type, @NonNull List<String> skuList) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skuList) {
            JSONObject json = skus.get(sku);
            if (json != null && type.equals(json.optString("type"))) {
                details.add(json.toString());
            }
        }
        Bundle answer = response(0, "");
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @NonNull
    public synchronized Bundle getPurchases(@NonNull String packageName, @NonNull String type) {
        ArrayList<String> data = new ArrayList<>(), signatures = new ArrayList<>();
        for (String[] purchase : owned.values()) {
            if (purchase[0].equals(type)) {
                data.add(purchase[1]);
                signatures.add(purchase[2]);
            }
        }
        Bundle answer = response(0, "");
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** Consumes an item: it can be bought again. 8 (not owned) for an unknown token. */
    @NonNull
    public synchronized Bundle consumePurchase(@NonNull String packageName, @NonNull String purchaseToken) {
        String[] purchase = owned.get(purchaseToken);
        if (purchase == null || !"inapp".equals(purchase[0])) {
            return response(8, "Item not owned.");
        }
        owned.remove(purchaseToken);
        return response(0, "");
    }

    @NonNull
    public synchronized Bundle acknowledgePurchase(@NonNull String packageName, @NonNull String purchaseToken) {
        String[] purchase = owned.get(purchaseToken);
        if (purchase == null) {
            return response(8, "Item not owned.");
        }
        try {
            purchase[1] = new JSONObject(purchase[1]).put("acknowledged", true).toString();
        } catch (JSONException e) {
            return response(6, e.toString());
        }
        return response(0, "");
    }

    /**
     * Starts buying a SKU: 4 for an unknown SKU, 7 while an earlier one is owned and not consumed.
     * The purchase UI (the ProxyBillingActivity stand-in) then ends the flow.
     */
    @NonNull
    public synchronized Bundle getBuyIntent(@NonNull String packageName, @NonNull String sku, @NonNull String type, @Nullable Bundle extras) {
        JSONObject json = skus.get(sku);
        if (json == null || !type.equals(json.optString("type"))) {
            return response(4, "Item unavailable.");
        }
        for (String[] purchase : owned.values()) {
            if (purchase[0].equals(type) && sku.equals(productId(purchase[1]))) {
                return response(7, "Item already owned.");
            }
        }
        pending = new Bundle();
        pending.putString("packageName", packageName);
        pending.putString("sku", sku);
        pending.putString("type", type);
        if (extras != null) {
            pending.putString("accountId", extras.getString("accountId"));
            pending.putString("obfuscatedProfileId", extras.getString("obfuscatedProfileId"));
        }
        return response(0, "");
    }

    /**
     * Ends the purchase flow started by getBuyIntent and broadcasts its result to the app: the
     * purchased item when paid, else USER_CANCELED.
     */
    public void finishPurchaseFlow(@NonNull Context context) {
        Intent intent = new Intent(PURCHASES_UPDATED).setPackage(context.getPackageName());
        synchronized (this) {
            Bundle buy = pending;
            pending = null;
            if (buy == null) {
                intent.putExtras(response(6, "No purchase in progress."));
            } else if (!paid) {
                intent.putExtras(response(1, "The purchase was canceled."));
            } else {
                try {
                    String token = UUID.randomUUID().toString();
                    JSONObject json = new JSONObject()
                            .put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", ++orders))
                            .put("packageName", buy.getString("packageName"))
                            .put("productId", buy.getString("sku"))
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseState", 0)
                            .put("purchaseToken", token)
                            .put("quantity", 1)
                            .put("acknowledged", false)
                            .putOpt("obfuscatedAccountId", buy.getString("accountId"))
                            .putOpt("obfuscatedProfileId", buy.getString("obfuscatedProfileId"));
                    String signature = Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    owned.put(token, new String[]{buy.getString("type"), json.toString(), signature});
                    Bundle answer = response(0, "");
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(json.toString())));
                    answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of(signature)));
                    intent.putExtras(answer);
                } catch (JSONException e) {
                    intent.putExtras(response(6, e.toString()));
                }
            }
        }
        context.sendBroadcast(intent);
    }

    @Nullable
    private static String productId(@NonNull String purchaseJson) {
        try {
            return new JSONObject(purchaseJson).optString("productId");
        } catch (JSONException e) {
            return null;
        }
    }

    @NonNull
    private static Bundle response(int code, @NonNull String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }
}
