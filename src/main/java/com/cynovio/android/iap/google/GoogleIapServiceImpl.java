/*
 * Implements the Google in-app purchase service by turning each public call into a task from
 * IapTaskFactory, running it on an IapTaskExecutor and posting the outcome to the caller's
 * listener on the UI thread. startSetup must run first: it launches the setup task, creates the
 * executor and marks setup as started. Before that, and after dispose, each call that goes through
 * executeTask answers at once with SERVICE_DISCONNECTED. The current user profile and the setup
 * flag are shared under lock, and a login task runs for a set profile once setup has started.
 * Purchase updates from the billing client come back through onUpdatedPurchases, pass through a
 * processing task and then reach the registered PurchasesUpdatedListener.
 */
package com.cynovio.android.iap.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.audit.AuditReporter;
import com.cynovio.android.function.BiConsumer;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.iap.IapProductDetails;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapPurchaseFlowParams;
import com.cynovio.android.iap.IapPurchaseResult;
import com.cynovio.android.iap.IapQueryPurchasesParams;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.IapResults;
import com.cynovio.android.iap.IapService;
import com.cynovio.android.iap.IapSubscriptionStatus;
import com.cynovio.android.iap.IapTask;
import com.cynovio.android.iap.IapTaskExecutor;
import com.cynovio.android.iap.google.tasks.IapTaskFactory;
import com.cynovio.android.util.TextUtil;
import com.cynovio.android.util.UiThreadHelper;
import com.cynovio.android.util.Validate;

import java.util.Collections;
import java.util.List;

/**
 * Google IAP implementation of the {@link GoogleIapService}.
 *
 */
class GoogleIapServiceImpl extends GoogleIapService implements GoogleIapClient.UpdatedPurchasesListener {
    /**
     * The log tag.
     */
    private static final String TAG = "GoogleIapService";
    /**
     * The context of application.
     */
    @NonNull
    private final Context context;
    /**
     * Guards the user profile and the setup state.
     */
    @NonNull
    private final Object lock;
    /**
     * The Google billing client.
     */
    @NonNull
    private final GoogleIapClient billingClient;
    /**
     * The task executor.
     */
    @Nullable
    private IapTaskExecutor taskExecutor;
    /**
     * Whether the setup has been started.
     */
    private boolean setupStarted;
    /**
     * The user profile.
     */
    @Nullable
    private IapAccount profile;
    /**
     * The purchases updated listener.
     */
    @Nullable
    private PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * Creates an instance.
     *
     * @param context    The application context.
     * @param appKey     The application-specific key.
     * @param listener   The {@link PurchasesUpdatedListener} instance.
     * @param serviceZone The service zone.
     */
    public GoogleIapServiceImpl(@NonNull Context context, @NonNull String appKey,
                                @NonNull PurchasesUpdatedListener listener, @NonNull ServiceZone serviceZone) {
        this.lock = new Object();
        this.context = context;
        // The billing client is built with this object as its purchases-updated listener, so the
        // updates it reports arrive in onUpdatedPurchases.
        this.billingClient = new GoogleIapClient.Builder(context).setAppKey(appKey).setServiceZone(serviceZone).setPurchasesUpdatedListener(this).build();
        // No user is known until setUserId is called, and taskExecutor stays null until startSetup
        // creates it.
        this.profile = null;

        this.purchasesUpdatedListener = listener;
    }

    @UiThread
    @Override
    public void dispose() {
        IapLog.i(TAG, "Dispose the google billing service.");

        Validate.runningOnUiThread("GoogleIapService#dispose() method should be called from the UI thread");

        // Clearing setupStarted makes executeTask reject new work. The profile is dropped as well,
        // so a later startSetup begins with no user unless setUserId is called again.
        synchronized (lock) {
            setupStarted = false;
            profile = null;
        }

        // Nulling the field after shutdownNow keeps executeTask's guard answering
        // SERVICE_DISCONNECTED and lets a later startSetup create a fresh executor.
        if (taskExecutor != null) {
            taskExecutor.shutdownNow();
            taskExecutor = null;
        }

        // Callbacks already posted to the UI thread read this field only when they run, so
        // purchase results that arrive after dispose are dropped instead of reaching the old
        // listener.
        purchasesUpdatedListener = null;

        final GoogleIapClient client = billingClient;
        client.dispose();
    }

