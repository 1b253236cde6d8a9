/*
 * Wraps each Google Play billing call to a shared GoogleIapClient so that a failure is written to
 * the audit log and then rethrown, and records per-payment step events (source, step, status)
 * through the same client. The query methods feed reservePurchase, whose reservation
 * launchPurchaseFlow needs; verifyPurchase, changePurchaseStatus and acknowledgement or
 * consumption each report their own outcome. The client, audit tag, optional account and audit
 * logger are fixed at construction and shared by every helper. Methods that need an account call
 * requireUserId or requireUser first, so a missing account fails as CHECK_USER_ID before any
 * remote call. Event logging swallows its own failures, so a failed log never aborts the billing
 * step it describes.
 */
package com.cynovio.android.iap.google.tasks;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import b1.c;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.cynovio.android.iap.IapClient;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapExceptions;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.iap.IapProductDetails;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapPurchaseResult;
import com.cynovio.android.iap.IapReservation;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.IapService;
import com.cynovio.android.iap.IapSubscriptionStatus;
import com.cynovio.android.iap.IapTask;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.GoogleIapClientUtil;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.IapProfile;
import com.cynovio.android.iap.google.audit.AuditPayload;
import com.cynovio.android.iap.google.audit.AuditLogger;
import com.cynovio.android.iap.google.transaction.ReservedTransaction;
import com.cynovio.android.iap.google.transaction.Transaction2;
import com.cynovio.android.iap.google.transaction.TransactionFactory;
import com.cynovio.android.iap.google.transaction.UnreservedTransaction;
import com.cynovio.android.iap.mobill.ChangeStatusParams;
import com.cynovio.android.iap.mobill.PurchaseEventParams;
import com.cynovio.android.iap.mobill.QueryActivatedPurchasesParams;
import com.cynovio.android.iap.mobill.QueryConsumablePurchasesParams;
import com.cynovio.android.iap.mobill.QueryProductDetailsParams;
import com.cynovio.android.iap.mobill.QuerySubscriptionsStatusParams;
import com.cynovio.android.iap.mobill.ReservationParams;
import com.cynovio.android.iap.util.IapHelper;
import com.cynovio.android.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * T is the result type of the concrete task; this base adds no run logic of its own, only helpers
 * that subclasses call.
 */
abstract class GoogleBaseIapTask<T> extends IapTask<T> {
    public static final String TAG = "GoogleIapTask";
    @NonNull
    private final GoogleIapClient googleClient;
    @NonNull
    private final String auditTag;
    @NonNull
    private final AuditLogger auditLogger;
    @Nullable
    private final IapAccount user;

    /**
     * Builds the audit logger from the same client, so production tasks log audits through the
     * billing client they use.
     */
    public GoogleBaseIapTask(@NonNull GoogleIapClient googleClient, @NonNull String auditTag, @Nullable IapAccount user) {
        this(googleClient, auditTag, user, AuditLogger.create(googleClient));
    }

    @VisibleForTesting
    public GoogleBaseIapTask(@NonNull GoogleIapClient googleClient, @NonNull String auditTag, @Nullable IapAccount user, @NonNull AuditLogger auditLogger) {
        this.googleClient = googleClient;
        this.auditTag = auditTag;
        this.user = user;
        this.auditLogger = auditLogger;
    }

    @Nullable
    public String findProductId(@NonNull Purchase purchase) {
        try {
            return getPurchaseProductId(purchase);
        } catch (IapException e) {
            // IGNORE
            return null;
        }
    }

    @NonNull
    public IapAccount requireUser() throws IapException {
        if (user == null) {
            IapException e = IapExceptions.USER_ID_NOT_REGISTERED;
            logAuditError("CHECK_USER_ID", e);
            throw e;
        }
        return user;
    }

