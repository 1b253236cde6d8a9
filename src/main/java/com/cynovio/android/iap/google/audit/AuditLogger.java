package com.cynovio.android.iap.google.audit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;

/**
 * Audit logger.
 */
public abstract class AuditLogger {
    /**
     * Default constructor
     */
    public AuditLogger() {
    }

    /**
     * Create an audit logger.
     *
     * @param client The Google IAP client.
     * @return an audit logger
     */
    public static AuditLogger create(@NonNull GoogleIapClient client) {
        // This always returns AuditLoggerImpl, which reads the common fields from this client
        // again on every log call, not once at creation.
        return new AuditLoggerImpl(client);
    }

    /**
     * Output debug level audit log.
     *
     * @param taskName   The task name.
     * @param actionName The task action name.
     * @param logMessage The log message.
     * @param account    The IAP account.
     */
    public abstract void logDebug(@NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account);

    /**
     * Output error level audit log.
     *
     * @param taskName   The task name.
     * @param actionName The task action name.
     * @param logMessage The log message.
     * @param account    The IAP account.
     * @param error      The exception that occurred.
     */
    public abstract void logError(@NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account, @NonNull IapException error);

    /**
     * Output error level audit log with a payload.
     *
     * @param taskName   The task name.
     * @param actionName The task action name.
     * @param logMessage The log message.
     * @param account    The IAP account.
     * @param error      The exception that occurred.
     * @param payload    The available data.
     */
    public abstract void logErrorWithPayload(@NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account, @NonNull IapException error, @Nullable AuditPayload payload);

    /**
     * Output debug level audit log with a payload.
     *
     * @param taskName   The task name.
     * @param actionName The task action name.
     * @param logMessage The log message.
     * @param account    The IAP account.
     * @param payload    The available data.
     */
    public abstract void logDebugWithPayload(@NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account, @Nullable AuditPayload payload);
}
