/*
 * Response type filled in by the HTTP client. It turns the body into a LoggingResponse and prints
 * itself as JSON for debug logs.
 */
package com.cynovio.android.logger.api;

import com.cynovio.android.http.DefaultHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingHttpResponse extends DefaultHttpResponse {
    public LoggingResponse parseResponse() throws JSONException {
        // A missing body becomes a JSONException, which DefaultLoggingClient reports as a
        // developer error.
        if (getBody() == null) {
            throw new JSONException("JSON string is null");
        }
        return new LoggingResponse(getBody());
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            String body = getBody();

            json.putOpt("code", getCode())
                    .putOpt("message", getMessage())
                    .putOpt("body", (body != null) ? new JSONObject(getBody()) : null);

            return json.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
