/*
 * Queries subscription statuses for the task's account after checking its user id, including
 * history when requested at construction. No purchase reprocessing runs before the query, unlike
 * the consumable query task. A non-empty result is written to the audit log with its count, and an
 * empty one is returned without an audit entry.
 */
package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapSubscriptionStatus;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;
import com.cynovio.android.iap.google.audit.AuditPayload;

import java.util.List;

/**
 * The task to query the subscriptions status.
 */
class QuerySubscriptionsStatusTask extends GoogleBaseIapTask<List<IapSubscriptionStatus>> {
    /**
     * Passed unchanged to querySubscriptionsStatus on every call.
     */
    private final boolean includeHistory;

    public QuerySubscriptionsStatusTask(@NonNull GoogleIapClient client, @Nullable IapAccount userId, boolean includeHistory) {
        super(client, "QUERY_SUBSCRIPTIONS_STATUS", userId);
        this.includeHistory = includeHistory;
    }

    /**
     * Test constructor that injects the audit logger; its parameter order places the logger before
     * includeHistory, which differs from the consumable query task.
     */
    @VisibleForTesting
    public QuerySubscriptionsStatusTask(@NonNull GoogleIapClient client, @Nullable IapAccount userId,
                                        @NonNull AuditLogger auditLogger, boolean includeHistory) {
        super(client, "QUERY_SUBSCRIPTIONS_STATUS", userId, auditLogger);
        this.includeHistory = includeHistory;
    }

    @NonNull
    @Override
    @WorkerThread
    public List<IapSubscriptionStatus> call() throws IapException {
        IapLog.d("GoogleIapTask", "Execute the subscriptions status query task.");

        // If this throws, no status query is made.
        checkUserId();

        // Query the subscriptions status.
        List<IapSubscriptionStatus> subscriptionStatusList = querySubscriptionsStatus(includeHistory);

        IapLog.d("GoogleIapTask", "Subscriptions status query was successful: " + subscriptionStatusList);

        // Audit log.
        if (!subscriptionStatusList.isEmpty()) {
            AuditPayload auditPayload = AuditPayload.builder().setSubscriptionStatuses(subscriptionStatusList).build();
            // The count in the message is the number of statuses, e.g. two statuses give "(2
            // purchases).".
            logAuditEvent("QUERY_SUBSCRIPTIONS_STATUS", "Subscriptions status query was successful(" + subscriptionStatusList.size() + " purchases).", auditPayload);
        }

        return subscriptionStatusList;
    }
}
