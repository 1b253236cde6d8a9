package com.cynovio.android.push.fcm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Token Provider
 */
interface TokenProvider {

    /**
     * Request to get a token
     *
     * @param executor executor
     * @param callback callback for token
     */
    void requestToken(@NonNull Executor executor, @NonNull TokenCallback callback);

    /**
     * Callback for token result
     */
    interface TokenCallback {

        /**
         * Called when the token result is ready.
         *
         * @param result token result
         */
        void onResult(@NonNull TokenResult result);
    }

    /**
     * Token Result
     */
    class TokenResult {

        @Nullable
        private final String token;

        @Nullable
        private final Exception exception;

        /**
         * Constructor
         *
         * @param token     token
         * @param exception exception
         */
        public TokenResult(@Nullable String token, @Nullable Exception exception) {
            // Either value may be null; on success only the token is set.
            this.token = token;
            this.exception = exception;
        }

        /**
         * Returns exception.
         *
         * @return exception
         */
        @Nullable
        public Exception getException() {
            return exception;
        }

        /**
         * Returns token.
         *
         * @return token
         */
        @Nullable
        public String getToken() {
            return token;
        }

        /**
         * Indicates that the task was successful.
         *
         * @return {@code true} if success, {@code false} otherwise
         */
        public boolean isSuccessful() {
            // Success needs a token and no exception, so a null token with a null exception still
            // counts as failure.
            return this.token != null && this.exception == null;
        }
    }
}
