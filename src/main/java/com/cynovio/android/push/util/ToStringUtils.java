/*
 * Formats HTTP error responses and JSON values as readable text for logging.
 */
package com.cynovio.android.push.util;

import android.support.annotation.Nullable;

import com.cynovio.android.http.HttpResponse;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ToStringUtils {

    private ToStringUtils() {}

    public static String httpErrorMessage(final HttpResponse response) {
        String body = response.getBody();
        if (body == null) {
            body = "(empty)";
        }
        // Example: a 404 with message Not Found and no body gives (404) Not Found, then (empty) on
        // the next line.
        return String.format(Locale.getDefault(), "(%d) %s\n%s",
                response.getCode(), response.getMessage(), body);
    }

    public static String toString(@Nullable JSONObject object) {
        String result;
        try {
            // A null object becomes the text null; any other object is pretty-printed with
            // two-space indentation.
            result = (object == null) ? JSONObject.NULL.toString() : object.toString(2);
        } catch (JSONException e) {
            result = object.toString();
        }
        return result;
    }

    public static Object nestedToString(@Nullable Object object) {
        Object result;
        try {
            // Re-parses the object's text so it nests as a JSON object when logged; text that is
            // not a JSON object is returned as a plain string.
            result = (object == null) ? JSONObject.NULL.toString() : new JSONObject(object.toString());
        } catch (JSONException e) {
            result = object.toString();
        }
        return result;
    }
}
