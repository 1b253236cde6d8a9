/*
 * A Cordova plugin that connects JavaScript calls to the CynoVio in-app purchase SDK. initialize
 * keeps the host activity and context and registers one purchase-update listener. Each execute
 * call saves its callback context in callbacks and then runs the requested action on the UI
 * thread. Every result, including purchase outcomes that the listener receives later, goes back to
 * JavaScript through whichever callback context was saved last, with keepCallback set so that
 * context can carry several results. The listener is unregistered in onDestroy.
 */
package com.galrolin.plugins.toastiapgg;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.iap.IapProductDetails;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapPurchaseFlowParams;
import com.cynovio.android.iap.IapPurchaseResult;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.IapService;
import com.cynovio.android.iap.CynoVioIap;
import com.cynovio.android.iap.CynoVioIapConfiguration;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToastiapggPlugin extends CordovaPlugin {

    /**
     * App key that initializeToastIap passes to the IAP configuration builder.
     */
    String API_KEY = "YOUR_TOAST_IAP_APP_KEY";

    /**
     * Static, so it is shared by every instance; it is set in initialize and used to build the IAP
     * configuration.
     */
    public static Context mContext;
    /**
     * Callback context of the most recent execute call; the action handlers and the purchase
     * listener all send their results here.
     */
    public CallbackContext callbacks = null;
    /**
     * Host activity, used to reach the UI thread and passed to the SDK's query and purchase calls.
     */
    private Activity cordovaAct = null;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        this.cordovaAct = cordova.getActivity();

        mContext = webView.getContext();

        CynoVioSdk.setDebugMode(true);
        // Purchase outcomes from launchPurchaseFlow arrive only through this listener, not as a
        // return value; onDestroy removes it again.
        CynoVioIap.registerPurchasesUpdatedListener(mPurchaseUpdatedListener);
    }

    @Override
    public boolean execute(String action, final JSONArray data, final CallbackContext callbackContext) throws JSONException {

        // Saved before the action is dispatched so that the handlers, which read the field, reply
        // to this call.
        this.callbacks = callbackContext;

        // The action runs later on the UI thread, so execute returns before any result is sent; an
        // unrecognised action does nothing and sends no result.
        cordovaAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("init".equals(action)) {
                    initializeToastIap();
                } else if ("products".equals(action)) {
                    // The field is read when this Runnable runs, so the query answers the callback
                    // saved most recently at that moment.
                    queryProductDetails(callbacks);
                } else if ("purchase".equals(action)) {
                    // No result is sent from here; the purchase outcome reaches JavaScript through
                    // mPurchaseUpdatedListener.
                    launchPurchaseFlow(cordovaAct,data);
                } else if ("login".equals(action)) {
                    // Sends no result to JavaScript, and neither does logout.
                    setUserId(data);
                } else if ("getUserId".equals(action)) {
                    getUserId();
                } else if ("logout".equals(action)) {
                    unlinkUser();
                }
            }
        });
        // True is returned for every action, so Cordova never reports an action as invalid.
        return true;
    }

    /**
     * Builds the configuration with the fixed app key and store code "GG". After
     * CynoVioIap.initialize returns, it reports OK with the value true.
     */
    private void initializeToastIap() {
        // Activity.runOnUiThread runs the action at once when it is called on the UI thread, and
        // execute has already moved there, so this runs synchronously.
        cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {

                CynoVioIapConfiguration configuration = CynoVioIapConfiguration.newBuilder(mContext)
                        .setAppKey(API_KEY)
                        .setStoreCode("GG")
                        .build();
                CynoVioIap.initialize(configuration);

                try {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, true);
                    // Keeping the callback open lets the same JavaScript callback receive later
                    // results, such as purchase updates.
                    result.setKeepCallback(true);
                    callbacks.sendPluginResult(result);
                } catch (Exception e) {
                    PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                    result.setKeepCallback(true);
                    callbacks.sendPluginResult(result);
                }
            }
        });

    }

    /**
     * Asks the SDK for product details and answers the given callback asynchronously from the
     * response listener, not from this method.
     */
    void queryProductDetails(final CallbackContext callback) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {

                    IapService.ProductDetailsResponseListener responseListener = new IapService.ProductDetailsResponseListener() {

                        @Override
                        public void onProductDetailsResponse(@NonNull IapResult iapresult, @Nullable List<IapProductDetails> productDetails, @Nullable List<IapProduct> invalidProducts) {

                            if (iapresult.isSuccess()) {
                                try {

                                    JSONArray jArray = new JSONArray();
                                    // Each product becomes one JSON object with eleven fields; an
                                    // empty list yields an empty array that is still sent as OK.
                                    for (int i=0; i < productDetails.size(); i++) {

                                        JSONObject jsonObj = new JSONObject();
                                        jsonObj.put("productId", productDetails.get(i).getProductId());
                                        jsonObj.put("productSequence" , productDetails.get(i).getProductSequence());
                                        jsonObj.put("productType", productDetails.get(i).getProductType());
                                        jsonObj.put("productTitle" , productDetails.get(i).getProductTitle());
                                        jsonObj.put("productDescription", productDetails.get(i).getProductDescription());
                                        jsonObj.put("priceAmountMicros" , productDetails.get(i).getPriceAmountMicros());
                                        jsonObj.put("price", productDetails.get(i).getPrice());
                                        jsonObj.put("priceCurrencyCode" , productDetails.get(i).getPriceCurrencyCode());
                                        jsonObj.put("localizedPrice", productDetails.get(i).getLocalizedPrice());
                                        jsonObj.put("subscriptionPeriod" , productDetails.get(i).getSubscriptionPeriod());
                                        jsonObj.put("freeTrialPeriod", productDetails.get(i).getFreeTrialPeriod());

                                        jArray.put(jsonObj);
                                    }

                                    PluginResult result = new PluginResult(PluginResult.Status.OK, jArray);
                                    result.setKeepCallback(true);
                                    callback.sendPluginResult(result);

                                } catch (JSONException e) {
                                    PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                                    result.setKeepCallback(true);
                                    callback.sendPluginResult(result);
                                }
                            } else {
                                // On failure only the boolean false is sent, so JavaScript
                                // receives no code or message from the IapResult.
                                PluginResult result = new PluginResult(PluginResult.Status.ERROR, false);
                                result.setKeepCallback(true);
                                callback.sendPluginResult(result);
                            }
                        }

                    };
                    // Only exceptions thrown synchronously by this call reach the catch below;
                    // response errors are handled in the listener.
                    CynoVioIap.queryProductDetails(cordovaAct, responseListener);
                }catch(Exception e){

                    PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                    result.setKeepCallback(true);
                    callback.sendPluginResult(result);
                }
            }
        });
    }

    /**
     * Uses the first argument's string form as the SDK user id; a missing element raises
     * JSONException, which is printed, and no result is sent.
     */
    void setUserId(JSONArray data) {
        try {
            String userid = data.get(0).toString();

            CynoVioSdk.setUserId(userid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getUserId() {
        cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The value may be null, for example after unlinkUser, and it is sent as OK either
                // way.
                String userId = CynoVioSdk.getUserId();
                try {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, userId);
                    result.setKeepCallback(true);
                    callbacks.sendPluginResult(result);
                } catch (Exception e) {
                    PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                    result.setKeepCallback(true);
                    callbacks.sendPluginResult(result);
                }
            }
        });
    }

    void unlinkUser() {
        // Logging out clears the user id by setting it to null; no result is sent.
        CynoVioSdk.setUserId(null);
    }

    /**
     * Sends one PluginResult for each result in the batch: a successful purchase goes as its JSON
     * object with OK, a failure as ERROR carrying resultCode and resultMsg. A batch of several
     * results therefore produces several messages on the same callback, which only works because
     * keepCallback is set.
     */
    private IapService.PurchasesUpdatedListener mPurchaseUpdatedListener = new IapService.PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull List<IapPurchaseResult> purchaseResults) {
            for (IapPurchaseResult purchaseResult : purchaseResults) {
                if (purchaseResult.isSuccess()) {
                    IapPurchase purchase = purchaseResult.getPurchase();
                    try {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, purchase.toJsonObject());
                        result.setKeepCallback(true);
                        callbacks.sendPluginResult(result);
                    } catch (JSONException e) {
                        PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                        result.setKeepCallback(true);
                        callbacks.sendPluginResult(result);
                    }
                } else {
                    try {
                        JSONObject failJsonObj = new JSONObject();

                        failJsonObj.put("resultCode", purchaseResult.getCode());
                        failJsonObj.put("resultMsg", purchaseResult.getMessage());

                        PluginResult result = new PluginResult(PluginResult.Status.ERROR, failJsonObj);
                        result.setKeepCallback(true);
                        callbacks.sendPluginResult(result);

                    } catch (JSONException e) {
                        PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                        result.setKeepCallback(true);
                        callbacks.sendPluginResult(result);
                    }
                }
            }
        }
    };

    /**
     * Expects three arguments in this order: productId, buyId, inappProductId. For example
     * ["p1","b7","i3"] launches product p1 with a developer payload holding buyId b7, productId p1
     * and inappProductId i3. With fewer than three elements a JSONException is printed, the flow
     * is not launched and no result is sent.
     */
    void launchPurchaseFlow(Activity activity, JSONArray data) {

        try {
            String productId = data.get(0).toString();
            String buyId = data.get(1).toString();
            String inappProductId = data.get(2).toString();

            JSONObject jsonObj = new JSONObject();

            jsonObj.put("buyId", buyId);
            jsonObj.put("productId" , productId);
            jsonObj.put("inappProductId", inappProductId);

            IapPurchaseFlowParams params = IapPurchaseFlowParams.newBuilder()
                    .setProductId(productId)
                    .setDeveloperPayload(jsonObj.toString())
                    .build();

            // Returns without a result; the outcome is delivered to mPurchaseUpdatedListener.
            CynoVioIap.launchPurchaseFlow(activity, params);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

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
        // Removes the listener registered in initialize so the SDK stops calling into this
        // destroyed plugin.
        CynoVioIap.unregisterPurchasesUpdatedListener(mPurchaseUpdatedListener);
    }
}
