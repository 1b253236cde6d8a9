package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/**
 * Stand-in for Google Play Billing's ProxyBillingActivityV2 (the 6.x library is not served): the
 * activity that shows Play's dialogs for the billing client; {@link #f} is the receiver its result
 * goes to.
 */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver f;
}
