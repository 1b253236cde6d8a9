package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.Purchase;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditPayload;
import com.cynovio.android.iap.google.audit.AuditLogger;

import java.util.ArrayList;
import java.util.List;

/** Google In-App Billing Activated Purchase Query Task. */
class QueryActivatedPurchasesTask extends ReprocessPurchaseTask<List<IapPurchase>> {
    /** The refresh flag */
    private final boolean forceRefresh;

    /**
     * Instantiates a new activated purchase query task.
     *
     * @param billingClient the billing client
     * @param user the requesting user
     * @param forceRefresh the force refresh flag
     */
    public QueryActivatedPurchasesTask(
            @NonNull GoogleIapClient billingClient, @Nullable IapAccount user, boolean forceRefresh) {
        // The task name must match the one in the test constructor.
        super(billingClient, "QUERY_ACTIVATED_PURCHASES", user);
        this.forceRefresh = forceRefresh;
    }

    /**
     * Get the subscriptions that are not in the activated purchases list.
     *
     * @param purchases the active subscriptions list
     * @param activatedList the activated purchases list
     * @return the purchases that are not in the activated list
     */
    @VisibleForTesting
    @NonNull
    public List<Purchase> filterNewPurchases(
            @NonNull List<Purchase> purchases, @NonNull List<IapPurchase> activatedList) {
        // Matching is by product ID only. A purchase whose product ID equals any activated entry's
        // is dropped. An empty activatedList keeps every purchase, and purchase order is
        // preserved.
        List<Purchase> results = new ArrayList<>();
        for (Purchase p : purchases) {
            boolean reserved = false;
            for (IapPurchase ap : activatedList) {
                String pProductId = findProductId(p);
                if (ap.getProductId().equals(pProductId)) {
                    reserved = true;
                    break;
                }
            }
            if (!reserved) {
                results.add(p);
            }
        }

        return results;
    }

    @NonNull
    @Override
    @WorkerThread
    public List<IapPurchase> call() throws IapException {
        IapLog.d("GoogleIapTask", "Execute the activated purchase query task.");

        // Requires the user ID.
        checkUserId();

        // Query the subscription purchases.
        List<Purchase> purchases = queryPurchases("subs");

        // Now query the activated purchases.
        List<IapPurchase> activated = queryActivatedPurchases(forceRefresh);

        // Get the subscriptions that are not in the activated list.
        List<Purchase> postPurchases = filterNewPurchases(purchases, activated);
        // A failure on one subscription stops neither the others nor the task.
        for (Purchase p : postPurchases) {
            try {
                // Attempt to process each of these purchases.
                processPurchase(p, null);
            } catch (IapException e) {
                // Ignored.
            }
        }
        // The list is queried again only if something was processed, so an unchanged state costs
        // one query. The second query uses the same forceRefresh.
        if (!postPurchases.isEmpty()) {
            // Renew the activated purchases.
            activated = queryActivatedPurchases(forceRefresh);
        }

        IapLog.d("GoogleIapTask", "Activated purchases query was successful: " + activated);

        // The audit event is written only for a non-empty result. An empty list is still returned.
        if (!activated.isEmpty()) {
            AuditPayload event =
                    AuditPayload.builder().setPurchases(activated).build();
            logAuditEvent(
                    "QUERY_ACTIVATED_PURCHASES",
                    "Activated purchases query was successful("
                            + activated.size()
                            + " purchases).",
                    event);
        }
        return activated;
    }

    /**
     * This test constructor injects the audit logger and keeps the same task name.
     */
    @VisibleForTesting
    public QueryActivatedPurchasesTask(
            @NonNull GoogleIapClient client,
            @Nullable IapAccount user,
            boolean forceRefresh,
            @NonNull AuditLogger logger) {
        super(client, "QUERY_ACTIVATED_PURCHASES", user, logger);
        this.forceRefresh = forceRefresh;
    }
}
