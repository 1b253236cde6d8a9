/*
 * A Cordova plugin that starts CynoVio push over FCM and delivers clicked-notification data to
 * JavaScript. Clicks enter through the static convertJson, which turns the message into JSON and
 * keeps only the newest one in a static list. If a notification callback is already registered,
 * the message is sent at once; otherwise it waits until JavaScript calls onNotificationOpen. The
 * static list and callback are shared by the static and instance paths and are guarded by the
 * class lock. Only customKey1 to customKey4 reach JavaScript, and each defaults to "-1".
 */
package com.galrolin.plugins.toastpushfcm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.push.CynoVioPush;
import com.cynovio.android.push.CynoVioPushConfiguration;
import com.cynovio.android.push.message.CynoVioPushMessage;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToastPushFcmPlugin extends CordovaPlugin {

    private static final String TAG = "ToastPushFcmPlugin";

    /**
     * Static copy of the web view context, used to build the push configuration in initSDK.
     */
    public static Context mContext;

    /**
     * Null until the first click; it holds at most one message because convertJson clears it
     * before adding.
     */
    private static ArrayList<JSONObject> notificationStack = null;

    /**
     * Set by every execute call; a non-null value means convertJson sends a click immediately
     * instead of holding it.
     */
    private static CallbackContext notificationCallbackContext = null;

    public CallbackContext callbacks = null;

    private Activity cordovaAct = null;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {

        super.initialize(cordova, webView);

        this.cordovaAct = cordova.getActivity();

        mContext = webView.getContext();

        CynoVioSdk.setDebugMode(true);
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {

        this.callbacks = callbackContext;
        // Any action, init included, becomes the notification callback, so clicks go to the
        // callback of the most recent call.
        this.notificationCallbackContext = callbackContext;

        if ("init".equals(action)) {
            initSDK(data);
        } else if (action.equals("onNotificationOpen")) {
            onNotificationOpen(callbacks);
        }

        return true;
    }

    private void initSDK(JSONArray data) {

        try {
            // The first argument must be a string app key; if it is missing, the JSONException is
            // printed and push is not initialised.
            String api_key = (String) data.get(0);
            CynoVioPushConfiguration configuration = CynoVioPushConfiguration.newBuilder(mContext, api_key).build();
            CynoVioPush.initialize("FCM", configuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class, the same lock that onNotificationOpen takes, so storing, sending
     * and clearing never interleave.
     */
    public static synchronized void convertJson(CynoVioPushMessage message) {

        try {

            // A null message is ignored and nothing is stored or sent.
            if(message != null) {

                JSONObject json = new JSONObject();

                json.put("title", message.getTitle());
                json.put("body", message.getBody());
                json.put("richMessage", message.getRichMessage());
                json.put("pushType", message.getPushType());
                json.put("receiptData", message.getReceiptData());
                json.put("messageId", message.getMessageId());
                json.put("clickAction", message.getClickAction());
                json.put("badgeNumber", message.getBadgeNumber());
                json.put("extras", message.getExtras());

                // A key absent from the extras gives null, and putting null removes the key
                // instead of storing it.
                json.put("customKey1", message.getExtras().get("customKey1"));
                json.put("customKey2", message.getExtras().get("customKey2"));
                json.put("customKey3", message.getExtras().get("customKey3"));
                json.put("customKey4", message.getExtras().get("customKey4"));

                // Clearing before adding means an unsent earlier click is dropped and replaced by
                // this newer one.
                if (notificationStack == null) {
                    notificationStack = new ArrayList<JSONObject>();
                } else {
                    notificationStack.clear();
                }

                notificationStack.add(json);

                // With a callback present the message is sent and the list emptied; without one it
                // stays for onNotificationOpen.
                if (hasNotificationsCallback()) {
                    sendNotification();
                    notificationStack.clear();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasNotificationsCallback() {
        return notificationCallbackContext != null;
    }

    /**
     * Registers the callback and flushes any click that arrived earlier, under the class lock so a
     * new click cannot slip in between the send and the clear.
     */
    private void onNotificationOpen(CallbackContext callbackContext) {

        synchronized (ToastPushFcmPlugin.class) {
            this.notificationCallbackContext = callbackContext;

            if (notificationStack != null && !notificationStack.isEmpty()) {
                sendNotification();
                notificationStack.clear();
            }
        }
    }

    /**
     * Callers hold the class lock. Each stored message is reduced to its four custom keys; title,
     * body and the other fields are not sent. For example, a stored {"customKey1":"7"} becomes
     * [{"customKey1":"7","customKey2":"-1","customKey3":"-1","customKey4":"-1"}].
     */
    private static void sendNotification() {

        CallbackContext callback = notificationCallbackContext;

        ArrayList<JSONObject> result = notificationStack;
        if (result != null) {
            try {

                JSONArray jArray = new JSONArray();

                for (int i=0; i < result.size(); i++) {

                    JSONObject jsonObj = new JSONObject();

                    // keys missing from the push extras yield "" and fall back to "-1" below
                    String customKey1 = result.get(i).optString("customKey1");
                    String customKey2 = result.get(i).optString("customKey2");
                    String customKey3 = result.get(i).optString("customKey3");
                    String customKey4 = result.get(i).optString("customKey4");

                    if(customKey1 == null || customKey1.isEmpty()) {
                        customKey1 = "-1";
                    }

                    if(customKey2 == null || customKey2.isEmpty()) {
                        customKey2 = "-1";
                    }

                    if(customKey3 == null || customKey3.isEmpty()) {
                        customKey3 = "-1";
                    }

                    if(customKey4 == null || customKey4.isEmpty()) {
                        customKey4 = "-1";
                    }

                    jsonObj.put("customKey1", customKey1);
                    jsonObj.put("customKey2", customKey2);
                    jsonObj.put("customKey3", customKey3);
                    jsonObj.put("customKey4", customKey4);

                    jArray.put(jsonObj);
                }

                Log.d(TAG, "sendNotification >>>>> : " + jArray);

                PluginResult pluginresult = new PluginResult(PluginResult.Status.OK, jArray);
                // Kept open so that later clicks are delivered to the same JavaScript callback.
                pluginresult.setKeepCallback(true);
                callback.sendPluginResult(pluginresult);
            } catch (JSONException e) {
                PluginResult result2 = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                result2.setKeepCallback(true);
                callback.sendPluginResult(result2);
            }
        }
    }
}
