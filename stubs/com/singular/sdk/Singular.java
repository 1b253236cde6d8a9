package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Singular attribution SDK's entry points (the SDK is not served here). There is
 * no attribution service to reach: each call is written to the log under the tag "Singular" (name
 * and attributes), and init hands a link the app was opened with to the config's link handler as
 * it is.
 */
public final class Singular {
    private static final String TAG = "Singular";

    private Singular() {
    }

    public static boolean init(Context context, SingularConfig config) {
        Log.i(TAG, "init " + config.apiKey);
        if (config.linkHandler != null && config.launchIntent != null && config.launchIntent.getData() != null) {
            config.linkHandler.onResolved(new SingularLinkParams(config.launchIntent.getDataString(), null, false));
        }
        return true;
    }

    public static boolean event(String name) {
        Log.i(TAG, "event " + name);
        return true;
    }

    public static boolean eventJSON(String name, JSONObject attributes) {
        Log.i(TAG, "event " + name + " " + attributes);
        return true;
    }

    public static void setCustomUserId(String customUserId) {
        Log.i(TAG, "customUserId " + customUserId);
    }

    public static void unsetCustomUserId() {
        Log.i(TAG, "customUserId unset");
    }

    public static boolean customRevenue(String eventName, String currency, double unitPrice, String receipt,
                                        String productSku, String productName, int quantity, double revenue) {
        Log.i(TAG, "revenue " + eventName + " " + currency + " " + revenue + " (" + quantity + " x " + unitPrice + ") "
                + productSku + " " + productName + " " + receipt);
        return true;
    }
}
