/*
 * Runs the purchase request on the UI thread after PurchaseFlowSetupListener has seen a successful
 * setup. It checks the client's capability flags against the purchase parameters, builds a Bundle
 * of extras, asks the client's f method for a buy intent, and starts ProxyBillingActivity with the
 * returned PendingIntent. A failed check is logged and usually passed to the client's c method,
 * after which the task returns. Waiting for the buy intent blocks the calling thread for up to
 * 5000 ms.
 */
package com.cynovio.android.iap.google.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.analytics.a_2;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlinx.coroutines.flow.i_2;

import org.json.JSONObject;

import w.c;
import w.d_2;
import w.f;
import w.g;
import w.h;
import w.p_2;
import w.q_2;
import w.t;
import w.u_2;
import w.v_2;

/**
 * Keeps only the setup listener, through which it reaches the outer wrapper, the activity and the
 * purchase parameters.
 */
class LaunchBillingFlowTask implements Runnable {
    final PurchaseFlowSetupListener listener;

    public LaunchBillingFlowTask(PurchaseFlowSetupListener listener) {
        this.listener = listener;
    }

    /**
     * 구글 인앱결제 요청 과정을 실행합니다.
     */
    @Override
    public void run() {
        // The client is read when the task runs, not when it was posted.
        final c billingClient = GoogleBillingClientImpl.getBillingClient(listener.outer);
        final PurchaseFlowSetupListener task = listener;
        final Activity activity = task.activity;
        final g params = task.params;

        d_2 broadcastManager = (d_2) billingClient;

        // When d or its c field is null, the task only logs an event and returns; c(...) is not
        // called.
        if (broadcastManager.d == null || broadcastManager.d.c == null) {
            final u_2 billingLogger = broadcastManager.f;
            final zzgh event = t.a(12, 2, v_2.s);
            ((E.g) billingLogger).l(event);
            return;
        }

        // The connection is re-checked because time passed between setup and this posted task.
        if (!broadcastManager.a()) {
            final u_2 billingLogger = broadcastManager.f;
            final h serviceDisconnected = v_2.l;
            final zzgh event = t.a(2, 2, serviceDisconnected);
            ((E.g) billingLogger).l(event);

            broadcastManager.c(serviceDisconnected);
            return;
        }

        // The SKU details are copied into a new list, and that copy drives the multi-item check,
        // the per-SKU extras and the additional-SKU lists below.
        ArrayList<SkuDetails> arrayList = new ArrayList<>();
        arrayList.addAll(params.f);
        List productDetailsList = params.e;

        SkuDetails skuDetails = (SkuDetails) zzan.zza(arrayList, null);
        a_2.A(zzan.zza(productDetailsList, null));
        // sku and skuType come from skuDetails and feed both the subscription check and the
        // buy-intent request.
        final String sku = skuDetails.a();
        final String skuType = skuDetails.b();

        // Subscriptions are refused when the client's i flag is false.
        if (skuType.equals("subs") && !broadcastManager.i) {
            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
            final u_2 billingLogger = broadcastManager.f;
            final h subscriptionsNotSupported = v_2.n;
            final zzgh event = t.a(9, 2, subscriptionsNotSupported);
            ((E.g) billingLogger).l(event);

            broadcastManager.c(subscriptionsNotSupported);
            return;
        }

        final f updateParams = params.d;
        // Setting any one of these fields (account id, profile id, either update field, a nonzero
        // update mode, or either boolean) requires the client's k flag.
        if ((params.b != null || params.c != null || updateParams.b != null || updateParams.c != 0
                || updateParams.d != 0 || params.a || params.g)
                && !broadcastManager.k) {
            zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
            final u_2 billingLogger = broadcastManager.f;
            final h extraParams = v_2.h_2;
            final zzgh event = t.a(18, 2, extraParams);
            ((E.g) billingLogger).l(event);

            broadcastManager.c(extraParams);
            return;
        }

        // More than one SKU requires the client's p flag.
        if (arrayList.size() > 1 && !broadcastManager.p) {
            zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
            final u_2 billingLogger = broadcastManager.f;
            final h multiItem = v_2.o;
            final zzgh event = t.a(19, 2, multiItem);
            ((E.g) billingLogger).l(event);

            broadcastManager.c(multiItem);
            return;
        }
        // Any product details require the client's q flag.
        if (!productDetailsList.isEmpty() && !broadcastManager.q) {
            zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
            final u_2 billingLogger = broadcastManager.f;
            final h productDetails = v_2.q;
            final zzgh event = t.a(20, 2, productDetails);
            ((E.g) billingLogger).l(event);

            broadcastManager.c(productDetails);
            return;
        }

        Future buyIntentFuture2;
        int n1;
        // With k set, the request carries a full Bundle of extras; without k, the p_2 task is
        // given only sku and skuType, and n1 becomes 80 instead of 78.
        if (broadcastManager.k) {

            final boolean l = broadcastManager.l;
            final boolean alternativeBilling = broadcastManager.t;
            final Bundle bundle7;
            bundle7 = i_2.a("playBillingLibraryVersion", broadcastManager.b);
            final int prorationMode = params.d.d;
            // params.d.d wins over params.d.c, and zero means unset. Example: d=0 and c=2 gives
            // prorationMode 2; d=1 gives 1; both zero adds no key.
            if (prorationMode != 0) {
                bundle7.putInt("prorationMode", prorationMode);
            } else {
                final int replacementMode = params.d.c;
                if (replacementMode != 0) {
                    bundle7.putInt("prorationMode", replacementMode);
                }
            }

            if (!TextUtils.isEmpty((CharSequence) params.b)) {
                bundle7.putString("accountId", params.b);
            }
            if (!TextUtils.isEmpty((CharSequence) params.c)) {
                bundle7.putString("obfuscatedProfileId", params.c);
            }
            if (params.g) {
                bundle7.putBoolean("isOfferPersonalizedByDeveloper", true);
            }
            if (!TextUtils.isEmpty((CharSequence) null)) {
                bundle7.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
            }
            if (!TextUtils.isEmpty((CharSequence) params.d.a)) {
                bundle7.putString("oldSkuPurchaseToken", params.d.a);
            }
            if (!TextUtils.isEmpty((CharSequence) null)) {
                bundle7.putString("oldSkuPurchaseId", null);
            }
            if (!TextUtils.isEmpty((CharSequence) params.d.b)) {
                bundle7.putString("originalExternalTransactionId", params.d.b);
            }
            if (!TextUtils.isEmpty((CharSequence) null)) {
                bundle7.putString("paymentsPurchaseParams", null);
            }
            if (l) {
                bundle7.putBoolean("enablePendingPurchases", true);
            }
            if (alternativeBilling) {
                bundle7.putBoolean("enableAlternativeBilling", true);
            }
            // With no SKU details, the lists come from productDetailsList; if that is empty too,
            // only an empty SKU_OFFER_ID_TOKEN_LIST is added.
            if (arrayList.isEmpty()) {
                final ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                final ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                final ArrayList<String> skuDetailsTokens = new ArrayList<>();
                final ArrayList<String> offerIdTokens = new ArrayList<>();
                final ArrayList<String> serializedDocIds = new ArrayList<>();
                if (productDetailsList.size() > 0) {
                    a_2.A(productDetailsList.get(0));
                    throw null;
                }
                bundle7.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                if (!skuDetailsTokens.isEmpty()) {
                    bundle7.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (!serializedDocIds.isEmpty()) {
                    bundle7.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                if (!additionalSkus.isEmpty()) {
                    bundle7.putStringArrayList("additionalSkus", additionalSkus);
                    bundle7.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
            } else {
                final ArrayList<String> skuDetailsTokens = new ArrayList<>();
                final ArrayList<String> offerIdTokens = new ArrayList<>();
                final ArrayList<String> offerIds = new ArrayList<>();
                final ArrayList<Integer> offerTypes = new ArrayList<>();
                final ArrayList<String> serializedDocIds = new ArrayList<>();
                boolean hasOfferType = false;
                boolean hasOfferIdToken = false;
                boolean hasOfferId = false;
                boolean hasSerializedDocId = false;
                // The offer-token, offer-id, offer-type and doc-id lists get one entry per SKU,
                // even an empty one, so index i always matches SKU i; the has-flags decide whether
                // each list is sent at all.
                for (final SkuDetails skuItem : arrayList) {
                    final JSONObject skuJson = skuItem.b;
                    if (!skuJson.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(skuJson.optString("skuDetailsToken"));
                    }
                    String offerIdToken = skuJson.optString("offerIdToken");
                    // Falls back to the snake_case key when the camelCase one is absent or empty.
                    if (offerIdToken.isEmpty()) {
                        offerIdToken = skuJson.optString("offer_id_token");
                    }
                    final String offerId = skuJson.optString("offer_id");
                    final int offerType = skuJson.optInt("offer_type");
                    final String serializedDocId = skuJson.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferId |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(offerType);
                    hasOfferType |= offerType != 0;
                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                    serializedDocIds.add(serializedDocId);
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle7.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (hasOfferIdToken) {
                    bundle7.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferId) {
                    bundle7.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferType) {
                    bundle7.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (hasSerializedDocId) {
                    bundle7.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                // The first SKU is sent as the main sku; the rest go here in order. Example: 3
                // SKUs produce 2 entries in each list.
                if (arrayList.size() > 1) {
                    final ArrayList<String> additionalSkus = new ArrayList<>(arrayList.size() - 1);
                    final ArrayList<String> additionalSkuTypes = new ArrayList<>(arrayList.size() - 1);
                    for (int j = 1; j < arrayList.size(); ++j) {
                        additionalSkus.add(arrayList.get(j).a());
                        additionalSkuTypes.add(arrayList.get(j).b());
                    }
                    bundle7.putStringArrayList("additionalSkus", additionalSkus);
                    bundle7.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
            }
            // Sending offer id tokens requires the client's n flag.
            if (bundle7.containsKey("SKU_OFFER_ID_TOKEN_LIST")) {
                if (!broadcastManager.n) {
                    final u_2 billingLogger = broadcastManager.f;
                    final h offerIdTokenNotSupported = v_2.p;
                    final zzgh event = t.a(21, 2, offerIdTokenNotSupported);
                    ((E.g) billingLogger).l(event);

                    broadcastManager.c(offerIdTokenNotSupported);
                    return;
                }
            }
            boolean hasSkuPackageName = true;
            // Whether the first SKU's JSON has a packageName affects the n choice below.
            if (!TextUtils.isEmpty((CharSequence) skuDetails.b.optString("packageName"))) {
                bundle7.putString("skuPackageName", skuDetails.b.optString("packageName"));
            } else {
                hasSkuPackageName = false;
            }
            if (!TextUtils.isEmpty((CharSequence) null)) {
                bundle7.putString("accountName", null);
            }
            final Intent intent = activity.getIntent();
            if (intent == null) {
                zzb.zzk("BillingClient", "Activity's intent is null.");
            } else if (!TextUtils.isEmpty((CharSequence) intent.getStringExtra("PROXY_PACKAGE"))) {
                final String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                bundle7.putString("proxyPackage", stringExtra);
                try {
                    bundle7.putString("proxyPackageVersion", broadcastManager.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                } catch (final PackageManager.NameNotFoundException ex) {
                    bundle7.putString("proxyPackageVersion", "package not found");
                }
            }
            // Trace of n: 17 when q is set and product details exist, otherwise 15 when o is set
            // and a package name was found, otherwise 9 when l is set, otherwise 6. Example: q
            // false, o true, package present gives 15.
            int n = 6;
            final boolean b5 = broadcastManager.q && !productDetailsList.isEmpty();
            final boolean b6 = broadcastManager.o && hasSkuPackageName;
            if (b5) {
                n = 17;
            } else if (b6) {
                n = 15;
            } else if (broadcastManager.l) {
                n = 9;
            }
            // n1 is the log code used below when a non-zero response comes with a null Bundle.
            buyIntentFuture2 = broadcastManager.f(new q_2(broadcastManager, n, sku, skuType, params, bundle7), 5000L, null, broadcastManager.c);
            n1 = 78;
        } else {
            n1 = 80;
            buyIntentFuture2 = broadcastManager.f(new p_2(broadcastManager, sku, skuType, 2), 5000L, null, broadcastManager.c);
        }

        try {
            // A null future means no request was started, and it is reported as v_2.l with log
            // code 25.
            if (buyIntentFuture2 == null) {
                final u_2 billingLogger = broadcastManager.f;
                final h serviceDisconnected2 = v_2.l;
                final zzgh event = t.a(25, 2, serviceDisconnected2);
                ((E.g) billingLogger).l(event);
                broadcastManager.c(serviceDisconnected2);
                return;
            }
            // get blocks the current thread, here the UI thread, for at most 5000 ms.
            final Bundle bundle8 = (Bundle) buyIntentFuture2.get(5000L, TimeUnit.MILLISECONDS);
            final int responseCode = zzb.zzb(bundle8, "BillingClient");
            final String debugMessage = zzb.zzg(bundle8, "BillingClient");
            // The log code is 23 when a Bundle came back and n1 otherwise. Example: the k branch
            // with a null Bundle logs 78, while the result passed to c is built from the response
            // code and debug message.
            if (responseCode != 0) {
                zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                final h errorResult = v_2.a(responseCode, debugMessage);
                final u_2 billingLogger = broadcastManager.f;
                final zzgh event = t.a((bundle8 != null) ? 23 : n1, 2, errorResult);
                ((E.g) billingLogger).l(event);
                broadcastManager.c(errorResult);
                return;
            }
            // The PendingIntent from BUY_INTENT is handed to ProxyBillingActivity; this task
            // itself does not receive the purchase result.
            final Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
            intent2.putExtra("BUY_INTENT", (PendingIntent) bundle8.getParcelable("BUY_INTENT"));
            activity.startActivity(intent2);
        } catch (final TimeoutException | CancellationException ex2) {
            zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", (Throwable) ex2);

            final u_2 billingLogger = broadcastManager.f;
            final h timeout = v_2.m;
            final zzgh event = t.a(4, 2, timeout);
            ((E.g) billingLogger).l(event);

            broadcastManager.c(timeout);
            return;
        } catch (final Exception ex3) {
            zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", (Throwable) ex3);

            final u_2 billingLogger = broadcastManager.f;
            final h serviceDisconnected3 = v_2.l;
            final zzgh event = t.a(5, 2, serviceDisconnected3);
            ((E.g) billingLogger).l(event);

            broadcastManager.c(serviceDisconnected3);
            return;
        }
        final h ok = v_2.a;
    }
}
