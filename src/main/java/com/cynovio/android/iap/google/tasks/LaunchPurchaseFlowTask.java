package com.cynovio.android.iap.google.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.SkuDetails;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.iap.IapReservation;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;
import com.cynovio.android.iap.util.IapHelper;

import java.util.Map;

/** Google In-App Billing Purchase Flow Launching Task. */
class LaunchPurchaseFlowTask extends ReprocessPurchaseTask<Void> {
    /** The log tag. */
    private static final String TAG = "LaunchPurchaseFlowTask";

    /** The activity. */
    @NonNull private final Activity activity;

    /** The product ID. */
    @NonNull private final String productId;

    /** The developer payload. */
    @Nullable private final String developerPayload;

    /** The extras. */
    @Nullable private final Map<String, String> extras;

    /**
     * Instantiates a new purchase flow launching task.
     *
     * @param billingClient the billing client
     * @param activity the activity
     * @param user the requesting user
     * @param productId the the requesting product ID
     * @param developerPayload the developer payload
     * @param extras the extras
     */
    public LaunchPurchaseFlowTask(
            @NonNull GoogleIapClient billingClient,
            @NonNull Activity activity,
            @Nullable IapAccount user,
            @NonNull String productId,
            @Nullable String developerPayload,
            @Nullable Map<String, String> extras) {
        // The task name LAUNCH_PURCHASE must stay the same as in the test constructor.
        super(billingClient, "LAUNCH_PURCHASE", user);
        this.activity = activity;
        this.productId = productId;
        this.developerPayload = developerPayload;
        this.extras = extras;
    }

    /**
     * Handle the product by its type before the purchase flow is launched.
     *
     * @param product the product
     * @throws IapException if the handling of an auto-renewable product fails
     */
    @VisibleForTesting
    @WorkerThread
    public void launchByProductType(@NonNull IapProduct product) throws IapException {
        // Consumables use the "inapp" type, and a failure there does not stop call().
        // Auto-renewable and consumable auto-renewable products use "subs", and their failures
        // propagate. Any other type makes no call.
        if (IapHelper.isConsumable(product)) {
            try {
                reprocessPurchase("inapp", product.getProductId());
            } catch (IapException e) {
                // Ignored.
            }
        } else if (IapHelper.isAutoRenewable(product) || IapHelper.isConsumableAutoRenewable(product)) {
            reprocessPurchase("subs", product.getProductId());
        }
    }

    @NonNull
    @Override
    @WorkerThread
    public Void call() throws IapException {
        // The order matters. The user ID and product checks run before any billing work, the
        // reservation needs the SKU details, and the flow is launched last with both.
        IapLog.d(
                TAG,
                "Execute the purchase flow launching task."
                        + "\nproductId: " + productId
                        + "\ndeveloperPayload: " + developerPayload);

        // Requires the user ID.
        checkUserId();

        // Query the product, then verify the product.
        IapProduct product = queryProduct(productId);
        validateProduct(product);

        // Handle the product by its type.
        launchByProductType(product);

        // Query the SKU details of the product, then reserve the purchase.
        SkuDetails details = querySkuDetails(product);
        // Read from the application context. The activity itself is passed only to
        // launchPurchaseFlow.
        String countryCode = IapHelper.getCountryCode(activity.getApplicationContext());
        IapReservation reservation =
                reservePurchase(
                        product, details, countryCode, developerPayload, extras);

        // Launch the purchase flow.
        launchPurchaseFlow(activity, details, reservation);
        IapLog.i(TAG, "Purchase flow launching was successful.");
        // The result is Void, so success is signaled only by returning without an exception.
        return null;
    }

    /**
     * This test constructor injects the audit logger and keeps the same task name.
     */
    @VisibleForTesting
    public LaunchPurchaseFlowTask(
            @NonNull GoogleIapClient client,
            @NonNull AuditLogger logger,
            @NonNull Activity activity,
            @Nullable IapAccount user,
            @NonNull String productId,
            @Nullable String developerPayload,
            @Nullable Map<String, String> extras) {
        super(client, "LAUNCH_PURCHASE", user, logger);
        this.activity = activity;
        this.productId = productId;
        this.developerPayload = developerPayload;
        this.extras = extras;
    }
}