    @UiThread
    @Override
    public void startSetup(@NonNull SetupFinishedListener listener) {
        IapLog.d(TAG, "Start setup the google billing service.\n"
                + "- appKey: " + billingClient.getAppKey() + "\n"
                + "- serviceZone: " + billingClient.getServiceZone());

        Validate.runningOnUiThread("GoogleIapService#startSetup() method should be called from the UI thread");

        // The setup task runs directly rather than through executeTask, because setupStarted is
        // still false here and the guard would reject it. The listener is handed to the setup
        // task, and the consumer given here discards the result.
        IapTaskFactory.create(billingClient).setup(profile, listener).execute(emptyConsumer());

        // The executor must exist before setupStarted is set, since executeTask needs both.
        taskExecutor = new IapTaskExecutor();
        synchronized (lock) {
            setupStarted = true;
            // setUserId starts a login only after setup has started, so a user id set earlier is
            // logged in here. Holding lock stops a concurrent setUserId from swapping the profile
            // between the check and the login.
            if (profile != null) {
                executeProfileUpdate(profile);
            }
        }

        AuditReporter.reportUsage(context, "iap-google");
    }

    @Override
    public void setUserId(@Nullable String userId) {
        synchronized (lock) {
            IapLog.d(TAG, "Set the user id: " + userId);

            // TextUtils.equals treats two nulls as equal, so clearing a user that is already empty
            // does nothing. Setting "alice" twice also returns here, without a second login.
            if (TextUtils.equals(profile != null ? profile.getAccountId() : null, userId)) {
                // The user id is equal.
                return;
            }

            // Any change discards the old profile first. An empty or null id leaves it null, which
            // clears the user without starting any task.
            profile = null;

            if (!TextUtil.isEmpty(userId)) {
                try {
                    // Creates the user profile.
                    profile = IapAccount.create(userId);
                } catch (IapException e) {
                    // The error is logged with profile still null, because create threw before
                    // assignment and the old profile was already cleared. The service then carries
                    // on with no user.
                    com.cynovio.android.iap.google.audit.AuditLogger
                            .create(billingClient)
                            .logError("LOGIN", "LOGIN", TextUtil.emptyStringIfNull(e.getMessage()), profile, e);
                }
            }

            // A login runs only for a new, non-null profile after setup; before setup, startSetup
            // picks the profile up instead.
            if (setupStarted && profile != null) {
                executeProfileUpdate(profile);
            }
        }
    }

    @Nullable
    @Override
    public String getUserId() {
        synchronized (lock) {
            return profile != null ? profile.getAccountId() : null;
        }
    }

    private void executeProfileUpdate(@NonNull IapAccount profile) {
        // The login outcome is discarded through emptyConsumer.
        executeTask(IapTaskFactory.create(billingClient).login(profile), emptyConsumer());
    }

