/*
 * Gives subclasses a helper that reprocesses a single purchase. It queries the current purchases
 * of one product type, finds the first whose product id matches, and runs that purchase through
 * processPurchase without a pending transaction, between a start log and an end log. When nothing
 * matches, it returns null and writes no audit entry.
 */
package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.Purchase;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;

import java.util.List;

/**
 * The task to reprocess a purchase which has not confirmed its purchase.
 */
abstract class ReprocessPurchaseTask<T> extends PurchaseProcessingTask<T> {

    public ReprocessPurchaseTask(@NonNull GoogleIapClient client, @NonNull String taskName, @Nullable IapAccount account) {
        super(client, taskName, account);
    }

    @VisibleForTesting
    public ReprocessPurchaseTask(@NonNull GoogleIapClient client, @NonNull String taskName, @Nullable IapAccount account,
                                 @NonNull AuditLogger auditLogger) {
        super(client, taskName, account, auditLogger);
    }

    /**
     * Exceptions from the query or from processPurchase reach the caller; if processPurchase
     * throws, the end log is not written.
     */
    @Nullable
    @WorkerThread
    public IapPurchase reprocessPurchase(@NonNull String productType, @NonNull String productId) throws IapException {
        List<Purchase> purchaseList = queryPurchases(productType);
        for (Purchase purchase : purchaseList) {
            String id = findProductId(purchase);
            // Calling equals on productId means a null result from findProductId never matches.
            if (productId.equals(id)) {
                // Audit log.
                logAudit("REPROCESS_PURCHASE", "Reprocess purchases(productType: " + productType + ").");

                logReprocessStarted(purchase);

                // There is no pending transaction, so pass null.
                IapPurchase iapPurchase = processPurchase(purchase, null);

                logReprocessEnded(purchase);

                // Returns at the first match, so later purchases with the same id are left
                // untouched.
                return iapPurchase;
            }
        }
        return null;
    }
}
