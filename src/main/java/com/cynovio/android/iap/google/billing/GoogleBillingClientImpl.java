/*
 * Exposes in-app billing operations (connect, query SKU details and purchases, consume,
 * acknowledge, launch a purchase flow) over a client object that startConnection creates on the UI
 * thread and dispose tears down. Every operation first goes through startServiceConnection and
 * connectToService, which read the client's state field `a`. A connected client reports success at
 * once, a connecting one is re-checked on the UI thread every 10 ms, and a disconnected one binds
 * to the com.android.vending billing service. Each async method then checks its input and the
 * client's flags, logging an event and answering the listener on failure, or hands the request to
 * the client's f method. The blocking variants wrap the async ones with a ResultWaiter and must
 * run off the UI thread. Purchase updates reach onPurchasesUpdated and are forwarded on the UI
 * thread to whichever listener is registered at that moment.
 */
package com.cynovio.android.iap.google.billing;

import E.g;

import H1.b;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fasterxml.jackson.databind.ser.f;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.util.UiThreadHelper;
import com.cynovio.android.util.Validate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import w.a_2;
import w.c;
import w.d_2;
import w.e;
import w.h;
import w.i_2;
import w.j_2;
import w.l_2;
import w.m_2;
import w.n_2;
import w.o_2;
import w.p_2;
import w.s_2;
import w.t;
import w.u_2;
import w.v_2;
import w.x_2;
import w.y_2;

/**
 * 구글 인앱결제 클라이언트 클래스입니다.
 */
class GoogleBillingClientImpl implements BillingClient, m_2 {
    /**
     * Used only by the IapLog call in onPurchasesUpdated; every other message goes through log(),
     * which discards it.
     */
    private static final String TAG = "GoogleBillingClientImpl";

    // Debug logging is disabled.
    private static void log(@NonNull String message) {
    }

    /**
     * Only referenced in connectionStateName, where -1 is rejected the same way as any unknown
     * state.
     */
    private static final int NOT_SET = -1;

    /**
     * Holds the application context taken in the constructor, so this object never keeps the
     * caller's Activity alive.
     */
    private final @NonNull Context context;
    /**
     * Null before startConnection and after dispose; every operation checks for null and reports
     * BILLING_CLIENT_NULL instead of touching the client.
     */
    private @Nullable c billingClient;
    /**
     * Read at delivery time inside the UI-thread runnable, so replacing or clearing it also
     * affects updates already queued; while it is null, updates are dropped.
     */
    private @Nullable m_2 purchaseListener;

    public GoogleBillingClientImpl(@NonNull Context context) {
        this(context, null);
    }

    public GoogleBillingClientImpl(@NonNull Context context,
                                   @Nullable m_2 purchaseListener) {
        this.context = context.getApplicationContext();
        this.purchaseListener = purchaseListener;
    }

    @NonNull
    @Override
    public String getVersion() {
        return "6.2.1";
    }

    @NonNull
    @VisibleForTesting
    public c createBillingClient() {
        // Must run on the UI thread; this object, which implements m_2, is handed to the new
        // client along with the application context.
        Validate.runningOnUiThread();
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        return new d_2(context, this);
    }