    @Override
    public void queryProductDetails(@NonNull Activity activity, @NonNull ProductDetailsResponseListener listener) {
        IapLog.i(TAG, "Query the product details.");

        // The task is built with the profile that is current at call time. A null pair, as in the
        // SERVICE_DISCONNECTED path, gives the listener null for both lists.
        executeTask(IapTaskFactory.create(billingClient).queryProducts(profile), new BiConsumer<IapResult, Pair<List<IapProductDetails>, List<IapProduct>>>() {
            @Override
            public void accept(@NonNull IapResult result, @Nullable Pair<List<IapProductDetails>, List<IapProduct>> pair) {
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProductDetailsResponse(result, pair != null ? pair.first : null, pair != null ? pair.second : null);
                    }
                });
            }
        });
    }

    @Override
    public void queryActivatedPurchases(@NonNull Activity activity, @NonNull PurchasesResponseListener listener) {
        IapLog.i(TAG, "Query the activated purchases.");

        // This overload queries all stores by default, while the consumable overload defaults to
        // false.
        queryActivatedPurchases(activity, new IapQueryPurchasesParams.Builder().setQueryAllStores(true).build(), listener);
    }

    @Override
    public void queryActivatedPurchases(@NonNull Activity activity, @NonNull IapQueryPurchasesParams queryPurchasesParams, @NonNull PurchasesResponseListener listener) {
        IapLog.i(TAG, "Query the activated purchases.");

        // List purchases.
        executeTask(IapTaskFactory.create(billingClient)
                .queryActivatedPurchases(profile, queryPurchasesParams.isQueryAllStores()),
                new BiConsumer<IapResult, List<IapPurchase>>() {
                    @Override
                    public void accept(IapResult result, List<IapPurchase> purchases) {
                        // The consumer may run off the UI thread, or synchronously on the caller's
                        // thread when disconnected, so posting here gives the listener the UI
                        // thread in every case.
                        UiThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPurchasesResponse(result, purchases);
                            }
                        });
                    }
                });
    }

    @Override
    public void queryConsumablePurchases(@NonNull Activity activity, @NonNull PurchasesResponseListener listener) {
        queryConsumablePurchases(activity, new IapQueryPurchasesParams.Builder().setQueryAllStores(false).build(), listener);
    }

    @Override
    public void queryConsumablePurchases(@NonNull Activity activity, @NonNull IapQueryPurchasesParams queryPurchasesParams, @NonNull PurchasesResponseListener listener) {
        IapLog.i(TAG, "Query the consumable purchases.");

        // List purchases.
        executeTask(IapTaskFactory.create(billingClient)
                .queryPurchases(profile, queryPurchasesParams.isQueryAllStores()),
                new BiConsumer<IapResult, List<IapPurchase>>() {
                    @Override
                    public void accept(IapResult result, List<IapPurchase> purchases) {
                        UiThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPurchasesResponse(result, purchases);
                            }
                        });
                    }
                });
    }

    @Override
    public void querySubscriptionsStatus(@NonNull Activity activity, boolean isSubscriptions, @NonNull SubscriptionsStatusResponseListener listener) {
        IapLog.i(TAG, "Query the subscriptions status.");

        // Query subscription statuses.
        executeTask(IapTaskFactory.create(billingClient)
                .querySubscriptionStatuses(profile, isSubscriptions),
                new BiConsumer<IapResult, List<IapSubscriptionStatus>>() {
                    @Override
                    public void accept(IapResult result, List<IapSubscriptionStatus> subscriptionStatuses) {
                        UiThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSubscriptionsStatusResponse(result, subscriptionStatuses);
                            }
                        });
                    }
                });
    }

    @Override
    public void launchPurchaseFlow(@NonNull Activity activity, @NonNull IapPurchaseFlowParams purchaseFlowParams) {
        IapLog.d(TAG, "Launch the purchase flow: " + purchaseFlowParams);

        // Launch purchase flow.
        executeTask(IapTaskFactory.create(billingClient)
                .launchPurchaseFlow(activity, profile, purchaseFlowParams),
                new BiConsumer<IapResult, Void>() {
                    @Override
                    public void accept(IapResult result, Void aVoid) {
                        // Only a failed launch is reported here, wrapped as a single
                        // IapPurchaseResult; a launch that succeeds sends nothing through this
                        // consumer.
                        if (result.isFailure()) {
                            IapPurchaseResult purchaseResult = new IapPurchaseResult(result);
                            dispatchPurchases(Collections.singletonList(purchaseResult));
                        }
                    }
                });
    }

    @Override
    public void onUpdatedPurchases(@NonNull IapResult result, @Nullable List<GoogleIapClient.UpdatedPurchase> updatedPurchases) {
        IapLog.d(TAG, "Purchases updated.\n"
                + "- code: " + result.getCode() + "\n"
                + "- message: " + result.getCode() + "\n"
                + "- purchases: " + updatedPurchases);

        // Process result.
        executeTask(IapTaskFactory.create(billingClient)
                .processPurchaseResults(profile, result, updatedPurchases),
                new BiConsumer<IapResult, List<IapPurchaseResult>>() {
                    @Override
                    public void accept(@NonNull IapResult result, @Nullable List<IapPurchaseResult> purchaseResults) {
                        // Null or empty lists are dropped, so the listener is only called with at
                        // least one result.
                        if (purchaseResults == null || purchaseResults.isEmpty()) {
                            return;
                        }

                        dispatchPurchases(purchaseResults);
                    }
                });
    }

    private void dispatchPurchases(@NonNull List<IapPurchaseResult> purchaseResults) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, not when it is posted, which is
                // what lets dispose silence pending deliveries.
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(purchaseResults);
                }
            }
        });
    }

    private <T> void executeTask(@NonNull IapTask<T> task, @NonNull BiConsumer<IapResult, T> consumer) {
        // Both checks are needed: setupStarted is false before setup and after dispose, and
        // taskExecutor is null until startSetup creates it. The rejection calls the consumer
        // synchronously with a null payload, which each caller above must handle.
        if (!setupStarted || taskExecutor == null) {
            consumer.accept(IapResults.SERVICE_DISCONNECTED, null);
            return;
        }

        taskExecutor.execute(task, consumer);
    }

    @NonNull
    private static BiConsumer<IapResult, Void> emptyConsumer() {
        // Returns a new no-op consumer for tasks whose outcome is either handled elsewhere or not
        // needed.
        return new BiConsumer<IapResult, Void>() {
            @Override
            public void accept(IapResult result, Void aVoid) {

            }
        };
    }
}