    @AnyThread
    @NonNull
    public String requireUserId() throws IapException {
        String userId = getUserId();

        if (TextUtil.isEmpty(userId)) {
            IapException e = IapExceptions.USER_ID_NOT_REGISTERED;
            logAuditError("CHECK_USER_ID", e);
            throw e;
        }
        return userId;
    }

    @Nullable
    private String getUserId() {
        return user != null ? user.getAccountId() : null;
    }

    @NonNull
    public String[] supportedProductTypes() {
        return googleClient.getSupportedProductTypes();
    }

    @WorkerThread
    public void logAcknowledgeFailed(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "STORE", "ACKNOWLEDGED", "fail");
    }

    @WorkerThread
    public void logAcknowledgeSucceeded(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "STORE", "ACKNOWLEDGED", "success");
    }

    @WorkerThread
    public void logConsumeFailed(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "STORE", "CONSUMED", "fail");
    }

    @WorkerThread
    public void logConsumeSucceeded(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "STORE", "CONSUMED", "success");
    }

    @WorkerThread
    public void logPurchaseCanceled(@NonNull String paymentSeq) {
        logPurchaseEventById(paymentSeq, "STORE", "PURCHASED", "canceled");
    }

    @WorkerThread
    public void logPurchaseFailed(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "STORE", "PURCHASED", "fail");
    }

    @WorkerThread
    public void logPurchaseFailedForId(@NonNull String paymentSeq) {
        logPurchaseEventById(paymentSeq, "STORE", "PURCHASED", "fail");
    }

    @WorkerThread
    public void logPurchasePending(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "STORE", "PURCHASED", "pending");
    }

    @WorkerThread
    public void logPurchaseSucceeded(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "STORE", "PURCHASED", "success");
    }

    @WorkerThread
    public void logPurchasingFailed(@NonNull String paymentSeq) {
        logPurchaseEventById(paymentSeq, "STORE", "PURCHASING", "fail");
    }

    @WorkerThread
    public void logPurchasingSucceeded(@NonNull String paymentSeq) {
        logPurchaseEventById(paymentSeq, "STORE", "PURCHASING", "success");
    }

    @WorkerThread
    public void logReprocessEnded(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "SDK", "REPROCESS", "end");
    }

    @WorkerThread
    public void logReprocessStarted(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "SDK", "REPROCESS", "start");
    }

    @WorkerThread
    public void logReserved(@NonNull IapReservation reservation) {
        logPurchaseEventById(reservation.getPaymentSeq(), "SDK", "RESERVED", "success");
    }

    @WorkerThread
    public void logStatusChangeFailed(@NonNull String paymentSeq) {
        logPurchaseEventById(paymentSeq, "SDK", "STATUS_CHANGED", "fail");
    }

    @WorkerThread
    public void logStatusChangeSucceeded(@NonNull String paymentSeq) {
        logPurchaseEventById(paymentSeq, "SDK", "STATUS_CHANGED", "success");
    }

    @WorkerThread
    public void logVerificationFailed(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "SDK", "VERIFIED", "fail");
    }

    @WorkerThread
    public void logVerificationSucceeded(@NonNull Purchase purchase) {
        logPurchaseEvent(purchase, "SDK", "VERIFIED", "success");
    }

    public LegacyReprocessTaskFactory getLegacyReprocessTaskFactory() {
        // Returns a new factory on each call, bound to this task instance.
        return new LegacyReprocessTaskFactory();
    }

    public static GoogleIapClient getGoogleClient(GoogleBaseIapTask task) {
        return task.googleClient;
    }

    /**
     * createTask builds a fresh ReprocessLegacyPurchasesTask on every call. It shares the outer
     * task's client and account but uses its own audit tag.
     */
    public class LegacyReprocessTaskFactory {
        public IapTask<List<IapPurchaseResult>> createTask() {
            return new ReprocessLegacyPurchasesTask(getGoogleClient(GoogleBaseIapTask.this), "REPROCESS_LEGACY_PURCHASES", getUser(GoogleBaseIapTask.this));
        }
    }

    public static IapAccount getUser(GoogleBaseIapTask task) {
        return task.user;
    }

    /**
     * Activation is checked before type, so an inactive product of an unsupported type is reported
     * as not activated.
     */
    public void validateProduct(@NonNull IapProduct product) throws IapException {
        checkProductActivated(product);
        checkProductType(product.getProductType());
    }

    /**
     * Logs the product itself as the audit payload, so the entry shows which product was rejected.
     */
    private void checkProductActivated(@NonNull IapProduct product) throws IapException {
        if (!product.isActivated()) {
            IapException e = IapExceptions.newProductNotActivated(product.getProductId());
            logAuditErrorEvent("CHECK_PRODUCT", e, AuditPayload.builder().setProduct(product).build());
            throw e;
        }
    }

    /**
     * Support is decided by the client; on failure only the type string goes into the exception,
     * and the audit entry has no payload.
     */
    public void checkProductType(@NonNull String productType) throws IapException {
        if (!isSupportedProductType(productType)) {
            IapException e = IapExceptions.newProductTypeNotSupported(productType);
            logAuditError("CHECK_PRODUCT", e);
            throw e;
        }
    }

    /**
     * Runs the same check as requireUserId and discards the id.
     */
    public void checkUserId() throws IapException {
        requireUserId();
    }

    @UiThread
    public void runSetup(@NonNull final IapService.SetupFinishedListener listener) {
        googleClient.startSetup(new IapClient.SetupFinishedListener() {
            @Override
            public void onSetupFinished(@NonNull IapResult result) {
                if (result.isSuccess()) {
                    IapLog.i(TAG, "Billing setup was successful.");
                } else {
                    IapLog.e(TAG, "Failed to billing setup: " + result);
                    IapException e = new IapException(result);
                    reportError(GoogleBaseIapTask.this, "SETUP", e);
                }

                // Reached on both branches, so callers must inspect result.isSuccess() themselves.
                listener.onSetupFinished(result);
            }
        });
    }

    @NonNull
    @WorkerThread
    public List<IapProduct> queryProducts() throws IapException {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setActivated(false)
                .build();

        try {
            return googleClient.queryProducts(params);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product list." + e);
            logAuditError("QUERY_PRODUCTS", e);
            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public IapProduct queryProduct(@NonNull String productId) throws IapException {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setActivated(false)
                .build();

        try {
            return googleClient.queryCachedProduct(params, productId);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product." + e);
            logAuditErrorEvent("QUERY_PRODUCT", e, AuditPayload.builder().setProductId(productId).build());
            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public IapProductDetails queryProductDetails(@NonNull String productId) throws IapException {
        IapProduct product = queryProduct(productId);

        return buildProductDetails(product, querySkuDetails(product));
    }

    @NonNull
    @WorkerThread
    public List<SkuDetails> querySkuDetails(@NonNull String productType, @NonNull List<String> productIds) throws IapException {
        try {
            return googleClient.querySkuDetails(productType, productIds);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product details list." + e);
            logAuditError("QUERY_PRODUCTS_DETAILS", e);
            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public SkuDetails querySkuDetails(@NonNull IapProduct product) throws IapException {
        try {
            return googleClient.getSkuDetails(GoogleIapClientUtil.toSkuType(product.getProductType()), product.getProductId());
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product details list." + e);
            logAuditError("QUERY_PRODUCT_DETAILS", e);
            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public IapReservation reservePurchase(@NonNull IapProduct product, @NonNull SkuDetails skuDetails, @NonNull String countryCode, @Nullable String developerPayload,
                                   @Nullable Map<String, String> extras) throws IapException {
        return reservePurchaseDetails(buildProductDetails(product, skuDetails), countryCode, developerPayload, extras);
    }

    @VisibleForTesting
    @NonNull
    @WorkerThread
    public IapReservation reservePurchaseDetails(@NonNull IapProductDetails product, @NonNull String countryCode, @Nullable String developerPayload,
                                          @Nullable Map<String, String> extras) throws IapException {
        String userId = requireUserId();

        try {
            ReservationParams params = ReservationParams.newBuilder()
                    .setProductId(product.getProductId())
                    .setProductType(product.getProductType())
                    .setPrice(IapHelper.priceFloatValueOfMicros(product.getPriceAmountMicros()))
                    .setPriceCurrencyCode(product.getPriceCurrencyCode())
                    .setUserId(userId)
                    .setDeveloperPayload(developerPayload)
                    .setCountryCode(countryCode)
                    .setExtras(extras)
                    .build();

            // On success the debug log, the RESERVE_PURCHASE audit event and the RESERVED purchase
            // event follow in that order. A failure skips all three and is audited with the
            // product details.
            IapReservation reservation = googleClient.reservePurchase(params);
            IapLog.d(TAG, "Purchase reservation was successful: " + product.getProductId());

            logAuditEvent("RESERVE_PURCHASE", "Purchase reservation was successful.", AuditPayload.builder()
                    .setReservation(reservation)
                    .build()
            );

            logReserved(reservation);

            return reservation;
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to reserve purchase." + e);
            logAuditErrorEvent("RESERVE_PURCHASE", e, AuditPayload.builder()
                    .setProduct(product)
                    .build()
            );
            throw e;
        }
    }

    @WorkerThread
    public void launchPurchaseFlow(@NonNull Activity activity, @NonNull SkuDetails skuDetails, @NonNull IapReservation reservation) throws IapException {
        AuditPayload auditEvent = AuditPayload.builder()
                .setReservation(reservation)
                .build();

        logAuditEvent("LAUNCH_PURCHASE", "Launch purchase flow(" + skuDetails.a() + ").", auditEvent);

        String paymentSeq = reservation.getPaymentSeq();

        try {
            IapProfile profile = IapProfile.newBuilder()
                    .setType(reservation.getProductType())
                    .setSeq(reservation.getPaymentSeq())
                    .build();

            ReservedTransaction transaction = TransactionFactory.newReservedBuilder(profile)
                    .setProductId(reservation.getProductId())
                    .setObfuscatedAccountId(requireUser().getObfuscatedAccountId())
                    .build();

            googleClient.launchPurchaseFlow(activity, skuDetails, transaction);
            // Recorded as soon as the client call returns, so PURCHASING success marks a launched
            // flow, not a completed purchase.
            logPurchasingSucceeded(paymentSeq);
        } catch (JSONException e) {
            IapException ex = IapExceptions.newJsonParsingError(e);

            logAuditErrorEvent("LAUNCH_PURCHASE", ex, auditEvent);
            logPurchasingFailed(paymentSeq);

            throw ex;
        }
    }

    @WorkerThread
    public void changePurchaseStatus(@NonNull IapPurchase purchase) throws IapException {
        AuditPayload auditEvent = AuditPayload.builder()
                .setPurchase(purchase)
                .build();

        ChangeStatusParams params = ChangeStatusParams.newBuilder()
                .setAccessToken(purchase.getAccessToken())
                .setPurchaseStatus("VERIFY_COMPLETED")
                .build();

        String paymentSeq = purchase.getPaymentSequence();

        try {
            googleClient.changePurchaseStatus(params);

            IapLog.d(TAG, "Purchase status changing was successful: " + purchase.getProductId());
            logAuditEvent("CHANGE_PURCHASE_STATUS", "Purchase status changing was successful.", auditEvent);
            logStatusChangeSucceeded(paymentSeq);
        } catch (IapException e) {
            // The audit error and the STATUS_CHANGED fail event are written before the result-code
            // check, so a failure that is not rethrown still leaves both records.
            IapLog.e(TAG, "Failed to change purchase status: " + e);
            logAuditErrorEvent("CHANGE_PURCHASE_STATUS", e, auditEvent);
            logStatusChangeFailed(paymentSeq);

            // Result code 104 is not rethrown.
            if (e.getResult().getCode() != 104) {
                throw e;
            }
        }
    }

    @WorkerThread
    public void acknowledgePurchase(@NonNull Purchase purchase) throws IapException {
        AuditPayload auditEvent = AuditPayload.builder()
                .setBillingPurchase(purchase)
                .build();

        try {
            googleClient.acknowledgePurchase(purchase);

            IapLog.d(TAG, "Purchase acknowledgement was successful: " + purchase.b());
            logAuditEvent("ACKNOWLEDGE_PURCHASE", "Purchase acknowledgement was successful.", auditEvent);
            logAcknowledgeSucceeded(purchase);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to acknowledge purchase: " + e);
            logAuditErrorEvent("ACKNOWLEDGE_PURCHASE", e, auditEvent);
            logAcknowledgeFailed(purchase);

            throw e;
        }
    }

    @WorkerThread
    public void consumePurchase(@NonNull Purchase purchase) throws IapException {
        AuditPayload auditEvent = AuditPayload.builder()
                .setBillingPurchase(purchase)
                .build();

        try {
            googleClient.consumePurchase(purchase);

            IapLog.d(TAG, "Purchase consumption was successful: " + purchase.b());
            logAuditEvent("CONSUME_PURCHASE", "Purchase consumption was successful.", auditEvent);
            logConsumeSucceeded(purchase);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to consume purchase: " + e);
            logAuditErrorEvent("CONSUME_PURCHASE", e, auditEvent);
            logConsumeFailed(purchase);

            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public IapPurchase verifyPurchase(@NonNull Purchase purchase, @NonNull Transaction2 transaction) throws IapException {
        if (transaction instanceof ReservedTransaction) {
            return verifyPurchaseTransaction(purchase, (ReservedTransaction) transaction);
        } else if (transaction instanceof UnreservedTransaction) {
            return verifyPurchaseDetails(purchase, (UnreservedTransaction) transaction);
        } else {
            throw new IllegalStateException("Transaction could not be processed.");
        }
    }

    @VisibleForTesting
    @NonNull
    @WorkerThread
    public IapPurchase verifyPurchaseTransaction(@NonNull Purchase purchase, @NonNull ReservedTransaction transaction) throws IapException {
        AuditPayload auditEvent = AuditPayload.builder()
                .setBillingPurchase(purchase)
                .build();

        try {
            IapPurchase iapPurchase = googleClient.verifyReservedPurchase(purchase, transaction.getProductId(), transaction.getPaymentSequence());

            IapLog.d(TAG, "Purchase verification was successful: " + purchase);
            logAuditEvent("VERIFY_PURCHASE", "Purchase verification was successful.", auditEvent);
            logVerificationSucceeded(purchase);

            return iapPurchase;
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to verify purchase: " + e);
            logAuditErrorEvent("VERIFY_PURCHASE", e, auditEvent);
            logVerificationFailed(purchase);

            throw e;
        }
    }

    @VisibleForTesting
    @NonNull
    @WorkerThread
    public IapPurchase verifyPurchaseDetails(@NonNull Purchase purchase, @NonNull UnreservedTransaction transaction) throws IapException {
        AuditPayload auditEvent = AuditPayload.builder()
                .setBillingPurchase(purchase)
                .build();

        try {
            IapPurchase iapPurchase = googleClient.verifyUnreservedPurchase(purchase, transaction.getProductId(),
                    IapHelper.priceFloatValueOfMicros(transaction.getPriceAmountMicros()), transaction.getPriceCurrencyCode(), transaction.getUserId());

            IapLog.d(TAG, "Purchase verification was successful: " + purchase);
            logAuditEvent("VERIFY_PURCHASE", "Purchase verification was successful.", auditEvent);

            return iapPurchase;
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to verify purchase: " + e);
            logAuditErrorEvent("VERIFY_PURCHASE", e, auditEvent);

            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public List<Purchase> queryPurchases(@NonNull String productType) throws IapException {
        try {
            return googleClient.queryPurchases(productType);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query purchases: " + e);
            logAuditError("QUERY_PURCHASES", e);
            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public List<IapPurchase> queryActivatedPurchases(boolean allStoresQueried) throws IapException {
        String userId = requireUserId();
        QueryActivatedPurchasesParams params = new QueryActivatedPurchasesParams.Builder()
                .setUserId(userId)
                .setQueryAllStores(allStoresQueried)
                .build();

        try {
            return googleClient.queryActivatedPurchases(params);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query activated purchases: " + e);
            logAuditError("QUERY_ACTIVATED_PURCHASES", e);
            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public List<IapPurchase> queryConsumablePurchases(boolean allStoresQueried) throws IapException {
        String userId = requireUserId();

        QueryConsumablePurchasesParams params = new QueryConsumablePurchasesParams.Builder()
                .setQueryAllStores(allStoresQueried)
                .setUserId(userId)
                .build();

        try {
            return googleClient.queryConsumablePurchases(params);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query consumable purchases: " + e);
            logAuditError("QUERY_CONSUMABLE_PURCHASES", e);
            throw e;
        }
    }

    @NonNull
    @WorkerThread
    public List<IapSubscriptionStatus> querySubscriptionsStatus(boolean expiredSubscriptionsQueried) throws IapException {
        String userId = requireUserId();
        QuerySubscriptionsStatusParams params = QuerySubscriptionsStatusParams.newBuilder()
                .setUserId(userId)
                .setIncludeExpiredSubscriptions(expiredSubscriptionsQueried)
                .build();

        try {
            return googleClient.querySubscriptionsStatus(params);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query subscriptions status: " + e);
            logAuditError("QUERY_SUBSCRIPTIONS_STATUS", e);
            throw e;
        }
    }

    @VisibleForTesting
    @NonNull
    public String getPurchaseUserId(@NonNull Purchase purchase) throws IapException {
        c identifiers = purchase.a();

        if (identifiers == null) {
            throw IapExceptions.newError("AccountIdentifiers is null");
        }

        String obfuscatedProfileId = (String) identifiers.c;
        if (obfuscatedProfileId == null) {
            throw IapExceptions.newError("ObfuscatedProfileId is null");
        }

        IapProfile profile;

        try {
            profile = IapProfile.fromEncoded(obfuscatedProfileId);
        } catch (JSONException | IllegalArgumentException e) {
            throw IapExceptions.newJsonParsingError(e);
        }

        return profile.getSeq();
    }

    @NonNull
    public String getPurchaseProductId(@NonNull Purchase purchase) throws IapException {
        try {
            ArrayList productIds = purchase.b();
            if (productIds.isEmpty()) {
                throw IapExceptions.newDeveloperError("The list of product IDs in the purchase object is empty.");
            } else if (productIds.size() > 1) {
                throw IapExceptions.newDeveloperError("The purchase object must have only one product ID.");
            }

            return (String) productIds.get(0);
        } catch (IapException e) {
            logAuditErrorEvent("CHECK_PRODUCT_ID_IN_PURCHASE", e, AuditPayload.builder().setBillingPurchase(purchase).build());
            throw e;
        }
    }

    @NonNull
    public String getAppKey() {
        return googleClient.getAppKey();
    }

    @NonNull
    public IapProductDetails buildProductDetails(@NonNull IapProduct product, @NonNull SkuDetails skuDetails) throws IapException {
        if (skuDetails.b.optLong("price_amount_micros") <= 0) {
            throw IapExceptions.SERVICE_UNAVAILABLE;
        }

        return new IapProductDetails.Builder(product)
                .setProductId(skuDetails.a())
                .setProductTitle(skuDetails.b.optString("title"))
                .setProductDescription(skuDetails.b.optString("description"))
                .setPrice(IapHelper.priceFloatValueOfMicros(skuDetails.b.optLong("price_amount_micros")))
                .setPriceAmountMicros(skuDetails.b.optLong("price_amount_micros"))
                .setPriceCurrencyCode(skuDetails.b.optString("price_currency_code"))
                .setLocalizedPrice(skuDetails.b.optString("price"))
                .setSubscriptionPeriod(skuDetails.b.optString("subscriptionPeriod"))
                .setFreeTrialPeriod(skuDetails.b.optString("freeTrialPeriod"))
                .build();
    }

    public boolean isSupportedProductType(@NonNull String productType) {
        // Delegates to the client; checkProductType and validateProduct rely on it.
        return googleClient.isSupportedProductType(productType);
    }

    /**
     * All audit helpers pass this task's auditTag and account, so entries from one task are
     * grouped under one tag.
     */
    public void logAudit(@NonNull String action, @NonNull String text) {
        auditLogger.logDebug(auditTag, action, text, user);
    }

    public void logAuditEvent(@NonNull String action, @NonNull String text, @NonNull AuditPayload event) {
        auditLogger.logDebugWithPayload(auditTag, action, text, user, event);
    }

    public void logAuditErrorMessage(@NonNull String action, @NonNull String errorMessage, @NonNull IapException e) {
        auditLogger.logError(auditTag, action, errorMessage, user, e);
    }

    /**
     * A null exception message becomes an empty string, so the logger always receives a non-null
     * text.
     */
    public void logAuditErrorEvent(@NonNull String action, @NonNull IapException e, @NonNull AuditPayload event) {
        auditLogger.logErrorWithPayload(auditTag, action, TextUtil.emptyStringIfNull(e.getMessage()), user, e, event);
    }

    /**
     * Same null-to-empty handling as logAuditErrorEvent, without a payload; reportError exposes it
     * as a static call on a given task.
     */
    private void logAuditError(@NonNull String action, @NonNull IapException e) {
        auditLogger.logError(auditTag, action, TextUtil.emptyStringIfNull(e.getMessage()), user, e);
    }

    public static void reportError(GoogleBaseIapTask task, String action, IapException e) {
        task.logAuditError(action, e);
    }

    @WorkerThread
    public void logPurchaseEvent(@NonNull Purchase purchase, @NonNull String source, @NonNull String step, @NonNull String status) {
        try {
            String paymentSeq = getPurchaseUserId(purchase);

            recordPurchaseEvent(paymentSeq, source, step, status, purchase.a);
        } catch (IapException e) {
            String errorMessage = "Failed to log purchase event.(" + step + ", " + status + ")";

            IapLog.e(TAG, errorMessage + ": " + e);
            logAuditErrorMessage("LOG_PURCHASE_EVENT", errorMessage, e);
        }
    }

    @WorkerThread
    public void logPurchaseEventById(@NonNull String paymentSeq, @NonNull String source, @NonNull String step, @NonNull String status) {
        recordPurchaseEvent(paymentSeq, source, step, status, null);
    }

    @WorkerThread
    public void recordPurchaseEvent(@NonNull String paymentSeq, @NonNull String source, @NonNull String step, @NonNull String status, @Nullable String receipt) {
        String message = "[" + source + "] Updated purchase transaction state " + step;
        PurchaseEventParams params = PurchaseEventParams.newBuilder()
                .setStoreCode("GG")
                .setCategory("CLIENT")
                .setPaymentSeq(paymentSeq)
                .setStepCode(step)
                .setStatus(status)
                .setMessage(message)
                .setReceipt(receipt)
                .setOccurredTime(System.currentTimeMillis())
                .build();

        try {
            googleClient.logPurchaseEvent(params);
        } catch (IapException e) {
            String errorMessage = "Failed to log purchase event.(" + paymentSeq + ", " + step + ", " + status + ")";

            IapLog.e(TAG, errorMessage + ": " + e);
            logAuditErrorMessage("LOG_PURCHASE_EVENT", errorMessage, e);
        }
    }
}
