package com.cynovio.android.iap.google;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.function.Predicate;
import com.cynovio.android.iap.IapClient;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.google.transaction.ReservedTransaction;
import com.cynovio.android.iap.google.transaction.Transaction2;
import com.cynovio.android.util.Validate;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google 스토어의 in-app 결제 상품 및 구매 내역을 관리합니다.
 */
public interface GoogleIapClient extends IapClient {

    /**
     * 상품정보를 조회합니다.
     *
     * @param skuType 상품유형
     * @param sku     상품번호
     * @return 상품정보
     * @throws IapException 상품 조회에 실패했거나 상품이 등록되지 않은 경우
     */
    @NonNull
    @WorkerThread
    SkuDetails getSkuDetails(@NonNull String skuType, @NonNull String sku) throws IapException;

    /**
     * 미예약 구매건에 대한 영수증을 검증합니다.
     *
     * @param purchase           구매정보
     * @param productId          상품번호
     * @param amount             구매금액
     * @param currency           통화코드
     * @param additionalDataJson 사용자 ID로 전달되는 값
     * @return 검증된 {@link IapPurchase}
     * @throws IapException 영수증 검증에 실패했을 경우
     */
    @NonNull
    @WorkerThread
    IapPurchase verifyUnreservedPurchase(@NonNull Purchase purchase, @NonNull String productId, float amount, @NonNull String currency, @NonNull String additionalDataJson) throws IapException;

    /**
     * 예약구매건에 대한 영수증을 검증합니다.
     *
     * @param purchase       구매정보
     * @param productId      상품번호
     * @param paymentSeqence 결제번호
     * @return 검증된 {@link IapPurchase}
     * @throws IapException 영수증 검증에 실패했을 경우
     */
    @NonNull
    @WorkerThread
    IapPurchase verifyReservedPurchase(@NonNull Purchase purchase, @NonNull String productId, @NonNull String paymentSeqence) throws IapException;

    /**
     * 디바이스 국가정보를 가져옵니다.
     *
     * @return 국가정보
     */
    String getDeviceCountryCode();

    /**
     * 상품유형에 대한 구매내역을 확인합니다. Main Thread 사용이 불가능합니다.
     *
     * @param skuType 상품유형
     * @return 구매내역 목록
     * @throws IapException 결제 내역 조회에 실패했을 경우
     */
    @NonNull
    @WorkerThread
    List<Purchase> queryPurchases(@NonNull String skuType) throws IapException;

    /**
     * 상품유형에 대한 구매내역을 확인합니다. Main Thread 사용이 불가능합니다.
     *
     * @param skuType 상품유형
     * @param filter 구매내역 필터
     * @return 필터를 통과한 구매내역 목록
     * @throws IapException 결제 내역 조회에 실패했을 경우
     */
    @NonNull
    @WorkerThread
    List<Purchase> queryPurchases(@NonNull String skuType, @NonNull Predicate<Purchase> filter) throws IapException;

    /**
     * 인앱결제 상품정보를 조회합니다. Main Thread 사용이 불가능합니다.
     *
     * @param skuType 상품유형
     * @param skus    상품번호들
     * @return 상품정보 목록
     * @throws IapException 상품 조회에 실패했을 경우
     */
    @NonNull
    @WorkerThread
    List<SkuDetails> querySkuDetails(@NonNull String skuType, @NonNull List<String> skus) throws IapException;

    /**
     * 구매를 진행합니다.
     *
     * @param activity        구매 화면을 실행할 Activity
     * @param skuDetails      구매를 진행할 상품정보
     * @param reservedVerificationParams 구매정보 전송을 위한 파라미터
     */
    @WorkerThread
    void launchPurchaseFlow(@NonNull Activity activity, @NonNull SkuDetails skuDetails, @NonNull ReservedTransaction reservedVerificationParams);

    /**
     * 구매한 상품(소모성 상품)을 소비처리합니다. Main Thread에서 사용이 불가능합니다.
     *
     * @param purchase 소비 처리할 구매정보
     * @throws IapException 소비처리에 실패했을 경우
     */
    @WorkerThread
    void consumePurchase(@NonNull Purchase purchase) throws IapException;

    /**
     * 구매한 상품의 수령확인처리를 합니다. Main Thread에서 사용이 불가능합니다.
     *
     * @param purchase 수령확인 처리할 구매정보
     * @throws IapException 수령확인에 실패했을 경우
     */
    @WorkerThread
    void acknowledgePurchase(@NonNull Purchase purchase) throws IapException;

    /**
     * {@link GoogleIapClient}를 생성하는 Builder class.
     */
    final class Builder {

        @NonNull
        private final Context context;

        @Nullable
        private String appKey;

        @Nullable
        private ServiceZone serviceZone;

        @Nullable
        private UpdatedPurchasesListener updatedPurchasesListener;

