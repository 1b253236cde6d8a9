/*
 * Starts billing client setup and reports completion through the listener given at construction.
 * call checks that it is running on the UI thread before handing the listener to runSetup. It
 * returns null because there is no value to produce, so the outcome comes through the listener
 * rather than the return value.
 */
package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapService;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;
import com.cynovio.android.util.Validate;

/**
 * The task to initialize the billing client.
 */
class SetupTask extends GoogleBaseIapTask<Void> {
    @NonNull
    private final IapService.SetupFinishedListener listener;

    public SetupTask(@NonNull GoogleIapClient client, @Nullable IapAccount account, @NonNull IapService.SetupFinishedListener listener) {
        super(client, "SETUP", account);
        this.listener = listener;
    }

    @VisibleForTesting
    public SetupTask(@NonNull GoogleIapClient client, @Nullable IapAccount userId,
                     @NonNull AuditLogger auditLogger, @NonNull IapService.SetupFinishedListener listener) {
        super(client, "SETUP", userId, auditLogger);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Void call() throws IapException {
        // Check the main thread.
        Validate.runningOnUiThread();

        // Start the setup process.
        runSetup(listener);

        return null;
    }
}
