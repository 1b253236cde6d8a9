/*
 * Every server operation here has two forms. The blocking form returns its data or throws
 * MobillException. The Async form hands a MobillResult and a nullable payload to a listener. The
 * listener interfaces mirror those operations one by one, while request is the generic call that
 * takes an HttpRequest and returns a typed MobillResponse. The Builder is the way to get an
 * instance: it requires all four settings and returns a MobillClientImpl. The acceleration domain
 * flag is the only setting that can change after building.
 */
package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.http.HttpRequest;
import com.cynovio.android.util.Validate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Client of the IAP server ("Mobill"): products, reservations, receipt verification, purchase
 * status and records, subscriptions and purchase logs. Blocking calls run off the UI thread; each
 * has an asynchronous form that answers on the client's own worker thread.
 */
public interface MobillClient {

    interface ChangeStatusFinishedListener {
        void onChangeStatusFinished(@NonNull MobillResult result);
    }

    interface ConsumeResponseListener {
        void onConsumeResponse(@NonNull MobillResult result);
    }

    interface ProductDetailsResponseListener {
        /**
         * Like the other listeners, this one always receives a result, while the payload is
         * nullable. Check the result before reading the list.
         */
        void onProductDetailsResponse(@NonNull MobillResult result, @Nullable List<MobillProductDetails> productDetailsList);
    }

    interface PurchasesResponseListener {
        void onPurchasesResponse(@NonNull MobillResult result, @Nullable List<MobillPurchase> purchases);
    }

    interface ReserveFinishedListener {
        void onReserveFinished(@NonNull MobillResult result, @Nullable MobillReservation reservation);
    }

    interface SubscriptionsStatusResponseListener {
        void onSubscriptionsStatusResponse(@NonNull MobillResult result, @Nullable List<MobillSubscriptionStatus> statuses);
    }

    interface VerifyResponseListener {
        void onVerifyResponse(@NonNull MobillResult result, @Nullable MobillPurchase purchase);
    }

    @NonNull
    String getAppKey();

    @NonNull
    String getPackageName();

    @NonNull
    ServiceZone getServiceZone();

    @NonNull
    String getStoreCode();

    /**
     * This declares MalformedURLException, so a bad address only shows up when it is called and
     * not when the client is built.
     */
    URL getUrl() throws MalformedURLException;

    boolean isEnabledAccelerationDomain();

    /**
     * This is mutable client state, unlike the four values fixed by the Builder.
     */
    void setEnabledAccelerationDomain(boolean enabled);

    <T extends MobillResponse> T request(@NonNull HttpRequest request, @NonNull Class<T> responseClass) throws MobillException;

    /**
     * This returns nothing on success. Any failure is thrown as MobillException.
     */
    @WorkerThread
    void changePurchaseStatus(@NonNull ChangeStatusParams params) throws MobillException;

    /**
     * This is the non-blocking form of changePurchaseStatus. Its outcome reaches the listener as a
     * MobillResult only.
     */
    void changePurchaseStatusAsync(@NonNull ChangeStatusParams params, @NonNull ChangeStatusFinishedListener listener);

    /**
     * Consumption has both a blocking and an async form here, and the async one reports through
     * ConsumeResponseListener.
     */
    @WorkerThread
    void consumePurchase(@NonNull ConsumptionParams params) throws MobillException;

    void consumePurchaseAsync(@NonNull ConsumptionParams params, @NonNull ConsumeResponseListener listener);

    @WorkerThread
    void logPurchaseEvent(@NonNull PurchaseEventParams params) throws MobillException;

    @NonNull
    @WorkerThread
    List<MobillPurchase> queryActivatedPurchases(@NonNull QueryActivatedPurchasesParams params) throws MobillException;

    void queryActivatedPurchasesAsync(@NonNull QueryActivatedPurchasesParams params, @NonNull PurchasesResponseListener listener);

    @NonNull
    @WorkerThread
    List<MobillPurchase> queryConsumablePurchases(@NonNull QueryConsumablePurchasesParams params) throws MobillException;

    void queryConsumablePurchasesAsync(@NonNull QueryConsumablePurchasesParams params, @NonNull PurchasesResponseListener listener);

    /**
     * The blocking list queries return non-null lists. Their async forms may pass a null list with
     * the result.
     */
    @NonNull
    @WorkerThread
    List<MobillProductDetails> queryProductDetails(@NonNull QueryProductDetailsParams params) throws MobillException;

    void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener);

    @NonNull
    @WorkerThread
    List<MobillSubscriptionStatus> querySubscriptionsStatus(@NonNull QuerySubscriptionsStatusParams params) throws MobillException;

    void querySubscriptionsStatusAsync(@NonNull QuerySubscriptionsStatusParams params, @NonNull SubscriptionsStatusResponseListener listener);

    /**
     * The returned MobillReservation is non-null, so a failed reservation is always thrown and
     * never returned empty.
     */
    @NonNull
    @WorkerThread
    MobillReservation reservePurchase(@NonNull ReservationParams params) throws MobillException;

    void reservePurchaseAsync(@NonNull ReservationParams params, @NonNull ReserveFinishedListener listener);

    /**
     * Reserved and unreserved verification are separate methods here, while IapClient overloads
     * verifyPurchase on the params type. Both return a MobillPurchase.
     */
    @NonNull
    @WorkerThread
    MobillPurchase verifyReservedPurchase(@NonNull ReservedVerificationParams params) throws MobillException;

    void verifyReservedPurchaseAsync(@NonNull ReservedVerificationParams params, @NonNull VerifyResponseListener listener);

    @NonNull
    @WorkerThread
    MobillPurchase verifyUnreservedPurchase(@NonNull UnreservedVerificationParams params) throws MobillException;

    void verifyUnreservedPurchaseAsync(@NonNull UnreservedVerificationParams params, @NonNull VerifyResponseListener listener);

    /**
     * Builds a {@link MobillClient}; the package name, app key, service zone and store code are
     * all required.
     */
    final class Builder {
        /**
         * All four fields start as null and none has a default, unlike the service zone in
         * CynoVioIapConfiguration. All four must be set before build.
         */
        private String packageName;
        private String appKey;
        private ServiceZone serviceZone;
        private String storeCode;

        public Builder setPackageName(@NonNull String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setServiceZone(@NonNull ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        public Builder setStoreCode(@NonNull String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        @NonNull
        public MobillClient build() {
            // The checks run in this order and stop at the first failure. Null and empty strings
            // are both rejected, while the service zone is only checked for null.
            Validate.notNullOrEmpty(packageName, "Package name cannot be null or empty.");
            Validate.notNullOrEmpty(appKey, "App key cannot be null or empty.");
            Validate.notNull(serviceZone, "Service zone cannot be null.");
            Validate.notNullOrEmpty(storeCode, "Store code cannot be null or empty.");
            // The constructor takes its arguments in a different order from the setters: app key,
            // store code, package name, then service zone. Keep that order if this call changes.
            return new MobillClientImpl(appKey, storeCode, packageName, serviceZone);
        }
    }
}
