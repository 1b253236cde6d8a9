package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;

/** Google In-App Billing Login Task. */
class LoginTask extends ReprocessPurchasesTask<Void> {
    /**
     * Instantiates a new login task.
     *
     * @param billingClient the billing client
     * @param user the requesting user
     */
    public LoginTask(@NonNull GoogleIapClient billingClient, @Nullable IapAccount user) {
        // The task name LOGIN must match the one in the test constructor.
        super(billingClient, "LOGIN", user);
    }

    @NonNull
    @Override
    @WorkerThread
    public Void call() throws IapException {
        // Logs under the shared GoogleIapTask tag, not a per-class tag.
        IapLog.d("GoogleIapTask", "Execute the login task.");

        // Purchases the user left unfinished are reprocessed. Their failures are not thrown.
        reprocessAllPurchases();
        return null;
    }

    @VisibleForTesting
    public LoginTask(
            @NonNull GoogleIapClient client,
            @Nullable IapAccount user,
            @NonNull AuditLogger logger) {
        super(client, "LOGIN", user, logger);
    }
}