    @UiThread
    @Override
    public void startConnection(@NonNull BillingClient.ResultListener listener) {
        log("Starting setup.");
        Validate.runningOnUiThread();

        // A fresh client is built on every call, so calling startConnection after dispose works
        // with a new instance rather than the one dispose marked closed.
        billingClient = createBillingClient();
        startServiceConnection(new ResultCallback() {
            @Override
            public @AnyThread void onResult(@NonNull h result) {
                // Setup may finish on any thread; the caller's listener is always invoked on the
                // UI thread.
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBillingResult(result);
                    }
                });
            }
        });
    }

    @UiThread
    @Override
    public void dispose() {
        log("Disposing the billing client.");
        Validate.runningOnUiThread();

        // Works on a local copy so the field can be cleared at the end even if teardown throws.
        c client = billingClient;
        if (client != null) {
            d_2 billingClientImpl = (d_2) client;
            u_2 logger = billingClientImpl.f;
            zzgl logEvent = t.b(12);
            ((g) logger).m(logEvent);
            try {
                // Unregisters both receiver objects held in fields e and f of d, using the context
                // stored in its b field.
                if (billingClientImpl.d != null) {
                    f broadcastManager = billingClientImpl.d;
                    x_2 receiver = (x_2) broadcastManager.e;
                    Context receiverContext = (Context) broadcastManager.b;
                    receiver.b(receiverContext);
                    ((x_2) broadcastManager.f).b(receiverContext);
                }
                if (billingClientImpl.h != null) {
                    s_2 connection = billingClientImpl.h;
                    // The connection's d and c fields are changed under its own lock b before
                    // unbinding, so code that locks b sees either the old values or both new ones.
                    Object lock = connection.b;
                    synchronized (lock) {
                        connection.d = null;
                        connection.c = true;
                    }
                }
                // Unbinding happens only when both h and g are set; h is cleared afterwards so the
                // same connection is never unbound twice, while g is cleared in every case.
                if (billingClientImpl.h != null && billingClientImpl.g != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.");
                    billingClientImpl.e.unbindService(billingClientImpl.h);
                    billingClientImpl.h = null;
                }
                billingClientImpl.g = null;
                ExecutorService executor = billingClientImpl.u;
                if (executor != null) {
                    // shutdownNow interrupts tasks still running on the client's executor and
                    // drops queued ones; the field is then cleared.
                    executor.shutdownNow();
                    billingClientImpl.u = null;
                }
            } catch (Exception ex) {
                // Teardown errors are only logged; the finally block still marks the client
                // closed.
                zzb.zzl("BillingClient", "There was an exception while ending connection!", ex);
            } finally {
                // 3: closed
                billingClientImpl.a = 3;
            }
        }
        // From here until the next startConnection, every operation answers with
        // BILLING_CLIENT_NULL.
        billingClient = null;
    }

    @Override
    public void setPurchasesUpdatedListener(@Nullable m_2 purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    @AnyThread
    @Override
    public void launchBillingFlow(@NonNull Activity activity, @NonNull w.g params) {
        // Nothing is returned: PurchaseFlowSetupListener posts a LaunchBillingFlowTask on success
        // and turns a failure into a purchase update with a null list.
        startServiceConnection(new PurchaseFlowSetupListener(this, activity, params));
    }

    @WorkerThread
    @Override
    public @NonNull List<SkuDetails> querySkuDetails(@NonNull n_2 params)
            throws BillingException, InterruptedException {
        // Required because the connection path posts work to the UI thread (listener delivery, the
        // 10 ms re-check), which could never run while that thread is blocked in await.
        Validate.runningNotOnUiThread();

        final ResultWaiter<List<SkuDetails>> waiter = new ResultWaiter<>();
        querySkuDetailsAsync(params, new o_2() {
            @Override
            public @AnyThread void onSkuDetailsResponse(@NonNull h result,
                                                        @Nullable List<SkuDetails> skuDetails) {
                waiter.setResult(result, skuDetails);
            }
        });
        List<SkuDetails> skuDetailsList = waiter.await();
        // Every failure path in querySkuDetailsAsync passes a null list, so whenever await returns
        // such a value the caller gets a BillingException with NO_DATA instead of an empty list.
        if (skuDetailsList == null) {
            throw new BillingException(BillingResults.NO_DATA);
        }
        return skuDetailsList;
    }

    @AnyThread
    @Override
    public void querySkuDetailsAsync(@NonNull final n_2 params,
                                     @NonNull final o_2 listener) {
        startServiceConnection(new ResultCallback() {
            @Override
            public @AnyThread void onResult(@NonNull h result) {
                // A setup failure is forwarded unchanged, with no SKU list.
                if (BillingResultUtils.isFailure(result)) {
                    // if there was an error during service setup, the user is notified
                    listener.onSkuDetailsResponse(result, null);
                    return;

                } else if (billingClient == null) {
                    listener.onSkuDetailsResponse(BillingResults.BILLING_CLIENT_NULL, null);
                    return;
                }

                d_2 billingClientImpl = (d_2) billingClient;
                // Checked again after setup succeeded, because the state can change between the
                // two; a() is the same check connectToService uses before skipping a rebind.
                if (!billingClientImpl.a()) {
                    u_2 logger = billingClientImpl.f;
                    h disconnected = v_2.l;
                    zzgh logEvent = t.a(2, 8, disconnected);
                    ((g) logger).l(logEvent);
                    listener.onSkuDetailsResponse(disconnected, null);
                } else {
                    String skuType = params.a;
                    List skuList = params.b;
                    // The type is checked before the list, and the list is only checked for null,
                    // so an empty list still goes on to f.
                    if (TextUtils.isEmpty(skuType)) {
                        zzb.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        u_2 logger = billingClientImpl.f;
                        h emptySkuType = v_2.f;
                        zzgh logEvent = t.a(49, 8, emptySkuType);
                        ((g) logger).l(logEvent);
                        listener.onSkuDetailsResponse(emptySkuType, null);
                    } else if (skuList == null) {
                        zzb.zzk("BillingClient", "Please fix the input params. The list of SKUs can't be empty.");
                        u_2 logger = billingClientImpl.f;
                        h emptySkuList = v_2.e;
                        zzgh logEvent = t.a(48, 8, emptySkuList);
                        ((g) logger).l(logEvent);
                        listener.onSkuDetailsResponse(emptySkuList, null);
                    } else if (billingClientImpl.f(new y_2(billingClientImpl, skuType, skuList, listener), 30000L,
                            new b(9, billingClientImpl, false, listener), billingClientImpl.b()) == null) {
                        h futureResult = billingClientImpl.d();
                        u_2 logger = billingClientImpl.f;
                        zzgh logEvent = t.a(25, 8, futureResult);
                        ((g) logger).l(logEvent);
                        listener.onSkuDetailsResponse(futureResult, null);
                    }
                }
            }
        });
    }

    @WorkerThread
    @Override
    public @NonNull List<Purchase> queryPurchases(@NonNull String productType)
            throws BillingException, InterruptedException {
        Validate.runningNotOnUiThread();

        final ResultWaiter<List<Purchase>> waiter = new ResultWaiter<>();
        queryPurchasesAsync(productType, new l_2() {
            @Override
            public @AnyThread void onQueryPurchasesResponse(@NonNull h result,
                                                            @NonNull List<Purchase> purchasesList) {
                waiter.setResult(result, purchasesList);
            }
        });
        List<Purchase> purchasesList = waiter.await();
        if (purchasesList == null) {
            throw new BillingException(BillingResults.NO_DATA);
        }
        return purchasesList;
    }

    @AnyThread
    @Override
    public void queryPurchasesAsync(@NonNull String productTypeArg,
                                    @NonNull l_2 listener) {
        startServiceConnection(new ResultCallback() {
            @Override
            public @AnyThread void onResult(@NonNull h result) {
                // Unlike the SKU query, failures deliver an empty list rather than null, so the
                // listener's list is never null on these paths.
                if (BillingResultUtils.isFailure(result)) {
                    // if there was an error during service setup, the user is notified
                    listener.onQueryPurchasesResponse(result, new ArrayList<>());
                    return;

                } else if (billingClient == null) {
                    listener.onQueryPurchasesResponse(
                            BillingResults.BILLING_CLIENT_NULL, new ArrayList<>());
                    return;
                }

                String productType = productTypeArg;
                // Thrown inside the callback, on whatever thread delivers the setup result, not to
                // the caller of queryPurchasesAsync.
                if (productType == null) {
                    throw new IllegalArgumentException("Product type must be set");
                }
                d_2 billingClientImpl = (d_2) billingClient;
                if (!billingClientImpl.a()) {
                    u_2 logger = billingClientImpl.f;
                    h disconnected = v_2.l;
                    zzgh logEvent = t.a(2, 9, disconnected);
                    ((g) logger).l(logEvent);
                    listener.onQueryPurchasesResponse(disconnected, zzai.zzk());
                } else if (TextUtils.isEmpty(productType)) {
                    zzb.zzk("BillingClient", "Please provide a valid product type.");
                    u_2 logger = billingClientImpl.f;
                    h invalidProductType = v_2.g;
                    zzgh logEvent = t.a(50, 9, invalidProductType);
                    ((g) logger).l(logEvent);
                    listener.onQueryPurchasesResponse(invalidProductType, zzai.zzk());
                } else if (billingClientImpl.f(new p_2(billingClientImpl, productType, listener, 1), 30000L,
                        new b(5, billingClientImpl, false, listener), billingClientImpl.b()) == null) {
                    h futureResult = billingClientImpl.d();
                    u_2 logger = billingClientImpl.f;
                    zzgh logEvent = t.a(25, 9, futureResult);
                    ((g) logger).l(logEvent);
                    listener.onQueryPurchasesResponse(futureResult, zzai.zzk());
                }
            }
        });
    }

    @WorkerThread
    @Override
    public void consumePurchase(@NonNull i_2 params)
            throws BillingException, InterruptedException {
        Validate.runningNotOnUiThread();

        final ResultWaiter<String> waiter = new ResultWaiter<>();
        // The purchase token in the response is ignored and null is stored, so only completion
        // matters to consumePurchase.
        consumePurchaseAsync(params, new j_2() {
            @Override
            public @AnyThread void onConsumeResponse(@NonNull h result,
                                                     @NonNull String purchaseToken) {
                waiter.setResult(result, null);
            }
        });
        // The returned value is discarded; the method only waits for the response, and any
        // exception comes from await.
        waiter.await();
    }

    @AnyThread
    @Override
    public void consumePurchaseAsync(@NonNull final i_2 params,
                                     @NonNull final j_2 listener) {
        startServiceConnection(new ResultCallback() {
            @Override
            public @AnyThread void onResult(@NonNull h result) {
                if (BillingResultUtils.isFailure(result)) {
                    // if there was an error during service setup, the user is notified
                    listener.onConsumeResponse(result, params.a);
                    return;

                } else if (billingClient == null) {
                    listener.onConsumeResponse(BillingResults.BILLING_CLIENT_NULL, params.a);
                    return;
                }

                d_2 billingClientImpl = (d_2) billingClient;
                if (!billingClientImpl.a()) {
                    u_2 logger = billingClientImpl.f;
                    h disconnected = v_2.l;
                    zzgh logEvent = t.a(2, 4, disconnected);
                    ((g) logger).l(logEvent);
                    listener.onConsumeResponse(disconnected, params.a);
                } else if (billingClientImpl.f(new p_2(billingClientImpl, params, listener, 0), 30000L,
                        new d1.j_2(billingClientImpl, listener, params), billingClientImpl.b()) == null) {
                    h futureResult = billingClientImpl.d();
                    u_2 logger = billingClientImpl.f;
                    zzgh logEvent = t.a(25, 4, futureResult);
                    ((g) logger).l(logEvent);
                    listener.onConsumeResponse(futureResult, params.a);
                }
            }
        });
    }

    @WorkerThread
    @Override
    public void acknowledgePurchase(@NonNull final a_2 params)
            throws BillingException, InterruptedException {
        Validate.runningNotOnUiThread();

        final ResultWaiter<String> waiter = new ResultWaiter<>();
        acknowledgePurchaseAsync(params, new w.b() {
            @Override
            public @AnyThread void onAcknowledgePurchaseResponse(@NonNull h result) {
                waiter.setResult(result, null);
            }
        });
        waiter.await();
    }

    @AnyThread
    @Override
    public void acknowledgePurchaseAsync(@NonNull final a_2 params,
                                         @NonNull final w.b listener) {
        startServiceConnection(new ResultCallback() {
            @Override
            public @AnyThread void onResult(@NonNull h result) {
                if (BillingResultUtils.isFailure(result)) {
                    // if there was an error during service setup, the user is notified
                    listener.onAcknowledgePurchaseResponse(result);
                    return;

                } else if (billingClient == null) {
                    listener.onAcknowledgePurchaseResponse(BillingResults.BILLING_CLIENT_NULL);
                    return;
                }

                d_2 billingClientImpl = (d_2) billingClient;
                if (!billingClientImpl.a()) {
                    u_2 logger = billingClientImpl.f;
                    h disconnected = v_2.l;
                    zzgh logEvent = t.a(2, 3, disconnected);
                    ((g) logger).l(logEvent);
                    listener.onAcknowledgePurchaseResponse(disconnected);
                } else if (TextUtils.isEmpty(params.a)) {
                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                    u_2 logger = billingClientImpl.f;
                    h invalidToken = v_2.i;
                    zzgh logEvent = t.a(26, 3, invalidToken);
                    ((g) logger).l(logEvent);
                    listener.onAcknowledgePurchaseResponse(invalidToken);
                } else if (!billingClientImpl.l) {
                    u_2 logger = billingClientImpl.f;
                    h notSupported = v_2.b;
                    zzgh logEvent = t.a(27, 3, notSupported);
                    ((g) logger).l(logEvent);
                    listener.onAcknowledgePurchaseResponse(notSupported);
                } else if (billingClientImpl.f(new p_2(billingClientImpl, params, listener, 3), 30000L,
                        new b(7, billingClientImpl, false, listener), billingClientImpl.b()) == null) {
                    h futureResult = billingClientImpl.d();
                    u_2 logger = billingClientImpl.f;
                    zzgh logEvent = t.a(25, 3, futureResult);
                    ((g) logger).l(logEvent);
                    listener.onAcknowledgePurchaseResponse(futureResult);
                }
            }
        });
    }

    @AnyThread
    private void startServiceConnection(final @NonNull ResultCallback callback) {
        log("Start service connection.");

        // Only the setup result is passed on; the disconnection callback does nothing here.
        connectToService(new e() {
            @Override
            public @AnyThread void onBillingSetupFinished(@NonNull h result) {
                callback.onResult(result);
            }

            @Override
            public @AnyThread void onBillingServiceDisconnected() {
            }
        });
    }

    @AnyThread
    @VisibleForTesting
    public void connectToService(final @NonNull e listener) {
        // Without a client there is nothing to connect, so setup finishes at once with
        // BILLING_CLIENT_NULL.
        if (billingClient == null) {
            listener.onBillingSetupFinished(BillingResults.BILLING_CLIENT_NULL);
            return;
        }

        final int connectionState = ((d_2) billingClient).a;
        // The string is built even though log discards it, so connectionStateName throws here for
        // any state outside 0 to 3, before the switch runs.
        log("Current connection state: " + connectionStateName(connectionState));

        switch (connectionState) {
            case 2:
                // Already connected...
                log("Billing service is already connected.");
                // Already connected: the listener gets SUCCESS without rebinding.
                listener.onBillingSetupFinished(BillingResults.SUCCESS);
                return;

            case 1:
                // Is almost connecting...
                log("Billing service is connecting.");
                // Re-enters connectToService on the UI thread every 10 ms for as long as the state
                // stays 1, then takes whichever branch the new state selects.
                runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectToService(listener);
                    }
                }, 10L);
                return;

            case 0:
                // When disconnected state, the service will be connected.
                log("Try connecting to a billing service.");
                // Only state 0 falls through to the binding code below.
                break;

            default:
                // Any other value, including 3, ends here.
                throw new IllegalStateException("Invalid connection state.");
        }

        // Wraps the caller's listener so both setup outcomes and disconnection pass through
        // logMessage before being forwarded.
        e billingSetupListener = new e() {
            @Override
            public void onBillingSetupFinished(@NonNull h result) {
                GoogleBillingClientImpl.logMessage("Billing setup is finished. Response code: " +
                        result.a);
                if (BillingResultUtils.isSuccess(result)) {
                    GoogleBillingClientImpl.logMessage("Billing service connection succeeded.");
                } else {
                    GoogleBillingClientImpl.logMessage("Billing service connection failed.");
                }

                listener.onBillingSetupFinished(result);
            }

            @Override
            public void onBillingServiceDisconnected() {
                GoogleBillingClientImpl.logMessage("Billing service has been disconnected.");
                listener.onBillingServiceDisconnected();
            }
        };

        d_2 billingClientImpl = (d_2) billingClient;
        // If a() already reports a valid connection, setup completes with v_2.k and no bind is
        // attempted.
        if (billingClientImpl.a()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            u_2 logger = billingClientImpl.f;
            zzgl logEvent = t.b(6);
            ((g) logger).m(logEvent);
            billingSetupListener.onBillingSetupFinished(v_2.k);
        } else if (billingClientImpl.a == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            u_2 logger = billingClientImpl.f;
            h connecting = v_2.d;
            zzgh logEvent = t.a(37, 6, connecting);
            ((g) logger).l(logEvent);
            billingSetupListener.onBillingSetupFinished(connecting);
        } else if (billingClientImpl.a == 3) {
            zzb.zzk("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            u_2 logger = billingClientImpl.f;
            h closed = v_2.l;
            zzgh logEvent = t.a(38, 6, closed);
            ((g) logger).l(logEvent);
            billingSetupListener.onBillingSetupFinished(closed);
        } else {
            // The state is set to 1 before binding, so a concurrent connectToService takes the 10
            // ms re-check branch instead of starting a second bind.
            billingClientImpl.a = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            // The s_2 connection carries the wrapped listener, is the ServiceConnection given to
            // bindService, and is what dispose later unbinds.
            billingClientImpl.h = new s_2(billingClientImpl, billingSetupListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            int errorCode = 1;
            // Only the first resolved service is considered.
            List<ResolveInfo> services = billingClientImpl.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    // The resolved service is accepted only if it belongs to com.android.vending
                    // and has a class name; an explicit component is then set on a copy of the
                    // intent.
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName component = new ComponentName(packageName, name);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("playBillingLibraryVersion", billingClientImpl.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                        // without calling the listener; the setup result is left to the connection
                        // object h.
                        if (billingClientImpl.e.bindService(bindIntent, billingClientImpl.h, 1)) {
                            zzb.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                        // Error-code trace: bindService refused gives 39, a wrong package or
                        // missing name gives 40, no resolved service gives 41, and a null
                        // serviceInfo keeps the initial 1.
                        errorCode = 39;
                    } else {
                        zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                    }
                }
            } else {
                errorCode = 41;
            }
            // Reset to 0 so a later call can try binding again.
            billingClientImpl.a = 0;
            zzb.zzj("BillingClient", "Billing service unavailable on device.");
            u_2 logger = billingClientImpl.f;
            h unavailable = v_2.c;
            zzgh logEvent = t.a(errorCode, 6, unavailable);
            ((g) logger).l(logEvent);
            billingSetupListener.onBillingSetupFinished(unavailable);
        }
    }

    /**
     * Used only to build log text; any value outside 0 to 3, including NOT_SET, throws, and
     * connectToService relies on this to reject unknown states.
     */
    private @NonNull String connectionStateName(int connectionState) {
        switch (connectionState) {
            case NOT_SET:
            default:
                throw new IllegalStateException("Invalid connection state.");

            case 0:
                return "DISCONNECTED";

            case 1:
                return "CONNECTING";

            case 2:
                return "CONNECTED";

            case 3:
                return "CLOSED";
        }
    }

    /**
     * Single-method callback through which startServiceConnection passes the setup result; it can
     * be called on any thread.
     */
    public interface ResultCallback {
        @AnyThread
        void onResult(@NonNull h result);
    }

    /**
     * {@link m_2#onPurchasesUpdated(h, List)}를 override합니다.
     *
     * @param result   결재 결과
     * @param purchase 업데이트된 Purchase object 목록
     */
    @Override
    @UiThread
    public void onPurchasesUpdated(@NonNull h result, @Nullable List<Purchase> purchase) {
        IapLog.i(TAG, "Purchase updated.");

        // a successful result without any purchase is not delivered
        if (BillingResultUtils.isSuccess(result) && (purchase == null || purchase.isEmpty())) {
            return;
        }

        deliverPurchasesUpdated(result, purchase);
    }

    @AnyThread
    private void deliverPurchasesUpdated(@NonNull final h result,
                                         @Nullable final List<Purchase> purchaseList) {
        // Always posted, even when already on the UI thread; the listener field is read when the
        // runnable runs, not when it is queued.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (purchaseListener != null) {
                    purchaseListener.onPurchasesUpdated(result, purchaseList);
                }
            }
        });
    }

    @VisibleForTesting
    public void runOnUiThreadDelayed(@NonNull Runnable r, long delayMillis) {
        // Kept as an instance method so the 10 ms re-check in connectToService goes through an
        // overridable call.
        UiThreadHelper.runOnUiThreadDelayed(r, delayMillis);
    }

    public static c getBillingClient(GoogleBillingClientImpl outer) {
        // Gives PurchaseFlowSetupListener and LaunchBillingFlowTask access to the current client,
        // which may be null after dispose.
        return outer.billingClient;
    }

    public static void forwardPurchasesUpdated(final GoogleBillingClientImpl outer,
                                               final h result, final List purchaseList) {
        // Lets PurchaseFlowSetupListener report setup failures through the same UI-thread delivery
        // as purchase updates.
        outer.deliverPurchasesUpdated(result, purchaseList);
    }

    public static void logMessage(final String message) {
        // Exposes the private log method to the anonymous setup listener in connectToService.
        log(message);
    }
}
