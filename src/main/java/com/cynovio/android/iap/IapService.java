package com.cynovio.android.iap;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import java.util.List;

/**
 * Interface to set up billing in-app products.
 */

public interface IapService {

    /**
     * Listener notified when setup finishes.
     *
     */
    interface SetupFinishedListener {
        /**
         * Called to notify that setup is complete
         *
         * @param result Result of setup.
         */
        void onSetupFinished(@NonNull IapResult result);
    }

    /**
     * Listener notified when purchases are updated.
     */
    interface PurchasesUpdatedListener {
        /**
         * Called to notify that an update to in-app product ownership is complete.
         *
         * @param purchaseResults updated result of purchases.
         */
        void onPurchasesUpdated(@NonNull List<IapPurchaseResult> purchaseResults);
    }

    /**
     * Listener to query registered product details.
     *
     */
    interface ProductDetailsResponseListener {
        /**
         * Called when query registered product details is done and returns.
         *
         * @param result              Result of operation.
         * @param productDetails      Details of the queried products.
         * @param subscriptionDetails Queried products.
         */
        void onProductDetailsResponse(@NonNull IapResult result,
                @Nullable List<IapProductDetails> productDetails,
                @Nullable List<IapProduct> subscriptionDetails);
    }

    /**
     * Listener to purchase query responses.
     *
     */
    interface PurchasesResponseListener {
        /**
         * Called when query purchased product details is done and returns.
         *
         * @param result    Result of the operation.
         * @param purchases Query result of purchased product list.
         */
        void onPurchasesResponse(@NonNull IapResult result, @Nullable List<IapPurchase> purchases);
    }

    /**
     * Listener to get a subscription information of user.
     *
     */
    interface SubscriptionsStatusResponseListener {
        /**
         * Called when query subscription status is done and returns.
         *
         * @param result               Result of operation.
         * @param subscriptionStatuses Query result about status of user subscription.
         */
        void onSubscriptionsStatusResponse(@NonNull IapResult result, @Nullable List<IapSubscriptionStatus> subscriptionStatuses);
    }

    /**
     * Set up in-app billing.
     *
     * @param listener {@link IapService.SetupFinishedListener} is called when setup is finished or failed.
     */
    @UiThread
    void startSetup(@NonNull SetupFinishedListener listener);

    /**
     * Destroy the IAP instance.
     */
    @UiThread
    void dispose();

    /**
     * Sets the user id.<br>
     *
     * @param userId user id.
     */
    void setUserId(@Nullable String userId);

    /**
     * Returns the user id.
     *
     * @return The user id, or null if it is not set.
     */
    @Nullable
    String getUserId();

    /**
     * Query product details.
     *
     * @param activity Current activity.
     * @param listener {@link IapService.ProductDetailsResponseListener} called when query finished.
     */
    void queryProductDetails(@NonNull Activity activity, @NonNull ProductDetailsResponseListener listener);

    /**
     * Query purchased product list.
     *
     * @param activity Current activity.
     * @param listener {@link IapService.PurchasesResponseListener} called when query finished.
     */
    void queryConsumablePurchases(@NonNull Activity activity, @NonNull PurchasesResponseListener listener);

    /**
     * Query purchased product list, of this store or of every store.
     *
     * @param activity Current activity.
     * @param params   Which stores are queried.
     * @param listener {@link IapService.PurchasesResponseListener} called when query finished.
     */
    void queryConsumablePurchases(@NonNull Activity activity, @NonNull IapQueryPurchasesParams params, @NonNull PurchasesResponseListener listener);

    /**
     * Query subscription status of purchased products.
     *
     * @param activity              Current activity.
     * @param includeActiveStatus   Whether to include a subscription product of status 'Active' in the result.
     * @param listener              {@link IapService.SubscriptionsStatusResponseListener} called when query finished.
     */
    void querySubscriptionsStatus(@NonNull Activity activity, boolean includeActiveStatus, @NonNull SubscriptionsStatusResponseListener listener);

    /**
     * Launch purchase flow for a purchase.
     *
     * @param activity Current activity of purchase flow.
     * @param params   Purchase flow parameters {@link IapPurchaseFlowParams}.
     */
    void launchPurchaseFlow(@NonNull Activity activity, @NonNull IapPurchaseFlowParams params);

    /**
     * Query activated purchased product list including subscribed product.
     *
     * @param activity Current activity.
     * @param listener {@link IapService.PurchasesResponseListener} called when query finished.
     */
    void queryActivatedPurchases(@NonNull Activity activity, @NonNull PurchasesResponseListener listener);

    /**
     * Query activated purchased product list, of this store or of every store.
     *
     * @param activity Current activity.
     * @param params   Which stores are queried.
     * @param listener {@link IapService.PurchasesResponseListener} called when query finished.
     */
    void queryActivatedPurchases(@NonNull Activity activity, @NonNull IapQueryPurchasesParams params, @NonNull PurchasesResponseListener listener);

}
