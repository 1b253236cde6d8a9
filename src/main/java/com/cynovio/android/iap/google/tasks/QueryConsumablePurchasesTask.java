/*
 * Runs the consumable purchase query for the task's account. It first checks the user id, then
 * reprocesses pending "inapp" purchases through the inherited reprocessing path, and only after
 * that queries consumable purchases, with history when requested. An IapException from the check
 * or the reprocessing query ends the call before the consumable query runs. A non-empty result is
 * written to the audit log with its count, and an empty list is returned without an audit entry.
 */
package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;
import com.cynovio.android.iap.google.audit.AuditPayload;

import java.util.List;

/**
 * The task to query the consumable purchases info.
 */
class QueryConsumablePurchasesTask extends ReprocessPurchasesTask<List<IapPurchase>> {
    /**
     * Set once at construction and passed unchanged to queryConsumablePurchases on every call;
     * true asks for history as well.
     */
    private final boolean includeHistory;

    public QueryConsumablePurchasesTask(@NonNull GoogleIapClient client, @Nullable IapAccount account, boolean includeHistory) {
        super(client, "QUERY_CONSUMABLE_PURCHASES", account);
        this.includeHistory = includeHistory;
    }

    @VisibleForTesting
    public QueryConsumablePurchasesTask(@NonNull GoogleIapClient client, @Nullable IapAccount userId, boolean includeHistory, @NonNull AuditLogger auditLogger) {
        super(client, "QUERY_CONSUMABLE_PURCHASES", userId, auditLogger);
        this.includeHistory = includeHistory;
    }

    @NonNull
    @Override
    @WorkerThread
    public List<IapPurchase> call() throws IapException {
        IapLog.d("GoogleIapTask", "Execute the consumable purchases query task.");

        // If this throws, neither reprocessing nor the query happens. The list returned by the
        // reprocessing below is discarded; only its side effects and any thrown exception matter
        // here.
        checkUserId();

        // Reprocess purchases(INAPP).
        reprocessPurchases("inapp");

        // Query consumable purchases.
        List<IapPurchase> purchaseList = queryConsumablePurchases(includeHistory);

        IapLog.d("GoogleIapTask", "Consumable purchases query was successful: " + purchaseList);

        // Audit log.
        if (!purchaseList.isEmpty()) {
            // Only the purchase list goes into the payload, and the message carries the count,
            // e.g. three purchases give "Consumable purchases query was successful(3 purchases).".
            AuditPayload auditPayload = AuditPayload.builder().setPurchases(purchaseList).build();
            logAuditEvent("QUERY_CONSUMABLE_PURCHASES", "Consumable purchases query was successful(" + purchaseList.size() + " purchases).", auditPayload);
        }

        return purchaseList;
    }
}
