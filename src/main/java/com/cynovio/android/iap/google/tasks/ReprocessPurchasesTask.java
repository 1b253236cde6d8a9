/*
 * Gives subclasses a way to reprocess every purchase still reported for a product type, turning
 * each one into an IapPurchaseResult. reprocessPurchases queries one type and runs each purchase
 * through processPurchase without a pending transaction, recording failures as results instead of
 * stopping. For "inapp" it then also runs the legacy reprocessing task from the factory and
 * appends its results. reprocessAllPurchases repeats this for "inapp" and then "subs", dropping
 * any type whose run throws.
 */
package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.Purchase;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapPurchaseResult;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The task to reprocess all purchases which have not confirmed their purchase.
 */
abstract class ReprocessPurchasesTask<T> extends PurchaseProcessingTask<T> {
    public ReprocessPurchasesTask(@NonNull GoogleIapClient client, @NonNull String taskName, @Nullable IapAccount account) {
        super(client, taskName, account);
    }

    @VisibleForTesting
    public ReprocessPurchasesTask(@NonNull GoogleIapClient client, @NonNull String taskName, @Nullable IapAccount account,
                                  @NonNull AuditLogger auditLogger) {
        super(client, taskName, account, auditLogger);
    }

    @NonNull
    @WorkerThread
    public List<IapPurchaseResult> reprocessAllPurchases() {
        List<IapPurchaseResult> resultList = new ArrayList<>();

        // A failed type is skipped silently, e.g. if the "subs" run throws, only the "inapp"
        // results are returned; this method itself never throws IapException.
        for (String productType : new String[]{"inapp", "subs"}) {
            try {
                resultList.addAll(reprocessPurchases(productType));
            } catch (IapException ignore) {
            }
        }
        return resultList;
    }

    @NonNull
    @WorkerThread
    public List<IapPurchaseResult> reprocessPurchases(@NonNull String productType) throws IapException {
        // A failed query throws here, before any purchase or legacy record is processed.
        List<Purchase> purchaseList = queryPurchases(productType);

        // Audit log.
        if (!purchaseList.isEmpty()) {
            // No audit entry when nothing is pending, though the legacy reprocessing below still
            // runs for "inapp".
            logAudit("REPROCESS_PURCHASES", "Reprocess purchases(productType: " + productType + ", " + purchaseList.size() + " purchases).");
        }

        List<IapPurchaseResult> resultList = new ArrayList<>();

        for (Purchase purchase : purchaseList) {
            IapLog.d("GoogleIapTask", "Purchase: " + purchase);

            IapPurchaseResult result;
            try {
                // The end log comes after a successful processPurchase inside the try, so a
                // purchase that throws has a start log but no end log.
                logReprocessStarted(purchase);

                // There is no pending transaction, so pass null.
                IapPurchase iapPurchase = processPurchase(purchase, null);
                result = new IapPurchaseResult(IapResult.newSuccess(), iapPurchase);

                logReprocessEnded(purchase);
            } catch (IapException e) {
                IapLog.e("GoogleIapTask", "Failed to reprocess purchase: " + e);
                result = new IapPurchaseResult(e);
            }
            resultList.add(result);
        }

        // Reprocess legacy purchases.
        // Legacy purchases are processed only when the productType is INAPP.
        if ("inapp".equals(productType)) {
            try {
                // A new legacy task is created on each call, and its results follow the current
                // purchases in the list.
                List<IapPurchaseResult> legacyPurchaseResultList = getLegacyReprocessTaskFactory().createTask().call();
                resultList.addAll(legacyPurchaseResultList);
            } catch (IapException e) {
                IapLog.e("GoogleIapTask", "Failed to reprocess purchase: " + e);
                // If the legacy task itself throws, a single failed result is appended in place of
                // per-record results.
                resultList.add(new IapPurchaseResult(e));
            }
        }
        return resultList;
    }
}
