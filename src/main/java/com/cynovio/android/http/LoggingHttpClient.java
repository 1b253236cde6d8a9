package com.cynovio.android.http;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The HTTP client of the log sender. Like {@link HttpClient}, but a failure tells in which step it
 * happened, so that the sender can tell an unreachable server (keep the logs, retry when online)
 * from one that dropped the request or its answer.
 */
public final class LoggingHttpClient {

    private LoggingHttpClient() {
    }

    @WorkerThread
    @NonNull
    public static <T extends DefaultHttpResponse> T execute(@NonNull HttpRequest request, @NonNull Class<T> responseClass)
            throws ConnectionException, TransmissionException, ResponseException {
        HttpURLConnection connection;
        try {
            connection = HttpClient.connect(request);
        } catch (IOException e) {
            throw new ConnectionException(e);
        }
        try {
            try {
                HttpClient.send(connection, request);
            } catch (IOException e) {
                throw new TransmissionException(e);
            }
            try {
                return HttpClient.receive(connection, responseClass);
            } catch (IOException e) {
                throw new ResponseException(e);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The connection to the server could not be made.
     */
    public static class ConnectionException extends Exception {
        public ConnectionException(@NonNull Throwable cause) {
            super(cause.toString(), cause);
        }
    }

    /**
     * The request could not be sent over the connection.
     */
    public static class TransmissionException extends Exception {
        public TransmissionException(@NonNull Throwable cause) {
            super(cause.toString(), cause);
        }
    }

    /**
     * The response could not be read.
     */
    public static class ResponseException extends Exception {
        public ResponseException(@NonNull Throwable cause) {
            super(cause.toString(), cause);
        }
    }
}
