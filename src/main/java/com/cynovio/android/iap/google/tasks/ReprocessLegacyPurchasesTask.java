/*
 * Replays purchases stored in the legacy purchase database through the shared processPurchase path
 * and returns one IapPurchaseResult per stored record. Records are loaded once from a
 * LegacyPurchaseDatabase opened on the client's context, and each one is processed without a
 * pending transaction. A failure for one record becomes a failed result rather than stopping the
 * loop. A record is deleted only after a success or a failure with code 8, so other failures leave
 * it stored for a later run, and a null record list behaves like an empty one.
 */
package com.cynovio.android.iap.google.tasks;

import android.content.Context;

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
import com.cynovio.android.iap.google.legacy.LegacyPurchaseDatabase;
import com.cynovio.android.iap.google.legacy.LegacyPurchaseDatabase.PurchaseRecord;

import java.util.ArrayList;
import java.util.List;

class ReprocessLegacyPurchasesTask extends PurchaseProcessingTask<List<IapPurchaseResult>> {
    @NonNull
    private final Context context;

    public ReprocessLegacyPurchasesTask(@NonNull GoogleIapClient client, @NonNull String taskId, @Nullable IapAccount account) {
        super(client, taskId, account);
        // The context is captured here and used only to open the legacy database in call.
        this.context = client.getContext();
    }

    @VisibleForTesting
    public ReprocessLegacyPurchasesTask(@NonNull GoogleIapClient client, @NonNull String taskId, @Nullable IapAccount account,
                                        @NonNull AuditLogger auditLogger) {
        super(client, taskId, account, auditLogger);
        this.context = client.getContext();
    }

    @NonNull
    @Override
    @WorkerThread
    public List<IapPurchaseResult> call() throws IapException {
        IapLog.d("GoogleIapTask", "Execute the legacy purchases reprocessing task.");

        // A new database object is opened on every call; nothing is cached between runs.
        LegacyPurchaseDatabase database = new LegacyPurchaseDatabase(context);

        List<PurchaseRecord> recordList = database.loadRecords();
        // A null load is reported as 0, e.g. "0 legacy purchases exist.".
        IapLog.d("GoogleIapTask", (recordList != null ? recordList.size() : 0) + " legacy purchases exist.");

        List<IapPurchaseResult> resultList = new ArrayList<>();

        if (recordList != null) {
            // Audit log.
            if (!recordList.isEmpty()) {
                // One audit entry per run with the record count, written before any record is
                // processed.
                logAudit("REPROCESS_LEGACY_PURCHASES", "Reprocess legacy purchases(" + recordList.size() + " purchases).");
            }

            for (PurchaseRecord record : recordList) {
                Purchase purchase = record.getPurchase();
                IapLog.d("GoogleIapTask", "Legacy purchase: " + purchase);

                IapPurchaseResult result;
                try {
                    // There is no pending transaction, so pass null.
                    IapPurchase iapPurchase = processPurchase(purchase, null);
                    result = new IapPurchaseResult(IapResult.newSuccess(), iapPurchase);
                } catch (IapException e) {
                    IapLog.e("GoogleIapTask", "Failed to reprocess legacy purchase: " + e);
                    // The exception becomes this record's result, so the caller still sees one
                    // entry per record.
                    result = new IapPurchaseResult(e);
                }

                // Delete the record if the purchase succeeded or failed with result code 8.
                if (result.isSuccess() || result.getCode() == 8) {
                    // Each deletion is audited before it runs and is keyed by the record's payment
                    // sequence.
                    String paymentSeq = record.getPaymentSeq();
                    IapLog.d("GoogleIapTask", "Delete the legacy purchase(" + paymentSeq + ") in the database.");
                    logAudit("REPROCESS_LEGACY_PURCHASES", "Delete the legacy purchase(" + paymentSeq + ") in the database.");
                    database.deleteRecord(paymentSeq);
                }
                // Added whether or not the record was deleted, so the list length equals the
                // number of loaded records.
                resultList.add(result);
            }
        }

        IapLog.d("GoogleIapTask", "Legacy purchases reprocessing task finished: " + resultList);

        return resultList;
    }
}
