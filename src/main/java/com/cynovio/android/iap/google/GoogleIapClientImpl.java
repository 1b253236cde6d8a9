/*
 * Runs Google Play billing for the IAP layer by wrapping a BillingClient for setup, SKU and
 * purchase queries, consume, acknowledge and launching purchases, and passes receipt checks to the
 * inherited verifyPurchase. A purchase starts in launchPurchaseFlow, which records the
 * ReservedTransaction and sets a busy flag under a lock before launching the billing flow. The
 * billing client later calls onPurchasesUpdated, which pairs the returned purchases with that
 * transaction, clears both, and hands the outcome to the UpdatedPurchasesListener on the UI
 * thread. startSetup and dispose must run on the UI thread, while the query, consume, acknowledge
 * and launch methods refuse it, and BillingException or InterruptedException are turned into
 * IapException.
 */
package com.cynovio.android.iap.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import b1.c;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzai;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.function.Predicate;
import com.cynovio.android.iap.AbstractIapClient;
import com.cynovio.android.iap.IapClient;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapExceptions;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.IapResults;
import com.cynovio.android.iap.google.billing.BillingClient;
import com.cynovio.android.iap.google.billing.BillingException;
import com.cynovio.android.iap.google.billing.BillingResultUtils;
import com.cynovio.android.iap.google.transaction.ReservedTransaction;
import com.cynovio.android.iap.mobill.MobillClient;
import com.cynovio.android.iap.mobill.ReservedVerificationParams;
import com.cynovio.android.iap.mobill.UnreservedVerificationParams;
import com.cynovio.android.telephony.TelephonyInfo;
import com.cynovio.android.util.LocaleUtil;
import com.cynovio.android.util.TextUtil;
import com.cynovio.android.util.UiThreadHelper;
import com.cynovio.android.util.Validate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import w.a_2;
import w.f;
import w.g;
import w.h;
import w.i_2;
import w.m_2;
import w.n_2;

/**
 * Google 인앱결제 구매 과정을 관리하는 {@link GoogleIapClient} 구현체입니다.
 */
class GoogleIapClientImpl extends AbstractIapClient implements GoogleIapClient, m_2 {
    private static final String TAG = "GoogleIapClientImpl";

    /**
     * Product types accepted by isSupportedProductType, matched without regard to case;
     * getSupportedProductTypes returns this same array.
     */
    private static final String[] PRODUCT_TYPES = new String[]{"CONSUMABLE", "AUTO_RENEWABLE", "CONSUMABLE_AUTO_RENEWABLE"};

    /**
     * Guards purchaseInProgress and currentTransaction, which are touched by launchPurchaseFlow on
     * a worker thread, by the billing callback and by dispose.
     */
    @NonNull
    private final Object lock = new Object();

    @NonNull
    private final BillingClient billingClient;

    @NonNull
    private final UpdatedPurchasesListener listener;

    /**
     * True from a successful start in launchPurchaseFlow until onPurchasesUpdated or dispose
     * resets it; while true, a new launch is refused with PURCHASE_IN_PROGRESS and a null list.
     */
    private boolean purchaseInProgress = false;

    /**
     * Transaction of the purchase in flight; onPurchasesUpdated attaches it to its results, so it
     * must stay set until that callback has read it.
     */
    @Nullable
    private ReservedTransaction currentTransaction = null;

    /**
     * {@code GoogleIapClientImpl}를 초기화합니다.
     */
    public GoogleIapClientImpl(@NonNull Context context, @NonNull MobillClient mobillClient, @NonNull BillingClient billingClient, @NonNull UpdatedPurchasesListener listener) {
        super(context, mobillClient);
        this.billingClient = billingClient;
        // Registers this instance as the billing client's purchases-updated listener, which is how
        // onPurchasesUpdated receives the outcome of launchBillingFlow.
        this.billingClient.setPurchasesUpdatedListener(this);
        this.listener = listener;
    }

    /**
     * {@code GoogleIapClientImpl}를 초기화합니다.
     *
     * @param context           컨텍스트
     * @param appKey            인앱결제 상품을 식별하는 appKey
     * @param serviceZone       애플리케이션에서 사용할 서비스 존(Service Zone)
     * @param listener          구매한 결과를 응답하는 {@link UpdatedPurchasesListener}
     */
    public GoogleIapClientImpl(@NonNull Context context, @NonNull String appKey, @NonNull ServiceZone serviceZone, @NonNull UpdatedPurchasesListener listener) {
        // Builds a MobillClient for the app key and zone (see createMobillClient) and a default
        // BillingClient, then defers to the main constructor.
        this(context, createMobillClient(context, appKey, serviceZone), new BillingClient.Builder(context).build(), listener);
    }

