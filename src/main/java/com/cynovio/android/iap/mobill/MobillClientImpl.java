/*
 * Sends signed in-app purchase API calls to a server and turns each reply into a result or a
 * MobillException. The calls cover reservation, verification, consumption, status change, purchase
 * queries, product details, subscription status and event logging. Each blocking method builds its
 * request against getUrl() with the app key, logs it as JSON and sends it through request(), then
 * converts a failure flag in the body into an exception with an optional trace cause. Each Async
 * variant queues the matching blocking call on one worker thread and reports to its listener on
 * that thread. A success result is reported unless a MobillException replaced it.
 */
package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.http.DefaultHttpResponse;
import com.cynovio.android.http.HttpClient;
import com.cynovio.android.http.HttpRequest;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * {@link MobillClient} 구현체
 */
class MobillClientImpl implements MobillClient {
    /**
     * Log tag shared by every debug line this class writes through MobillLog.
     */
    private static final String TAG = "MobillClient";

    /**
     * Single worker owned by this instance, so Async tasks run one at a time in the order they
     * were queued, and every listener callback runs on this thread rather than the caller's.
     */
    private final ExecutorService executor;

    /**
     * 인앱결제 연동을 위해 발급 받은 App Key
     */
    @NonNull
    private final String appKey;
    /**
     * 앱의 패키지명
     */
    @NonNull
    private final String packageName;

    /**
     * ServiceZone 정보
     */
    @NonNull
    private final ServiceZone serviceZone;

    /**
     * 스토어 코드
     */
    @NonNull
    private final String storeCode;

    /**
     * 가속 도메인 사용 여부
     */
    private boolean enabledAccelerationDomain;