        /**
         * {@link Builder}를 생성합니다.
         *
         * @param context 컨텍스트
         */
        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * {@link GoogleIapClient}를 생성합니다.
         *
         * @return {@link GoogleIapClient}
         */
        public GoogleIapClient build() {
            // Unlike GoogleIapService.Builder, this builder has no default service zone. The app
            // key, zone and listener must all be set, or build() throws.
            Validate.notNullOrEmpty(appKey, "App key cannot be null or empty.");
            Validate.notNull(serviceZone, "Service zone cannot be null.");
            Validate.notNull(updatedPurchasesListener, "Purchase updated listener cannot be null.");
            return new GoogleIapClientImpl(context, appKey, serviceZone, updatedPurchasesListener);
        }

        /**
         * 인앱결제 상품을 식별하는 appKey를 설정합니다.
         *
         * @param appKey 앱키
         * @return {@link Builder} instance
         */
        public Builder setAppKey(@Nullable String appKey) {
            // Null is accepted here. The check happens only in build().
            this.appKey = appKey;
            return this;
        }

        /**
         * 애플리케이션에서 사용할 서비스 존(Service Zone)을 설정합니다.
         *
         * @param serviceZone 서비스 존
         * @return {@link Builder} instance
         */
        public Builder setServiceZone(@Nullable ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        /**
         * 구매 결과에 대한 이벤트를 수신할 리스너를 설정합니다.
         *
         * @param updatedPurchasesListener	구매 이벤트 리스너
         * @return {@link Builder} instance
         */
        public Builder setPurchasesUpdatedListener(@Nullable UpdatedPurchasesListener updatedPurchasesListener) {
            this.updatedPurchasesListener = updatedPurchasesListener;
            return this;
        }

    }

    /**
     * 구매가 업데이트 되었을 때 수신할 이벤트 리스너
     */
    interface UpdatedPurchasesListener {

        /**
         * {@link ReservedTransaction}에 대한 구매 완료 이벤트를 수신한다.
         *
         * @param iapResult         완료코드
         * @param updatedPurchases  구매한 결과 목록
         */
        void onUpdatedPurchases(@NonNull IapResult iapResult, @Nullable List<UpdatedPurchase> updatedPurchases);
    }

    /**
     * {@link GoogleIapClient}에 의해 구매된 구매내역을 나타냅니다. 본 클래스는 불변성을 보장합니다.
     */
    final class UpdatedPurchase {

        /**
         * These key names appear in the JSON output, so renaming them changes what toJson and
         * toJsonString produce.
         */
        private static final class JsonKeys {
            public static final String PURCHASE = "Purchase";
            public static final String TRANSACTION = "Transaction";
        }

        /**
         * Either field may be null. A failed purchase carries only the transaction. A purchase not
         * matched to the pending transaction carries only the purchase.
         */
        @Nullable
        private final Purchase purchase;

        @Nullable
        private final Transaction2 transaction;

        /**
         * {@link UpdatedPurchase}를 인스턴스 합니다. 불변 객체입니다.
         *
         * @param purchase 구매결과
         * @param transaction 거래정보
         */
        public UpdatedPurchase(@Nullable Purchase purchase,
                               @Nullable Transaction2 transaction) {
            this.purchase = purchase;
            this.transaction = transaction;
        }

        /**
         * 구매내역을 반환합니다.
         *
         * @return 구매내역
         */
        @Nullable
        public Purchase getPurchase() {
            return purchase;
        }

        /**
         * 거래정보를 반환합니다.
         *
         * @return 거래정보
         */
        @Nullable
        public Transaction2 getTransaction() {
            return transaction;
        }

        /**
         * {@link UpdatedPurchase} 인스턴스를 {@link JSONObject}으로 반환합니다.
         *
         * @return {@link JSONObject} 객체
         */
        @NonNull
        public JSONObject toJsonObject() throws JSONException {
            // putOpt skips null values, so a missing purchase or transaction leaves its key out
            // rather than writing null.
            return new JSONObject()
                    .putOpt(JsonKeys.TRANSACTION, transaction)
                    .putOpt(JsonKeys.PURCHASE, purchase);
        }

        /**
         * {@link UpdatedPurchase} 인스턴스를 여백 2개의 JSON 타입 문자열값으로 반환합니다.
         *
         * @return JSON 타입 문자열값
         * @see #toJson()
         */
        @Nullable
        public String toJsonString() {
            try {
                // Indented by 2 spaces for display. Returns null when building the JSON fails.
                return toJsonObject().toString(2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * {@link UpdatedPurchase} 인스턴스를 출력하기 위한 {@link String}을 반환합니다.
         *
         * @return {@link String} 객체
         */
        @NonNull
        @Override
        public String toString() {
            // Prints "UpdatedPurchase: null" if serialization fails.
            return "UpdatedPurchase: " + toJsonString();
        }

        /**
         * {@link UpdatedPurchase} 인스턴스를 JSON 타입 문자열값으로 반환합니다.
         *
         * @return JSON 타입 문자열값
         * @see #toJsonString()
         */
        @Nullable
        public String toJson() {
            try {
                // Compact form without indentation. It follows the same null-on-failure rule as
                // toJsonString.
                return toJsonObject().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

}
