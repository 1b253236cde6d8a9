package com.cynovio.android.iap.google.tasks;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.iap.IapProductDetails;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapPurchaseFlowParams;
import com.cynovio.android.iap.IapPurchaseResult;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.IapService;
import com.cynovio.android.iap.IapSubscriptionStatus;
import com.cynovio.android.iap.IapTask;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;

import java.util.List;

/** Google In-App Billing Task Factory. */
public class IapTaskFactory {
    /** The Google In-App Billing Client. */
    @NonNull private final GoogleIapClient client;

    /**
     * Instantiates a new IAP task factory.
     *
     * @param client the Google In-App Billing Client
     */
    private IapTaskFactory(@NonNull GoogleIapClient client) {
        // Every task this factory creates shares this client.
        this.client = client;
    }

    /**
     * Create a new setup task.
     *
     * @param user the requesting user
     * @param listener the setup finished listener
     * @return the setup task
     */
    @NonNull
    public IapTask<Void> setup(@Nullable IapAccount user, @NonNull IapService.SetupFinishedListener listener) {
        // user may be null. Tasks that need an account, such as the purchase flow and the
        // activated-purchases query, call checkUserId inside call().
        return new SetupTask(client, user, listener);
    }

    /**
     * Create a new product query task.
     *
     * @param user the requesting user
     * @return the product query task
     */
    @NonNull
    public IapTask<Pair<List<IapProductDetails>, List<IapProduct>>> queryProducts(
            @Nullable IapAccount user) {
        return new QueryProductDetailsTask(client, user);
    }

    /**
     * Create a new subscription status query task.
     *
     * @param user the requesting user
     * @param refresh the refresh
     * @return the subscription status query task
     */
    @NonNull
    public IapTask<List<IapSubscriptionStatus>> querySubscriptionStatuses(
            @Nullable IapAccount user, boolean refresh) {
        // refresh is passed to the task unchanged.
        return new QuerySubscriptionsStatusTask(client, user, refresh);
    }

    /**
     * Create a new login task.
     *
     * @param user the requesting user
     * @return the login task
     */
    @NonNull
    public IapTask<Void> login(@Nullable IapAccount user) {
        return new LoginTask(client, user);
    }

    /**
     * Create a new purchases query task.
     *
     * @param user the requesting user
     * @param refresh the refresh
     * @return the purchases query task
     */
    @NonNull
    public IapTask<List<IapPurchase>> queryPurchases(@Nullable IapAccount user, boolean refresh) {
        // This maps to the consumable-purchase task. Subscriptions that are already activated are
        // read through queryActivatedPurchases.
        return new QueryConsumablePurchasesTask(client, user, refresh);
    }

    /**
     * Create a new purchase launcher task.
     *
     * @param activity the activity
     * @param user the requesting user
     * @param params the purchase flow parameters
     * @return the purchase flow launching task
     */
    @NonNull
    public IapTask<Void> launchPurchaseFlow(
            @NonNull Activity activity,
            @Nullable IapAccount user,
            @NonNull IapPurchaseFlowParams params) {
        // Only the product ID, developer payload and extras are read from params. The task stores
        // these values and never sees params itself.
        return new LaunchPurchaseFlowTask(
                client,
                activity,
                user,
                params.getProductId(),
                params.getDeveloperPayload(),
                params.getExtras());
    }

    /**
     * Create a new purchases updater task.
     *
     * @param user the requesting user
     * @param result the purchases updating result
     * @param purchases the updated purchases list
     * @return the purchases updating task
     */
    @NonNull
    public IapTask<List<IapPurchaseResult>> processPurchaseResults(
            @Nullable IapAccount user,
            @NonNull IapResult result,
            @Nullable List<GoogleIapClient.UpdatedPurchase> purchases) {
        // result and purchases are handed over as received, and purchases may be null.
        return new UpdatePurchasesTask(client, user, result, purchases);
    }

    /**
     * Create a new activated purchases query task.
     *
     * @param user the requesting user
     * @param refresh the refresh
     * @return the activated purchases query task
     */
    @NonNull
    public IapTask<List<IapPurchase>> queryActivatedPurchases(
            @Nullable IapAccount user, boolean refresh) {
        // refresh becomes the task's forceRefresh and is used for both activated-purchase queries
        // in its call().
        return new QueryActivatedPurchasesTask(client, user, refresh);
    }

    /**
     * Create a new Google In-App Billing Task Factory.
     *
     * @param client the Google In-App Billing Client
     * @return the Google In-App Billing Task Factory
     */
    public static IapTaskFactory create(@NonNull GoogleIapClient client) {
        // The constructor is private, so this is the only way to obtain a factory.
        return new IapTaskFactory(client);
    }
}
