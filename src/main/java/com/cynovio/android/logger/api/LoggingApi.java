package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Sends one log request to the log server and returns its answer.
 */
interface LoggingApi {
    @WorkerThread
    @NonNull
    LoggingResponse execute(@NonNull LoggingRequest request) throws LoggingException;

    class Builder {
        @NonNull
        public LoggingApi build() {
            return new DefaultLoggingClient();
        }
    }
}
