/*
 * Receives the connection-setup result for launchBillingFlow. A failed setup, or a client disposed
 * in the meantime, is delivered as a purchase update with a null list. A successful setup posts a
 * LaunchBillingFlowTask, which reads the client, activity and params kept here.
 */
package com.cynovio.android.iap.google.billing;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.cynovio.android.util.UiThreadHelper;

import w.g;
import w.h;

class PurchaseFlowSetupListener implements GoogleBillingClientImpl.ResultCallback {
    final GoogleBillingClientImpl outer;
    final Activity activity;
    final g params;

    /**
     * 결제 setup 처리 리스너 생성자입니다.
     *
     * @param activity   구매 활동이 발생하는 activity
     * @param params     데이터 파라미터
     */
    public PurchaseFlowSetupListener(GoogleBillingClientImpl outer, Activity activity, g params) {
        this.outer = outer;
        this.activity = activity;
        this.params = params;
    }

    @AnyThread
    @Override
    public void onResult(@NonNull h result) {
        if (BillingResultUtils.isFailure(result)) {
            GoogleBillingClientImpl.forwardPurchasesUpdated(outer, result, null);

        } else if (GoogleBillingClientImpl.getBillingClient(outer) == null) {
            GoogleBillingClientImpl.forwardPurchasesUpdated(outer, BillingResults.BILLING_CLIENT_NULL, null);

        } else {
            // Posting keeps the purchase flow on the UI thread, whichever thread reported the
            // setup result.
            UiThreadHelper.runOnUiThread(new LaunchBillingFlowTask(this));
        }
    }
}
