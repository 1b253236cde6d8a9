/*
 * Bridges a Cordova web app to the Singular SDK. It initializes the SDK when the plugin loads, and
 * the SDK's link handler stores any resolved link in a bundle. `execute` maps each JavaScript
 * action name to a method that sends a named event, attribute map, user id or revenue record.
 * Every action runs on the activity's UI thread. Only `getDeeplink` returns data: it takes the
 * stored link bundle, turns it into JSON and sends it back on a kept callback. All other actions
 * report nothing to JavaScript. Incoming intents are only logged.
 */
package com.galrolin.plugins.singular;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularLinkHandler;
import com.singular.sdk.SingularLinkParams;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingularPlugin extends CordovaPlugin {

    /**
     * Key and secret passed to `SingularConfig` in `initSingularSDK`.
     */
    String API_KEY = "YOUR_SINGULAR_API_KEY";
    String SECRET = "YOUR_SINGULAR_SECRET";

    /**
     * Bundle keys that `onResolved` writes and `getDeeplinkData` reads back, so both sides must
     * use these same fields.
     */
    String DEEPLINK_KEY = "deeplink";
    String PASSTHROUGH_KEY = "passthrough";
    String IS_DEFERRED_KEY = "isDeferred";

    /**
     * Static, so each plugin instance overwrites it. `initSingularSDK` reads it, which requires
     * `initialize` to set it first.
     */
    public static Context mContext;
    public WebView mwebView;
    /**
     * Overwritten by every `execute` call before its runnable runs, so `getDeeplink` answers
     * whichever callback was stored most recently.
     */
    public CallbackContext callbacks = null;

    private Activity cordovaAct = null;
    /**
     * Set by the SDK's link handler and cleared by `getDeeplinkData`, so each resolved link is
     * handed out at most once.
     */
    private Bundle deeplinkData;
    /**
     * Keeps the last JSON built from a link. When no new link is waiting, `getDeeplinkData` sends
     * this earlier value again.
     */
    private JSONObject lastEvent;
    private ArrayList<CallbackContext> _handlers = new ArrayList<CallbackContext>();

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The activity and context must be stored before `initSingularSDK`, which reads both
        // through `cordova.getActivity()` and `mContext`.
        cordovaAct = cordova.getActivity();
        mContext = webView.getContext();
        initSingularSDK();

        Intent launchIntent = cordova.getActivity().getIntent();
        handleIntent(launchIntent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * Reads the intent's data URI only to log it. No link resolution or callback happens here.
     */
    public void handleIntent(Intent intent) {
        intent.getDataString();

        String action = intent.getAction();
        final Uri url = intent.getData();

        Log.d("SINGULARTAG", "Got a new intent: "+url);
    }

    @Override
    public boolean execute(final String action, final JSONArray data, CallbackContext callbackContext) throws JSONException {
        // Stored before dispatch because the runnable reads the field rather than the
        // `callbackContext` parameter.
        callbacks = callbackContext;
            // Dispatch happens on the UI thread. Unknown names and `init` fall through every
            // branch and do nothing. Only `getDeeplink` sends a `PluginResult`.
            cordovaAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("init".equals(action)) {
                        // The SDK is already initialized in initialize()
                    } else if ("getDeeplink".equals(action)) {
                        getDeeplinkData(callbacks);
                    } else  if ("sendFirstOpen".equals(action)) {
                        sendFirstOpen();
                    } else  if ("sendContentView".equals(action)) {
                        sendContentView(data);
                    } else  if ("sendContentViewEpub".equals(action)) {
                        sendContentViewEpub(data);
                    } else  if ("sendUpdate".equals(action)) {
                        sendUpdate();
                    } else  if ("sendRegistration".equals(action)) {
                        sendRegistration();
                    } else  if ("sendAddFavorite".equals(action)) {
                        sendAddFavorite(data);
                    } else  if ("sendPageView".equals(action)) {
                        sendPageView(data);
                    } else  if ("sendCustomUserId".equals(action)) {
                        sendCustomUserId(data);
                    } else  if ("sendUnsetCustomUserId".equals(action)) {
                        sendUnsetCustomUserId();
                    } else  if ("sendCustomRevenue".equals(action)) {
                        sendCustomRevenue(data);
                    } else  if ("sendRevenue".equals(action)) {
                        sendRevenue(data);
                    } else  if ("sendCoinConsume".equals(action)) {
                        sendCoinConsume(data);
                    } else  if ("sendLogin".equals(action)) {
                        sendLogin();
                    } else if ("sendLogout".equals(action)) {
                        sendLogout();
                    } else if ("sendNovelCate".equals(action)) {
                        sendNovelCate(data);
                    } else if ("sendWebtoonHome".equals(action)) {
                        sendWebtoonHome(data);
                    }


                }
            });
        // Returns true for every action, including unknown ones, so Cordova never reports an
        // invalid action for this plugin.
        return true;
    }



    private void initSingularSDK() {

        // The launch intent is passed to `withSingularLink` so the SDK can resolve a link from it.
        // When a link resolves, the handler writes its deeplink, passthrough and deferred flag
        // into a new `deeplinkData` bundle.
        SingularConfig config = new SingularConfig(API_KEY, SECRET).withSingularLink(cordova.getActivity().getIntent(), new SingularLinkHandler() {
            @Override
            public void onResolved(SingularLinkParams params) {

                deeplinkData = new Bundle();
                deeplinkData.putString(DEEPLINK_KEY, params.getDeeplink());
                deeplinkData.putString(PASSTHROUGH_KEY, params.getPassthrough());
                deeplinkData.putBoolean(IS_DEFERRED_KEY, params.isDeferred());
            }
        });

        // Initialize Singular
       Singular.init(mContext, config);
    }

    public void getDeeplinkData(CallbackContext callback) {
        final CallbackContext cbc = callback;
        Bundle deeplink = deeplinkData;
        // Cleared right after it is read, so a second `getDeeplink` without a new resolution finds
        // null and takes the else branch.
        deeplinkData = null;

        // On a JSON failure or a null bundle, `lastEvent` keeps its previous contents, and those
        // are still sent below.
        if (deeplink != null) {
            try {
                lastEvent = new JSONObject();
                lastEvent.put("deeplink", deeplink.getString(DEEPLINK_KEY));
                lastEvent.put("passthrough", deeplink.getString(PASSTHROUGH_KEY));
                lastEvent.put("isDeferred", deeplink.getBoolean(IS_DEFERRED_KEY));
            } catch (JSONException ex) {
                Log.e("SINGULARTAG", "Unable to process deeplink", ex);
            }
        } else {
            Log.d("SINGULARTAG", "deeplinkData bundle null");
        }

        // `execute` already calls this on the UI thread, and `runOnUiThread` runs the task at once
        // in that case.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, lastEvent);
                    // Keeping the callback lets the same JavaScript callback receive later results
                    // rather than being released after one.
                    result.setKeepCallback(true);
                    cbc.sendPluginResult(result);

                } catch (Exception e) {
                    PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                    result.setKeepCallback(true);
                    cbc.sendPluginResult(result);
                }
            }
        });

    }

    private void sendFirstOpen() {
        Singular.event("1st Open");
    }

    private void sendContentView(JSONArray data) {
        try{
            // `JSONArray.get` throws `JSONException` for a missing index or null value. The catch
            // then only prints the trace, and no event is sent. For example,
            // `["c1","ch2","scroll","T"]` yields `content_view` with
            // `{"comicId":"c1","chapterId":"ch2","view_method":"scroll","title":"T"}`.
            Object comicId = data.get(0);
            Object chapterId = data.get(1);
            Object view_method = data.get(2);
            Object title = data.get(3);

            JSONObject eventAttributes = new JSONObject();
            eventAttributes.put("comicId", comicId);
            eventAttributes.put("chapterId", chapterId);
            eventAttributes.put("view_method", view_method);
            eventAttributes.put("title", title);
            Singular.eventJSON("content_view", eventAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendContentViewEpub(JSONArray data) {
        try{
            Object comicId = data.get(0);
            Object chapterId = data.get(1);
            Object view_method = data.get(2);
            Object title = data.get(3);
            // Same as `sendContentView` but needs a fifth element, sent as `episode_title` under
            // the event `novel_visit`.
            Object episodeTitle = data.get(4);

            JSONObject eventAttributes = new JSONObject();
            eventAttributes.put("comicId", comicId);
            eventAttributes.put("chapterId", chapterId);
            eventAttributes.put("view_method", view_method);
            eventAttributes.put("title", title);
            eventAttributes.put("episode_title", episodeTitle);
            Singular.eventJSON("novel_visit", eventAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendUpdate() {
        Singular.event("Update");
    }

    private void sendRegistration() {
        Singular.event("Registration");
    }

    private void sendLogin() {
        Singular.event("Login");
    }

    private void sendLogout() {
        Singular.event("Logout");
    }

    private void sendAddFavorite(JSONArray data) {
        try{
            // Only the first array element is read; any extra elements are ignored.
            Object comicId = data.get(0);

            JSONObject eventAttributes = new JSONObject();
            eventAttributes.put("comicId", comicId);
            Singular.eventJSON("add to favorite", eventAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendPageView(JSONArray data) {
        try{
            Object pageName = data.get(0);

            JSONObject eventAttributes = new JSONObject();
            eventAttributes.put("PageName", pageName);
            Singular.eventJSON("PageView", eventAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendCustomUserId(JSONArray data) {
        try{
            Object userId = data.get(0);
            // `toString` lets numeric ids arrive from JavaScript as numbers, for example 42
            // becomes "42".
            Singular.setCustomUserId(userId.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendUnsetCustomUserId() {
        Singular.unsetCustomUserId();
    }

    private void sendCustomRevenue(JSONArray data) {
        try{
            // The amount is parsed from the first element's text. Only `JSONException` is caught
            // by this block.
            Double usd_earnings = new Double(data.get(0).toString());
            String trans_id = data.get(1).toString();
            String pack_name = data.get(2).toString();
            String purchase_country = data.get(3).toString();

            // Unit price and revenue both equal the parsed amount, with quantity fixed at 1 and
            // currency fixed at KRW. For example, `["1200","tx9","pack","KR"]` sends 1200.0 as
            // both values with receipt "tx9".
            String revenueEventName = "initial revenue";
            String currency = "KRW";
            double unit_price = usd_earnings.doubleValue();
            String receipt= trans_id;
            int quantity = 1;
            double revenue = usd_earnings.doubleValue();
            Singular.customRevenue(revenueEventName, currency, unit_price, receipt, pack_name, purchase_country, quantity, revenue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendRevenue(JSONArray data) {
        try{
            // Same parsing and field mapping as `sendCustomRevenue`. Only the event name differs.
            Double usd_earnings = new Double(data.get(0).toString());
            String trans_id = data.get(1).toString();
            String pack_name = data.get(2).toString();
            String purchase_country = data.get(3).toString();

            String revenueEventName = "__iap__";
            String currency = "KRW";
            double unit_price = usd_earnings.doubleValue();
            String receipt= trans_id;
            int quantity = 1;
            double revenue = usd_earnings.doubleValue();
            Singular.customRevenue(revenueEventName, currency, unit_price, receipt, pack_name, purchase_country, quantity, revenue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendCoinConsume(JSONArray data) {
        try{
            Object usedType = data.get(0);

            JSONObject eventAttributes = new JSONObject();
            eventAttributes.put("Coin_Used", usedType);
            Singular.eventJSON("Coin_Used", eventAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendNovelCate(JSONArray data) {
        try{
            Object category = data.get(0);
            JSONObject eventAttributes = new JSONObject();
            eventAttributes.put("novel_visit", category);
            Singular.eventJSON("novel_visit", eventAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendWebtoonHome(JSONArray data) {
        try{
            // The three values are converted to strings with `toString`, so numbers arrive as text
            // attributes.
            String contentId = data.get(0).toString();
            String contentHome = data.get(1).toString();
            String title = data.get(2).toString();

            JSONObject eventAttributes = new JSONObject();
            eventAttributes.put("contentId", contentId);
            eventAttributes.put("contentHome", contentHome);
            eventAttributes.put("title", title);
            Singular.eventJSON("novel_visit", eventAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These lifecycle overrides only delegate to `CordovaPlugin` and add no SDK calls.
     */
    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
    }

    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
