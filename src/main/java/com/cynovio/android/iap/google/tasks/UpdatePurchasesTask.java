/*
 * Handles a purchase update made of a billing result and an optional list of updated purchases,
 * each of which may carry a transaction. A failed result is audited, the reserved transactions in
 * the updates are logged as canceled or as failed depending on the code, and a single failed
 * result is returned. A successful result with a null list also yields one failed result with its
 * own error. Otherwise each non-null purchase is logged by its state, run through processPurchase
 * with its transaction, and kept only if it belongs to the task's user.
 */
package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.Purchase;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapExceptions;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapPurchaseResult;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.IapResults;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;
import com.cynovio.android.iap.google.transaction.ReservedTransaction;
import com.cynovio.android.iap.google.transaction.Transaction2;

import java.util.ArrayList;
import java.util.List;

class UpdatePurchasesTask extends PurchaseProcessingTask<List<IapPurchaseResult>> {
    /**
     * The billing result delivered with the update; its failure state decides which branch call
     * takes.
     */
    @NonNull
    private final IapResult result;

    /**
     * May be null; the failure branch, the null check in call and both transaction helpers handle
     * that.
     */
    @Nullable
    private final List<GoogleIapClient.UpdatedPurchase> updatedPurchases;

    public UpdatePurchasesTask(@NonNull GoogleIapClient client, @Nullable IapAccount userId,
                               @NonNull IapResult result, @Nullable List<GoogleIapClient.UpdatedPurchase> updatedPurchases) {
        super(client, "UPDATE_PURCHASES", userId);
        this.result = result;
        this.updatedPurchases = updatedPurchases;
    }

    @VisibleForTesting
    public UpdatePurchasesTask(@NonNull GoogleIapClient client, @Nullable IapAccount userId,
                               @NonNull AuditLogger auditLogger, @NonNull IapResult result,
                               @Nullable List<GoogleIapClient.UpdatedPurchase> updatedPurchases) {
        super(client, "UPDATE_PURCHASES", userId, auditLogger);
        this.result = result;
        this.updatedPurchases = updatedPurchases;
    }

    @NonNull
    @Override
    @WorkerThread
    public List<IapPurchaseResult> call() throws IapException {
        IapLog.d("GoogleIapTask", "Execute the purchases updating task.\n"
                + "resultCode: " + result.getCode() + "\n"
                + "resultMessage: " + result.getMessage() + "\n"
                + "updatedPurchases: " + updatedPurchases);

        // Built once and shared by all three audit paths; a null list counts as 0, e.g. "..., 0
        // purchases).".
        String auditLogMessage = "Update purchase(code: " + result.getCode() + ", message: " + result.getMessage() + ", "
                + (updatedPurchases != null ? updatedPurchases.size() : 0) + " purchases).";

        List<IapPurchaseResult> resultList = new ArrayList<>();

        // On failure no purchase is processed, whatever the list holds, and the returned list has
        // exactly one entry built from the result.
        if (result.isFailure()) {
            // Audit log.
            logAuditErrorMessage("UPDATE_PURCHASES", auditLogMessage, IapExceptions.newException(result));

            // Result code 1 finishes the reserved transactions, other failures roll them back.
            if (result.getCode() == 1) {
                finishTransactions(updatedPurchases);
            } else {
                rollbackTransactions(updatedPurchases);
            }
            resultList.add(new IapPurchaseResult(result));
            return resultList;
        }

        // If the purchase list is null.
        if (updatedPurchases == null) {
            // A successful result with no list is still reported as a failure, so the caller gets
            // one result on this path.
            IapException e = IapExceptions.NULL_UPDATE_PURCHASES;
            logAuditErrorMessage("UPDATE_PURCHASES", auditLogMessage, e);
            resultList.add(new IapPurchaseResult(e));
            return resultList;
        }

        // audit log.
        logAudit("UPDATE_PURCHASES", auditLogMessage);

        // Process each updated purchase.
        for (GoogleIapClient.UpdatedPurchase updatedPurchase : updatedPurchases) {
            IapLog.d("GoogleIapTask", "Updated purchase: " + updatedPurchase);

            Purchase purchase = updatedPurchase.getPurchase();
            // Updates without a purchase are skipped and add no result.
            if (purchase == null) {
                continue;
            }

            // State values 1 and 2 select the success and pending logs, and any other value is
            // logged as a failed purchase; processing still goes ahead in every case.
            if (purchase.c() == 1) {
                logPurchaseSucceeded(purchase);
            } else if (purchase.c() == 2) {
                logPurchasePending(purchase);
            } else {
                logPurchaseFailed(purchase);
            }

            Transaction2 transaction = updatedPurchase.getTransaction();
            try {
                // Unlike reprocessing, the update's own transaction is passed here, and it may be
                // null.
                IapPurchase iapPurchase = processPurchase(purchase, transaction);
                // Skip purchases that belong to another user.
                if (!iapPurchase.getUserId().equals(requireUserId())) {
                    // A purchase whose user id differs from requireUserId() adds no result at all;
                    // if requireUserId throws an IapException, it is caught below like a
                    // processing failure.
                    continue;
                }
                resultList.add(new IapPurchaseResult(IapResults.SUCCESS, iapPurchase));
            } catch (IapException e) {
                IapLog.e("GoogleIapTask", "Failed to purchase: " + e);
                // A failure is reported only when the update carried a transaction; failures of
                // updates without one are logged but left out of the list.
                if (transaction != null) {
                    resultList.add(new IapPurchaseResult(e));
                }
            }
        }

        IapLog.d("GoogleIapTask", "Purchases updating task finished: " + resultList);

        return resultList;
    }

    /**
     * Used for failure code 1: for each update whose transaction is a ReservedTransaction, logs a
     * cancel for its payment sequence. Other transaction types and a null list are ignored.
     */
    private void finishTransactions(@Nullable List<GoogleIapClient.UpdatedPurchase> updatedPurchases) {
        if (updatedPurchases == null) {
            return;
        }

        for (GoogleIapClient.UpdatedPurchase updatedPurchase : updatedPurchases) {
            Transaction2 transaction = updatedPurchase.getTransaction();
            if (transaction instanceof ReservedTransaction) {
                String paymentSeq = ((ReservedTransaction) transaction).getPaymentSequence();
                logPurchaseCanceled(paymentSeq);
            }
        }
    }

    /**
     * Used for any other failure code: the same walk as finishTransactions, but each reserved
     * payment sequence is logged as a failed purchase.
     */
    private void rollbackTransactions(@Nullable List<GoogleIapClient.UpdatedPurchase> updatedPurchases) {
        if (updatedPurchases == null) {
            return;
        }

        for (GoogleIapClient.UpdatedPurchase updatedPurchase : updatedPurchases) {
            Transaction2 transaction = updatedPurchase.getTransaction();
            if (transaction instanceof ReservedTransaction) {
                String paymentSeq = ((ReservedTransaction) transaction).getPaymentSequence();
                logPurchaseFailedForId(paymentSeq);
            }
        }
    }
}
