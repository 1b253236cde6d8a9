package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;

/**
 * Logs could not be written to, read from or removed from the logger's storage.
 */
public class LogStorageException extends Exception {
    private static final long serialVersionUID = 1L;

    public LogStorageException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    public LogStorageException(@NonNull String message) {
        super(message);
    }
}
