/*
 * Sets up the CynoVio logger when the Cordova plugin loads. It configures the app key, then sets a
 * fixed `platform` user field. JavaScript has one action, `setUserField`, which copies each key
 * and string value of a JSON object into logger user fields. Static wrappers pass native messages
 * to the logger at each level.
 */
package com.galrolin.plugins.toastLogger;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cynovio.android.logger.CynoVioLogger;
import com.cynovio.android.logger.CynoVioLoggerConfiguration;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToastLoggerPlugin extends CordovaPlugin {
    static final String TOAST_LOG_CRASH_APP_KEY = "YOUR_TOAST_LOGGER_APP_KEY";
    static final String platform = "GOOGLE";

    /**
     * Assigned in `initialize` but not read in the shown code.
     */
    private Activity cordovaAct = null;

    public static Context mContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        cordovaAct = cordova.getActivity();
        mContext = webView.getContext();

        // Runs on plugin load, so the logger and its `platform` field are set before any
        // JavaScript call reaches `execute`.
        initToastLogger();
    }

    @Override
    public boolean execute(String action, JSONArray json, final CallbackContext callbackContext) throws JSONException {
        boolean result = false;
                    // Any other action leaves the result false, which Cordova reports to
                    // JavaScript as an invalid action.
                    if (action.equals("setUserField")) {
                        setUserField(json, callbackContext);

                        result = true;
                    }

        return result;
    }

    private void setUserField(JSONArray json, final CallbackContext callbackContext) {
        try {
            if (json != null) {
                // The first element must be an object. Each value is cast to `String`, so a number
                // value throws and lands in the catch. Fields already set before that key stay
                // set, but the callback reports an error. An empty array also fails here.
                JSONObject userfieldInfo = (JSONObject)json.get(0);
                Log.d("TOAST_LOGGER", userfieldInfo.toString());
                for (Iterator<String> iter = userfieldInfo.keys(); iter.hasNext(); ){
                    String key = iter.next();
                    setUserField(key, (String)userfieldInfo.get(key));
                }

                callbackContext.success("success");
            } else {
                callbackContext.error("Expected one non-empty string argument.");
            }
        } catch(Exception e) {
            callbackContext.error("Expected one non-empty string argument.");
        }
    }

    public static void initToastLogger() {
        CynoVioLoggerConfiguration config = CynoVioLoggerConfiguration.newBuilder()
                .setAppKey(TOAST_LOG_CRASH_APP_KEY)
                .build();
        CynoVioLogger.initialize(config);

        // Sets the `platform` field to "GOOGLE" right after the logger is initialized.
        setUserField("platform", platform);
    }


    public static void setUserField(String key, String value) {
        CynoVioLogger.setUserField(key, value);
    }

    public static void debug(String message) {
        CynoVioLogger.debug(message);
    }

    public static void info(String message) {
        CynoVioLogger.info(message);
    }

    public static void warn(String message) {
        CynoVioLogger.warn(message);
    }

    public static void error(String message) {
        CynoVioLogger.error(message);
    }

    public static void fatal(String message) {
        CynoVioLogger.fatal(message);
    }
}