    /**
     * 주어진 정보를 이용하여 {@link MobillClientImpl} 를 생성한다.
     *
     * @param appKey      appKey
     * @param storeCode   스토어 코드
     * @param packageName 패키지명
     * @param serviceZone ServiceZone 정보
     */
    public MobillClientImpl(@NonNull String appKey,
                            @NonNull String storeCode,
                            @NonNull String packageName,
                            @NonNull ServiceZone serviceZone) {
        this.appKey = appKey;
        this.packageName = packageName;
        this.storeCode = storeCode;
        this.serviceZone = serviceZone;
        // A new executor is made per client, so two client instances do not share a worker or an
        // ordering.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns at once; the command runs later on the single worker, after any earlier queued
     * tasks.
     */
    private void executeAsync(@NonNull Runnable command) {
        executor.execute(command);
    }

    @Override
    @WorkerThread
    public void changePurchaseStatus(@NonNull ChangeStatusParams params) throws MobillException {
        try {
            // The URL is resolved when the request is built, so it reflects the zone and
            // acceleration flag at this moment; a bad URL surfaces as MalformedURLException and is
            // converted below.
            MobillRequestPost request = new ChangeStatusRequest(getUrl(), appKey, params);
            // Two-space indented JSON of the outgoing request, for debug output only.
            MobillLog.d(TAG, "Request to change purchase status: " + request.toJsonString(2));

            MobillResponse response = request(request, ChangeStatusResponse.class);
            MobillLog.d(TAG, "Response to change purchase status: " + response.toJsonString(2));
            // HTTP-level failures were already thrown inside request(); this branch handles a
            // reply that arrived fine but whose body reports a failure.
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                // The trace error becomes the cause only when the body carries one; otherwise the
                // exception has a null cause.
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
        } catch (MalformedURLException e) {
            // Both checked exceptions are rethrown as developer errors carrying the original text
            // and cause, so callers only ever handle MobillException.
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void changePurchaseStatusAsync(@NonNull final ChangeStatusParams params, @NonNull final ChangeStatusFinishedListener listener) {
        // The task calls the blocking method when it runs, so the URL and acceleration flag are
        // read at run time, not at the moment this method was called.
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // Starts as the success result and is replaced only when a MobillException is
                // caught; exceptions of other types are not converted here and would end the task
                // before the listener call.
                MobillResult result = MobillResults.PURCHASE_STATUS_CHANGE_SUCCESS;
                try {
                    changePurchaseStatus(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                // Invoked on the worker thread with either the success constant or the exception's
                // own result.
                listener.onChangeStatusFinished(result);
            }
        });
    }

    @Override
    @WorkerThread
    public void consumePurchase(@NonNull ConsumptionParams params) throws MobillException {
        try {
            // Same build, send and check sequence as the status change, but against the
            // consumption request and response types.
            MobillRequestPost request = new ConsumeRequest(getUrl(), appKey, params);
            MobillLog.d(TAG, "Request to consume purchase: " + request.toJsonString(2));

            MobillResponse response = request(request, ConsumeResponse.class);
            MobillLog.d(TAG, "Response to consume purchase: " + response.toJsonString(2));
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void consumePurchaseAsync(@NonNull final ConsumptionParams params, @NonNull final ConsumeResponseListener listener) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // The consumption success constant is reported when consumePurchase returns
                // normally.
                MobillResult result = MobillResults.PURCHASE_CONSUMPTION_SUCCESS;
                try {
                    consumePurchase(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                listener.onConsumeResponse(result);
            }
        });
    }

    @NonNull
    @Override
    public String getAppKey() {
        return appKey;
    }

    @NonNull
    @Override
    public String getPackageName() {
        return packageName;
    }

    @NonNull
    @Override
    public ServiceZone getServiceZone() {
        return serviceZone;
    }

    @NonNull
    @Override
    public String getStoreCode() {
        return storeCode;
    }

    @Override
    public URL getUrl() throws MalformedURLException {
        // Recomputed on every call from the service zone and the current acceleration flag;
        // nothing is cached, so toggling the flag takes effect on the next request built.
        return MobillUrlResolver.resolve(serviceZone, enabledAccelerationDomain);
    }

    @Override
    public boolean isEnabledAccelerationDomain() {
        return enabledAccelerationDomain;
    }

    @Override
    public void logPurchaseEvent(@NonNull PurchaseEventParams params) throws MobillException {
        // Performs a blocking network call like the other synchronous methods, and reports success
        // only by returning normally.
        try {
            PurchaseEventRequest request = new PurchaseEventRequest(getUrl(), appKey, params);
            MobillLog.d(TAG, "Request to log purchase event: " + request.toJsonString(2));

            PurchaseEventResponse response = request(request, PurchaseEventResponse.class);
            MobillLog.d(TAG, "Response to log purchase event: " + response.toJsonString(2));

            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @WorkerThread
    @NonNull
    @Override
    public List<MobillPurchase> queryActivatedPurchases(@NonNull QueryActivatedPurchasesParams params) throws MobillException {
        try {
            // Unlike the status-change and consumption requests, this request also carries the
            // store code.
            MobillRequestPost request = new ActivePurchasesRequest(getUrl(), appKey, storeCode, params);
            MobillLog.d(TAG, "Request to query activated purchases: " + request.toJsonString(2));
            ActivePurchasesResponse response = request(request, ActivePurchasesResponse.class);
            MobillLog.d(TAG, "Response to query activated purchases: " + response.toJsonString(2));
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(),
                            response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
            // Returns whatever list the parsed response holds once the failure check has passed.
            return response.getPurchases();
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void queryActivatedPurchasesAsync(
            @NonNull final QueryActivatedPurchasesParams params, @NonNull final PurchasesResponseListener listener) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // Stays null when the query fails, so the listener receives a null list paired
                // with the failure result.
                List<MobillPurchase> purchases = null;
                MobillResult result = MobillResults.ACTIVATED_PURCHASES_SUCCESS;
                try {
                    purchases = queryActivatedPurchases(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                listener.onPurchasesResponse(result, purchases);
            }
        });
    }

    /**
     * {@inheritDoc}
     *
     * @param params {@inheritDoc}
     * @return {@inheritDoc}
     * @throws MobillException {@inheritDoc}
     */
    @NonNull
    @Override
    @WorkerThread
    public List<MobillPurchase> queryConsumablePurchases(@NonNull QueryConsumablePurchasesParams params) throws MobillException {
        try {
            // Uses the same pattern as the activated-purchases query, including the store code,
            // but against the consumable-purchases request and response types.
            MobillRequestPost request = new ConsumablePurchasesRequest(getUrl(), appKey, storeCode, params);
            MobillLog.d(TAG, "Request to query consumable purchases: " + request.toJsonString(2));
            ConsumablePurchasesResponse response = request(request, ConsumablePurchasesResponse.class);
            MobillLog.d(TAG, "Response to query consumable purchases: " + response.toJsonString(2));
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(),
                            response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
            return response.getPurchases();
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void queryConsumablePurchasesAsync(
            @NonNull final QueryConsumablePurchasesParams params, @NonNull final PurchasesResponseListener listener) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // Left null on failure, matching the activated-purchases variant, and both report
                // through the same listener type.
                List<MobillPurchase> purchases = null;
                MobillResult result = MobillResults.CONSUMABLE_PURCHASES_SUCCESS;
                try {
                    purchases = queryConsumablePurchases(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                listener.onPurchasesResponse(result, purchases);
            }
        });
    }

    @NonNull
    @Override
    @WorkerThread
    public List<MobillProductDetails> queryProductDetails(@NonNull QueryProductDetailsParams params) throws MobillException {
        try {
            // The only request built as a GET request here; it is signed over its URL alone
            // because it has no body.
            MobillGetRequest request = new ProductDetailsRequest(getUrl(), appKey, storeCode, params);
            MobillLog.d(TAG, "Request to query product details: " + request.toJsonString(2));

            ProductDetailsResponse response = request(request, ProductDetailsResponse.class);
            MobillLog.d(TAG, "Response to query product details: " + response.toJsonString(2));
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
            // A reply that passed the failure check is checked twice more before its list is
            // returned.
            ProductDetailsResult result = response.getResult();
            // A result that is not in use fails with a fixed shared exception instead of a server
            // code.
            if (!result.isInUse()) {
                throw MobillExceptions.PRODUCT_DETAILS_NOT_SUCCESSFUL;
            }

            // The app id the server returns must match this client's package name, ignoring case.
            // For example, "com.example.game" against "COM.EXAMPLE.GAME" passes, while a different
            // id throws the mismatch exception.
            if (!packageName.equalsIgnoreCase(result.getAppId())) {
                throw MobillExceptions.PACKAGE_NAME_MISMATCH;
            }

            return result.getProductDetailsList();
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void queryProductDetailsAsync(@NonNull final QueryProductDetailsParams params, @NonNull final ProductDetailsResponseListener listener) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // Null unless the query and both extra checks succeed.
                List<MobillProductDetails> productDetailsList = null;
                MobillResult result = MobillResults.PRODUCT_DETAILS_SUCCESS;
                try {
                    productDetailsList = queryProductDetails(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                listener.onProductDetailsResponse(result, productDetailsList);
            }
        });
    }

    @NonNull
    @Override
    public List<MobillSubscriptionStatus> querySubscriptionsStatus(@NonNull QuerySubscriptionsStatusParams params) throws MobillException {
        try {
            // This request is built without the store code, like the status-change and consumption
            // requests.
            MobillRequestPost request = new SubscriptionsStatusRequest(getUrl(), appKey, params);
            MobillLog.d(TAG, "Request to query subscriptions status: " + request.toJsonString(2));
            SubscriptionsStatusResponse response = request(request, SubscriptionsStatusResponse.class);
            MobillLog.d(TAG, "Response to query subscriptions status: " + response.toJsonString(2));
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(),
                            response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
            return response.getSubscriptionStatuses();
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void querySubscriptionsStatusAsync(
            @NonNull final QuerySubscriptionsStatusParams params, @NonNull final SubscriptionsStatusResponseListener listener) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // A null list is reported alongside the failure result when the query throws.
                List<MobillSubscriptionStatus> statuses = null;
                MobillResult result = MobillResults.SUBSCRIPTION_STATUS_SUCCESS;
                try {
                    statuses = querySubscriptionsStatus(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                listener.onSubscriptionsStatusResponse(result, statuses);
            }
        });
    }

    /**
     * 주어진 request 로 서버에 요청을 보내고 응답을 받는다.
     *
     * @param request       요청
     * @param responseClass 응답 클래스
     * @return 요청에 대한 응답
     * @throws MobillException 네트워크 에러 또는 일반 에러
     */
    @Override
    public <T extends MobillResponse> T request(@NonNull HttpRequest request, @NonNull Class<T> responseClass) throws MobillException {
        try {
            DefaultHttpResponse response = HttpClient.execute(request, DefaultHttpResponse.class);
            if (!response.isSuccessful()) {
                throw new MobillException(response.getCode(), response.getMessage());
            }

            try {
                // Every response class must declare a constructor taking the body String. A
                // missing constructor, an access problem or an exception thrown while parsing
                // inside it is caught below as a developer error.
                return responseClass.getDeclaredConstructor(String.class).newInstance(response.getBody());
            } catch (Exception e) {
                throw MobillExceptions.newDeveloperError(e.toString(), e);
            }
        } catch (IOException e) {
            // Any IOException from executing the HTTP call is reported as a network error, which
            // lets callers tell connectivity problems apart from developer errors.
            throw MobillExceptions.newNetworkError(e.toString(), e);
        }
    }

    @NonNull
    @Override
    public MobillReservation reservePurchase(@NonNull ReservationParams params) throws MobillException {
        try {
            // The reservation request carries the store code along with the app key.
            MobillRequestPost request = new ReservationRequest(getUrl(), appKey, storeCode, params);
            MobillLog.d(TAG, "Request to reserve purchase: " + request.toJsonString(2));

            ReservationResponse response = request(request, ReservationResponse.class);
            MobillLog.d(TAG, "Response to reserve purchase: " + response.toJsonString(2));
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
            // Reached only when the body reported success; the reservation object comes from the
            // parsed response.
            return response.getReservation();
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void reservePurchaseAsync(@NonNull final ReservationParams params, @NonNull final ReserveFinishedListener listener) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // Null when reservation fails, so the listener gets the failure result with no
                // reservation.
                MobillReservation reservation = null;
                MobillResult result = MobillResults.PURCHASE_RESERVATION_SUCCESS;
                try {
                    reservation = reservePurchase(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                listener.onReserveFinished(result, reservation);
            }
        });
    }

    @Override
    public void setEnabledAccelerationDomain(boolean enabled) {
        // Affects only URLs resolved after this call, including those of Async tasks that are
        // still queued and have not yet run.
        this.enabledAccelerationDomain = enabled;
    }

    @WorkerThread
    @NonNull
    @Override
    public MobillPurchase verifyReservedPurchase(@NonNull ReservedVerificationParams params) throws MobillException {
        try {
            // Verifies a purchase made after a reservation; the reply is parsed as
            // PurchaseResponse, the same type the unreserved path uses.
            MobillRequestPost request = new ReservedVerificationRequest(getUrl(), appKey, storeCode, params);

            MobillLog.d(TAG, "Request to Verify purchase: " + request.toJsonString(2));

            PurchaseResponse response = request(request, PurchaseResponse.class);
            MobillLog.d(TAG, "Response to verify purchase: " + response.toJsonString(2));
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(),
                            response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
            return response.getPurchase();
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void verifyReservedPurchaseAsync(
            @NonNull final ReservedVerificationParams params, @NonNull final VerifyResponseListener listener) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                MobillPurchase purchase = null;
                // The reserved and unreserved Async variants report the same success constant
                // through the same listener type.
                MobillResult result = MobillResults.PURCHASE_VERIFICATION_SUCCESS;
                try {
                    purchase = verifyReservedPurchase(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                listener.onVerifyResponse(result, purchase);
            }
        });
    }

    @WorkerThread
    @NonNull
    @Override
    public MobillPurchase verifyUnreservedPurchase(@NonNull UnreservedVerificationParams params) throws MobillException {
        try {
            // Same flow as the reserved verification, differing only in the request type and its
            // parameters.
            MobillRequestPost request = new UnreservedVerificationRequest(getUrl(), appKey, storeCode, params);

            MobillLog.d(TAG, "Request to Verify purchase: " + request.toJsonString(2));

            PurchaseResponse response = request(request, PurchaseResponse.class);
            MobillLog.d(TAG, "Response to verify purchase: " + response.toJsonString(2));
            if (response.isFailure()) {
                MobillTraceException traceException = null;
                if (response.hasTraceError()) {
                    traceException = new MobillTraceException(response.getTraceErrorCode(),
                            response.getTraceErrorMessage());
                }
                throw new MobillException(response.getCode(), response.getMessage(), traceException);
            }
            return response.getPurchase();
        } catch (MalformedURLException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        } catch (JSONException e) {
            throw MobillExceptions.newDeveloperError(e.toString(), e);
        }
    }

    @Override
    public void verifyUnreservedPurchaseAsync(
            @NonNull final UnreservedVerificationParams params, @NonNull final VerifyResponseListener listener) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // Null unless verifyUnreservedPurchase returns normally.
                MobillPurchase purchase = null;
                MobillResult result = MobillResults.PURCHASE_VERIFICATION_SUCCESS;
                try {
                    purchase = verifyUnreservedPurchase(params);
                } catch (MobillException e) {
                    result = e.getResult();
                }
                listener.onVerifyResponse(result, purchase);
            }
        });
    }
}
