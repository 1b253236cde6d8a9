/*
 * Sends one logging request over HTTP and returns either a parsed LoggingResponse or a
 * LoggingException carrying a result code. execute wraps the request as a LoggingHttpRequest,
 * sends it through sendRequest to the shared HTTP client, rejects non-2xx statuses, then parses
 * the body. JSON errors map to a developer error, and each HTTP client exception type maps to its
 * own network result code.
 */
package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.logger.LogUtils;
import com.cynovio.android.http.LoggingHttpClient;

import java.util.Locale;

import org.json.JSONException;

class DefaultLoggingClient implements LoggingApi {
    @NonNull
    private static final String TAG = "LoggingClient";

    public DefaultLoggingClient() {
    }

    @WorkerThread
    @NonNull
    @Override
    public LoggingResponse execute(@NonNull LoggingRequest request) throws LoggingException {
        try {
            // The body is serialized here, so a JSONException from bad log data is caught below as
            // a developer error before anything is sent.
            LoggingHttpRequest httpRequest = new LoggingHttpRequest(request);
            LogUtils.debug(TAG, "Logging request: " + httpRequest);

            LoggingHttpResponse response = sendRequest(httpRequest);
            LogUtils.debug(TAG, "Logging response: " + response);

            // The status is checked before parsing, so an error body is never read as a
            // LoggingResponse; for example, 404 "Not Found" becomes RESULT_FAILURE with the
            // message "Not Found (404)".
            if (!isSuccessful(response)) {
                String errorMessage = String.format(Locale.getDefault(), "%s (%d)", response.getMessage(), response.getCode());
                throw new LoggingException(LoggingResult.RESULT_FAILURE, errorMessage);
            }

            return response.parseResponse();
        } catch (JSONException e) {
            // Reached when building the body fails or when parseResponse gets a missing or
            // malformed body.
            throw new LoggingException(LoggingResult.RESULT_DEVELOPER_ERROR, e.getMessage(), e);
        } catch (LoggingHttpClient.ConnectionException e) {
            throw new LoggingException(LoggingResult.RESULT_NETWORK_CONNECTION_ERROR, e.getMessage(), e);
        } catch (LoggingHttpClient.TransmissionException e) {
            throw new LoggingException(LoggingResult.RESULT_NETWORK_TRANSMISSION_ERROR, e.getMessage(), e);
        } catch (LoggingHttpClient.ResponseException e) {
            throw new LoggingException(LoggingResult.RESULT_NETWORK_RESPONSE_ERROR, e.getMessage(), e);
        }
    }

    @WorkerThread
    @NonNull
    private LoggingHttpResponse sendRequest(@NonNull LoggingHttpRequest httpRequest) throws LoggingHttpClient.ConnectionException, LoggingHttpClient.TransmissionException, LoggingHttpClient.ResponseException {
        return LoggingHttpClient.execute(httpRequest, LoggingHttpResponse.class);
    }

    private static boolean isSuccessful(@NonNull HttpResponse response) {
        int code = response.getCode();
        // Accepts 200 through 299 inclusive; 300 and above, including redirects, count as
        // failures.
        return code >= 200 && code < 300;
    }
}
