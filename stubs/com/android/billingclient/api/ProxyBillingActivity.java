package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.PlayStoreBillingService;

/**
 * Stand-in for Google Play Billing 6.2.1's ProxyBillingActivity, the screen that shows the Play
 * Store's purchase UI and hands its result back to the billing library. Here it asks the Play
 * Store stand-in to end the purchase flow (which broadcasts the result) and closes.
 */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayStoreBillingService.get().finishPurchaseFlow(this);
        finish();
    }
}
