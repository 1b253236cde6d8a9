package com.cynovio.android.iap.google.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import w.a_2;
import w.b;
import w.g;
import w.h;
import w.i_2;
import w.j_2;
import w.l_2;
import w.m_2;
import w.n_2;
import w.o_2;

/**
 * Interface of {@link com.android.billingclient.api.BillingClient}.
 */
public interface BillingClient {

    /**
     * Interface definition of the listener when the connection is complete.
     */
    interface ResultListener {
        /**
         * Listener method called when a response is received from Google Billing Service as a result of
         * executing {@link BillingClient#startConnection(ResultListener)}.
         *
         * @param result Result of the executed operation.
         */
        void onBillingResult(@NonNull h result);
    }

    /**
     * Returns the version of the billing library this client is built on.
     *
     * @return Version of the billing library.
     */
    String getVersion();

    /**
     * The outcome is delivered to the listener and is not returned.
     */
    @UiThread
    void startConnection(@NonNull ResultListener listener);

    /**
     * This call blocks, so it must not run on the UI thread. A failure is thrown as
     * BillingException and is never returned as an empty list.
     */
    @NonNull
    @WorkerThread
    List<SkuDetails> querySkuDetails(@NonNull n_2 params) throws BillingException, InterruptedException;

    /**
     * This is the non-blocking counterpart of querySkuDetails. It may be called from any thread,
     * and the outcome goes to the listener.
     */
    @AnyThread
    void querySkuDetailsAsync(@NonNull n_2 params, @NonNull o_2 listener);

    /**
     * This call blocks. It returns the purchases for the given product type string.
     */
    @NonNull
    @WorkerThread
    List<Purchase> queryPurchases(@NonNull String productType) throws BillingException, InterruptedException;

    @AnyThread
    void queryPurchasesAsync(@NonNull String productType, @NonNull l_2 listener);

    @WorkerThread
    void consumePurchase(@NonNull i_2 params) throws BillingException, InterruptedException;

    @AnyThread
    void consumePurchaseAsync(@NonNull i_2 params, @NonNull j_2 listener);

    @WorkerThread
    void acknowledgePurchase(@NonNull a_2 params) throws BillingException, InterruptedException;

    @AnyThread
    void acknowledgePurchaseAsync(@NonNull a_2 params, @NonNull b listener);

    /**
     * The Activity is needed to show the billing flow.
     */
    @AnyThread
    void launchBillingFlow(@NonNull Activity activity, @NonNull g params);

    void setPurchasesUpdatedListener(@Nullable m_2 listener);

    /**
     * Call this on the UI thread once the client is no longer used.
     */
    @UiThread
    void dispose();

    /**
     * This class provides builders for building objects that use Google Billing.
     */
    final class Builder {
        @NonNull
        private final Context context;

        /**
         * This may stay null. It is passed unchanged to the client that build creates.
         */
        @Nullable
        private m_2 purchaseListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Sets the purchase update listener.
         *
         * @param listener Purchase update listeners to be set.
         * @return {@link BillingClient.Builder}
         */
        public Builder setPurchaseListener(@Nullable m_2 listener) {
            this.purchaseListener = listener;
            return this;
        }

        /**
         * Builds a Google Billing object.
         *
         * @return The built Google Billing object.
         */
        public BillingClient build() {
            // Each call returns a new client, so repeated builds do not share state.
            return new GoogleBillingClientImpl(context, purchaseListener);
        }
    }
}