    /**
     * 리소스 해제
     */
    @Override
    @UiThread
    public void dispose() {
        Validate.runningOnUiThread();

        // State is cleared under the lock, so a billing callback arriving later reads no
        // transaction; the billing client is disposed afterwards, outside the lock.
        synchronized (this.lock) {
            this.purchaseInProgress = false;
            setCurrentTransaction(null);
        }

        this.billingClient.dispose();
    }

    @NonNull
    @Override
    public String[] getSupportedProductTypes() {
        return PRODUCT_TYPES;
    }

    @Override
    public boolean isSupportedProductType(@NonNull String skuType) {
        // Case-insensitive scan: for example, "consumable" matches CONSUMABLE, while "SUBS" or a
        // null skuType returns false.
        for (String productType : PRODUCT_TYPES) {
            if (productType.equalsIgnoreCase(skuType)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPurchasesUpdated(@NonNull h billingResult, @Nullable List<Purchase> purchases) {
        // Runs inside the lock so it cannot interleave with launchPurchaseFlow recording a new
        // transaction.
        synchronized (this.lock) {
            final List<UpdatedPurchase> updatedPurchases;
            final ReservedTransaction transaction = getCurrentTransaction();

            // Three outcomes follow: success with a list wraps every purchase; any failure yields
            // one entry with no purchase but the pending transaction, even if a list was given;
            // success with a null list reports null to the listener.
            final boolean isSuccess = BillingResultUtils.isSuccess(billingResult),
                    isPurchasesSet = (purchases != null);

            if (isSuccess && isPurchasesSet) {
                updatedPurchases = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    // Only purchases that pass shouldAcknowledge carry the transaction; the rest
                    // are reported with a null transaction.
                    if (shouldAcknowledge(purchase, transaction)) {
                        updatedPurchases.add(new UpdatedPurchase(purchase, transaction));
                    } else {
                        updatedPurchases.add(new UpdatedPurchase(purchase, null));
                    }
                }
            } else if (!isSuccess) {
                updatedPurchases = new ArrayList<>();
                updatedPurchases.add(new UpdatedPurchase(null, transaction));
            } else {
                updatedPurchases = null;
            }

            // Clearing the transaction and the flag before notifying lets the next
            // launchPurchaseFlow proceed; the listener receives the billing result mapped through
            // BillingErrorMapper.
            setCurrentTransaction(null);

            this.purchaseInProgress = false;
            notifyListener(BillingErrorMapper.fromServiceException(billingResult), updatedPurchases);
        }
    }

    /**
     * 결제 서비스 연결을 시작합니다.
     */
    @Override
    @UiThread
    public void startSetup(@NonNull IapClient.SetupFinishedListener listener) {
        Validate.runningOnUiThread();

        // The setup result reaches the listener only through this connection callback, mapped to
        // an IapResult by BillingErrorMapper.
        this.billingClient.startConnection(new BillingClient.ResultListener() {
            @Override
            public void onBillingResult(@NonNull h billingResult) {
                listener.onSetupFinished(BillingErrorMapper.fromServiceException(billingResult));
            }
        });
    }

    @NonNull
    private static MobillClient createMobillClient(@NonNull Context context, @NonNull String appKey, @NonNull ServiceZone serviceZone) {

        // The store code is fixed to GG for every client built here.
        final MobillClient mobillClient = new MobillClient.Builder()
                .setPackageName(context.getPackageName())
                .setAppKey(appKey)
                .setServiceZone(serviceZone)
                .setStoreCode("GG")
                .build();
        // The acceleration domain is enabled for every country except KR and JP, compared ignoring
        // case: a SIM country of "us" enables it, "kr" does not, and the fallback "ZZ" enables it.
        final String countryCode = resolveCountryCode(context);
        if (!("KR".equalsIgnoreCase(countryCode) || "JP".equalsIgnoreCase(countryCode))) {
            mobillClient.setEnabledAccelerationDomain(true);
        }
        return mobillClient;
    }

    /**
     * 현재 결제가 진행 중인 Transaction을 반환합니다.
     * {@link GoogleIapClientImpl#launchPurchaseFlow(Activity, SkuDetails, ReservedTransaction)} 호출 시 설정되며,
     * 구매 결과가 수신되면 다시 null로 초기화 됩니다.
     */
    @Nullable
    @VisibleForTesting
    public ReservedTransaction getCurrentTransaction() {
        // Read without taking the lock; inside onPurchasesUpdated it is called while the lock is
        // already held.
        return currentTransaction;
    }

    /**
     * 소비성 상품을 소비처리합니다. UI thread에서 수행시 Exception이 발생합니다.
     *
     * @param purchase 영수증 검증이 완료된 구매정보
     */
    @Override
    @WorkerThread
    public void consumePurchase(@NonNull Purchase purchase) throws IapException {
        // Refuses the UI thread; the billing call below is declared to throw InterruptedException.
        Validate.runningNotOnUiThread();

        // The token is read under key "token", falling back to "purchaseToken" when that key is
        // absent.
        final String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        // The token goes into the consume request handed to billingClient.consumePurchase.
        final i_2 params = new i_2();
        params.a = purchaseToken;
        try {
            billingClient.consumePurchase(params);
        } catch (BillingException e) {
            // BillingException becomes an IapException via BillingExceptionMapper and an
            // interruption becomes IapExceptions.newInterruptedException, so callers only handle
            // IapException.
            throw BillingExceptionMapper.toIapException(e);
        } catch (InterruptedException e) {
            throw IapExceptions.newInterruptedException(e);
        }
    }

    /**
     * 구매한 상품의 수령확인처리를 합니다. UI thread에서 수행시 Exception이 발생합니다.
     *
     * @param purchase 영수증 검증이 완료된 구매정보
     */
    @Override
    @WorkerThread
    public void acknowledgePurchase(@NonNull Purchase purchase) throws IapException {
        Validate.runningNotOnUiThread();

        // Same token lookup and exception mapping as consumePurchase, but the token goes into an
        // acknowledge request.
        final String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        final a_2 params = new a_2();
        params.a = purchaseToken;
        try {
            billingClient.acknowledgePurchase(params);
        } catch (BillingException e) {
            throw BillingExceptionMapper.toIapException(e);
        } catch (InterruptedException e) {
            throw IapExceptions.newInterruptedException(e);
        }
    }

    @NonNull
    private static String resolveCountryCode(@NonNull Context context) {
        // Falls back in order: SIM country, then the locale's country, then "ZZ" when both are
        // empty.
        String countryCode = TelephonyInfo.getSimCountryIso(context);

        if (TextUtil.isEmpty(countryCode)) {
            countryCode = LocaleUtil.getCountry();
        }

        if (TextUtil.isEmpty(countryCode)) {
            countryCode = "ZZ";
        }

        return countryCode;
    }

    /**
     * 디바이스 국가정보 반환
     */
    @Override
    public String getDeviceCountryCode() {
        return billingClient.getVersion();
    }

    /**
     * skuDetail 목록 조회. skuType이 null일 경우 Exception을 일으킵니다.
     *
     * @param skuType 상품정보를 가져오고자 하는 sku list의 타입
     * @param skus    요청하고자 하는 skuList
     * @return 상품정보 목록
     * @throws IapException 일련의 처리 중 실패가 발생한 경우, 그 예외원인에 대해 알 수 있습니다.
     */
    @Override
    @NonNull
    @WorkerThread
    public List<SkuDetails> querySkuDetails(@NonNull String skuType, @NonNull List<String> skus) throws IapException {
        Validate.runningNotOnUiThread();

        // The SKUs are copied into a new list before the request is built, so the request does not
        // hold the caller's list; a null skus list fails in this copy before the skuType check.
        final List<String> skuList = new ArrayList<>(skus);
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        // The type and the copied SKU list are set on the parameters passed to
        // billingClient.querySkuDetails; failures map to IapException as in consumePurchase.
        final n_2 skuDetailsParams = new n_2();
        skuDetailsParams.a = skuType;
        skuDetailsParams.b = skuList;
        try {
            return billingClient.querySkuDetails(skuDetailsParams);
        } catch (BillingException e) {
            throw BillingExceptionMapper.toIapException(e);
        } catch (InterruptedException e) {
            throw IapExceptions.newInterruptedException(e);
        }
    }

    /**
     * 상품정보 조회
     *
     * @param skuType 상품정보를 가져오고자 하는 sku list의 타입
     * @param sku     요청하고자 하는 sku
     * @return 상품정보
     */
    @Override
    @NonNull
    @WorkerThread
    public SkuDetails getSkuDetails(@NonNull String skuType, @NonNull String sku) throws IapException {
        Validate.runningNotOnUiThread();

        // Queries only this one SKU and returns the first result whose a() equals sku ignoring
        // case; an empty result or no match ends in newProductNotRegistered.
        final List<SkuDetails> skuDetailsList = querySkuDetails(skuType, Collections.singletonList(sku));

        for (SkuDetails skuDetails : skuDetailsList) {
            if (sku.equalsIgnoreCase(skuDetails.a())) {
                return skuDetails;
            }
        }

        throw IapExceptions.newProductNotRegistered(sku);
    }

    /**
     * 구매를 시작합니다.
     *
     * @param activity   구매 화면을 실행할 activity를 지정합니다. context가 아님을 주의해야합니다.
     * @param skuDetails 구매하고자 하는 상품정보
     * @param reservedVerificationParams 검증을 위해 구매자가 client 서버에 전달한 파라미터
     */
    @Override
    @WorkerThread
    public void launchPurchaseFlow(@NonNull Activity activity, @NonNull SkuDetails skuDetails, @NonNull ReservedTransaction reservedVerificationParams) {
        // Must run off the UI thread; the outcome is not returned but delivered later through
        // onPurchasesUpdated or, when busy, through notifyListener.
        Validate.runningNotOnUiThread();

        // Checking and setting the flag in one synchronized block allows one purchase at a time; a
        // second call while busy notifies PURCHASE_IN_PROGRESS and launches nothing.
        synchronized (this.lock) {
            if (this.purchaseInProgress) {
                notifyListener(IapResults.PURCHASE_IN_PROGRESS, null);
                return;
            }

            setCurrentTransaction(reservedVerificationParams);
            this.purchaseInProgress = true;
        }

        final List<SkuDetails> skuList = new ArrayList<>();
        skuList.add(skuDetails);
        // The transaction's account ID and user ID are taken here for the billing request.
        final String obfuscatedAccountId = reservedVerificationParams.getObfuscatedAccountId();
        final String obfuscatedProfileId = reservedVerificationParams.getUserId();
        final boolean skuHasValue = !skuList.isEmpty();
        if (!skuHasValue) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!skuHasValue) {
            throw new NullPointerException();
        }
        if (skuList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        if (skuList.size() > 1) {
            // Check that the skus passed in have the same type
            SkuDetails firstSku = skuList.get(0);
            String skuType = firstSku.b();
            for (int i = 0; i < skuList.size(); i++) {
                SkuDetails skuDetails1 = skuList.get(i);
                if (!skuType.equals("play_pass_subs") && !skuDetails1.b().equals("play_pass_subs") && !skuType.equals(skuDetails1.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }

            // Check that the skus passed in have the same package name
            String packageName = firstSku.b.optString("packageName");
            for (int i = 0; i < skuList.size(); i++) {
                SkuDetails skuDetails1 = skuList.get(i);
                if (!skuType.equals("play_pass_subs") && !skuDetails1.b().equals("play_pass_subs") && !packageName.equals(skuDetails1.b.optString("packageName"))) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        // The request's field a is true when the first SKU's packageName is non-empty; the account
        // and profile IDs and a copy of the SKU list are added before launchBillingFlow.
        final g params = new g();
        params.a = skuHasValue && !skuList.get(0).b.optString("packageName").isEmpty();
        params.b = obfuscatedAccountId;
        params.c = obfuscatedProfileId;
        final boolean hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        final boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldSkuInfo && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        params.d = new f();
        params.f = new ArrayList<>(skuList);
        params.g = false;
        params.e = zzai.zzk();
        // Only starts the flow; the flag stays set and the transaction stays recorded until the
        // billing client calls onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * 예약건으로 구매한 영수증 검증
     *
     * @param purchase       영수증 검증을 요청하고자 하는 구매정보
     * @param productId      상품번호
     * @param paymentSequence 결제번호
     * @return {@link IapPurchase}타입의 검증된 영수증 정보
     */
    @Override
    @NonNull
    public IapPurchase verifyReservedPurchase(@NonNull Purchase purchase, @NonNull String productId, @NonNull String paymentSequence) throws IapException {
        // Wraps the product ID, the payment sequence and the purchase's a and b values into
        // reserved parameters for the inherited verifyPurchase; unlike the query methods it does
        // no thread check.
        final ReservedVerificationParams reservedVerificationParams =
                ReservedVerificationParams.newBuilder()
                        .setProductId(productId)
                        .setPaymentSequence(paymentSequence)
                        .setPurchaseData(purchase.a)
                        .setPurchaseSignature(purchase.b)
                        .build();
        return verifyPurchase(reservedVerificationParams);
    }

    /**
     * 미예약 결제에 대한 영수증 검증
     *
     * @param purchase              영수증 검증을 요청하고자 하는 구매정보
     * @param productId             상품번호
     * @param amount                구매금액
     * @param currency              통화코드
     * @param additionalDataJson    사용자 ID로 전달되는 값
     * @return {@link IapPurchase}타입의 검증된 영수증 정보
     */
    @Override
    @NonNull
    public IapPurchase verifyUnreservedPurchase(@NonNull Purchase purchase, @NonNull String productId, float amount, @NonNull String currency, @NonNull String additionalDataJson) throws IapException {
        // Like the reserved case, but carries price, currency, additionalDataJson as the user ID
        // and getCountryCode() instead of a payment sequence.
        final UnreservedVerificationParams unreservedVerificationParams =
                UnreservedVerificationParams.newBuilder()
                        .setProductId(productId)
                        .setPurchaseData(purchase.a)
                        .setPurchaseSignature(purchase.b)
                        .setPrice(amount)
                        .setPriceCurrencyCode(currency)
                        .setUserId(additionalDataJson)
                        .setCountryCode(getCountryCode())
                        .build();
        return verifyPurchase(unreservedVerificationParams);
    }


    /**
     * 상품유형에 대한 구매내역을 확인합니다. Main Thread 사용이 불가능합니다.
     *
     * @param skuType 상품유형
     * @return 구매내역 목록
     */
    @Override
    @NonNull
    @WorkerThread
    public List<Purchase> queryPurchases(@NonNull String skuType) throws IapException {
        // Delegates to billingClient.queryPurchases, mapping failures to IapException as in
        // consumePurchase.
        Validate.runningNotOnUiThread();

        try {
            return billingClient.queryPurchases(skuType);
        } catch (BillingException e) {
            throw BillingExceptionMapper.toIapException(e);
        } catch (InterruptedException e) {
            throw IapExceptions.newInterruptedException(e);
        }
    }

    @NonNull
    @Override
    @WorkerThread
    public List<Purchase> queryPurchases(@NonNull String skuType, @NonNull Predicate<Purchase> filter) throws IapException {
        Validate.runningNotOnUiThread();

        // Keeps the order of the unfiltered list and includes only purchases the filter accepts;
        // if none pass, an empty list is returned.
        List<Purchase> filteredPurchases = new ArrayList<>();
        for (Purchase purchase : queryPurchases(skuType)) {
            if (filter.test(purchase)) {
                filteredPurchases.add(purchase);
            }
        }

        return filteredPurchases;
    }

    @VisibleForTesting
    public void setCurrentTransaction(@Nullable ReservedTransaction currentTransaction) {
        // Callers in this class write it while holding the lock.
        this.currentTransaction = currentTransaction;
    }

    private void notifyListener(@NonNull IapResult iapResult, @Nullable List<UpdatedPurchase> updatedPurchases) {
        // Delivery goes through UiThreadHelper.runOnUiThread with the values passed in here, so
        // later changes to the fields do not alter what the listener gets.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleIapClientImpl.this.listener.onUpdatedPurchases(iapResult, updatedPurchases);
            }
        });
    }

    private static boolean shouldAcknowledge(@NonNull Purchase purchase,
                                             @Nullable ReservedTransaction transaction) {
        // With no transaction in flight, no purchase can be tied to one.
        if (transaction == null) {
            return false;
        }

        final boolean acknowledged, pendingPurchase;
        final List<String> productIds = purchase.b();
        final JSONObject json = purchase.c;
        // A missing "acknowledged" key counts as true, so only purchases explicitly marked
        // unacknowledged go on.
        acknowledged = json.optBoolean(key.ACKNOWLEDGED, true);
        if (acknowledged) {
            return false;
        }

        final String otid = json.optString(key.ORDER_ID);
        // An empty orderId together with c() returning 1 excludes the purchase.
        pendingPurchase = TextUtil.isEmpty(TextUtils.isEmpty(otid) ? null : otid) && (purchase.c() == 1);
        if (pendingPurchase) {
            return false;
        }

        // The purchase must list exactly one product, equal to the transaction's product ID; a
        // purchase listing two products, for example, is never attached.
        if ((productIds.size() != 1) || !productIds.get(0).equals(transaction.getProductId())) {
            return false;
        }

        return matchesTransaction(purchase, transaction);
    }

    private static boolean matchesTransaction(@NonNull Purchase purchase,
                                              @NonNull ReservedTransaction transaction) {
        // When a() returns null the purchase cannot be tied to the transaction; otherwise its c
        // value, cast to String, is checked by transaction.isPurchaseAccountId.
        final c accountIdentifiers = purchase.a();
        if (accountIdentifiers != null) {
            return transaction.isPurchaseAccountId((String) accountIdentifiers.c);
        }
        return false;
    }

    /**
     * JSON keys read from the purchase in shouldAcknowledge.
     */
    private static final class key {
        static final String ACKNOWLEDGED = "acknowledged";
        static final String ORDER_ID = "orderId";
    }
}
