package com.cynovio.android.iap.mobill;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구독 정보 데이터 모델 정보입니다.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class MobillSubscriptionStatus {

    private static final String CHANNEL_KEY = "channel";
    private static final String MARKET_ID_KEY = "marketId";
    private static final String USER_ID_KEY = "userId";
    private static final String PAYMENT_SEQUENCE_KEY = "paymentSeq";
    private static final String PRODUCT_ID_KEY = "productId";
    private static final String PRODUCT_SEQUENCE_KEY = "productSeq";
    private static final String PRODUCT_TYPE_KEY = "productType";
    private static final String PAYMENT_ID_KEY = "paymentId";
    private static final String ORIGINAL_PAYMENT_ID_KEY = "originalPaymentId";
    private static final String ACCESS_TOKEN_KEY = "accessToken";
    private static final String PRICE_KEY = "price";
    private static final String CURRENCY_KEY = "currency";
    private static final String SPECIAL_PURCHASE_TYPE_KEY = "specialPurchaseType";
    private static final String PURCHASE_TIME_KEY = "purchaseTimeMillis";
    private static final String EXPIRY_TIME_KEY = "expiryTimeMillis";
    private static final String DEVELOPER_PAYLOAD_KEY = "developerPayload";
    private static final String REFERENCE_STATUS_KEY = "referenceStatus";

    // getExtras returns every top-level key that is not in this list. A field read by a new getter
    // must be added here, or it will also appear among the extras.
    private static final List<String> KNOWN_KEYS = Arrays.asList(
            CHANNEL_KEY,
            MARKET_ID_KEY,
            USER_ID_KEY,
            PAYMENT_SEQUENCE_KEY,
            PRODUCT_ID_KEY,
            PRODUCT_SEQUENCE_KEY,
            PRODUCT_TYPE_KEY,
            PAYMENT_ID_KEY,
            ORIGINAL_PAYMENT_ID_KEY,
            ACCESS_TOKEN_KEY,
            PRICE_KEY,
            CURRENCY_KEY,
            SPECIAL_PURCHASE_TYPE_KEY,
            PURCHASE_TIME_KEY,
            EXPIRY_TIME_KEY,
            DEVELOPER_PAYLOAD_KEY,
            REFERENCE_STATUS_KEY
    );

    @NonNull
    private final JSONObject json;
    @NonNull
    private final String jsonString;

    /**
     * 구독 정보를 생성합니다.
     *
     * @param json 구독 정보 JSON입니다.
     */
    public MobillSubscriptionStatus(@NonNull JSONObject json) {
        // Snapshot used by equals and hashCode. The comparison is textual, so later changes to the
        // passed JSONObject affect the getters but not equality. The same fields in a different
        // insertion order compare unequal.
        jsonString = json.toString();
        this.json = json;
    }

    /**
     * 구독 정보를 생성합니다.
     *
     * @param jsonString 구독 정보 JSON 포맷입니다.
     * @throws JSONException JSON 파싱 오류입니다.
     */
    public MobillSubscriptionStatus(@NonNull String jsonString) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        this(new JSONObject(jsonString));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        MobillSubscriptionStatus that = (MobillSubscriptionStatus) object;
        return TextUtils.equals(jsonString, that.jsonString);
    }


    /**
     * 상점 액세스 토큰을 가져옵니다.
     *
     * @return 상점 액세스 토큰입니다.
     */
    @Nullable
    public String getAccessToken() {
        return !json.isNull(ACCESS_TOKEN_KEY) ? json.optString(ACCESS_TOKEN_KEY, null) : null;
    }

    /**
     * 아이템의 개발자 페이로드를 가져옵니다.
     *
     * @return 아이템의 개발자 페이로드입니다.
     */
    @Nullable
    public String getDeveloperPayload() {
        return !json.isNull(DEVELOPER_PAYLOAD_KEY) ? json.optString(DEVELOPER_PAYLOAD_KEY, null) : null;
    }

    public long getExpiryTime() {
        // A missing, null or non-numeric expiryTimeMillis reads as 0L.
        return !json.isNull(EXPIRY_TIME_KEY) ? json.optLong(EXPIRY_TIME_KEY, 0L) : 0L;
    }

    /**
     * 서버에 전달한 추가 데이터를 가져옵니다.
     *
     * @return 서버에 전달한 추가 데이터입니다.
     * @throws JSONException JSON 파싱 오류입니다.
     */
    @Nullable
    public Map<String, String> getExtras() throws JSONException {
        // The map is created only when an unknown key turns up, so the result is null, never
        // empty, when every key is known.
        Map<String, String> extras = null;
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            if (!KNOWN_KEYS.contains(key)) {
                if (extras == null) {
                    extras = new HashMap<>();
                }
                // Each extra is read with getString, and this call is what makes the method
                // declare JSONException.
                extras.put(key, json.getString(key));
            }
        }
        return extras;
    }

    /**
     * 구독 결제 트랜잭션 ID를 가져옵니다.
     *
     * @return 구독 결제 트랜잭션 ID입니다.
     */
    @Nullable
    public String getOriginalPaymentId() {
        return !json.isNull(ORIGINAL_PAYMENT_ID_KEY) ? json.optString(ORIGINAL_PAYMENT_ID_KEY, null) : null;
    }

    /**
     * 구독/결제 트랜잭션 ID를 가져옵니다.
     *
     * @return 구독/결제 트랜잭션 ID입니다.
     */
    @Nullable
    public String getPaymentId() {
        return !json.isNull(PAYMENT_ID_KEY) ? json.optString(PAYMENT_ID_KEY, null) : null;
    }

    /**
     * 결제 예약 트랜잭션 ID를 가져옵니다.<br>
     * 결제 예약 트랜잭션 ID는 구매의 영수증 코드입니다.
     *
     * @return 결제 예약 트랜잭션 ID입니다.
     */
    @Nullable
    public String getPaymentSequence() {
        return !json.isNull(PAYMENT_SEQUENCE_KEY) ? json.optString(PAYMENT_SEQUENCE_KEY, null) : null;
    }

    /**
     * 구매할 아이템의 가격 정보를 가져옵니다.
     *
     * @return 아이템의 가격 정보입니다.
     */
    public float getPrice() {
        // A missing or null price gives 0. The value is narrowed from double to float, so
        // 1234567.89 is stored as 1234567.875; prices with more than about seven significant
        // digits lose precision.
        return json.isNull(PRICE_KEY) ? 0 : (float) json.optDouble(PRICE_KEY, 0.0);
    }

    /**
     * 가격 정보의 ISO 4217 통화 코드를 가져옵니다.
     *
     * @return 가격 정보의 ISO 4217 통화 코드입니다.
     */
    @Nullable
    public String getPriceCurrencyCode() {
        return !json.isNull(CURRENCY_KEY) ? json.optString(CURRENCY_KEY, null) : null;
    }

    /**
     * 구매할 아이템의 아이템 식별자를 가져옵니다.
     *
     * @return 구매할 아이템의 아이템 식별자입니다.
     */
    @Nullable
    public String getProductId() {
        return !json.isNull(PRODUCT_ID_KEY) ? json.optString(PRODUCT_ID_KEY, null) : null;
    }

    /**
     * 구매를 요청한 상품 시퀀스를 가져옵니다.
     *
     * @return 구매를 요청한 상품 시퀀스입니다.
     */
    @Nullable
    public String getProductSeq() {
        return !json.isNull(PRODUCT_SEQUENCE_KEY) ? json.optString(PRODUCT_SEQUENCE_KEY, null) : null;
    }

    /**
     * 구매를 요청한 상품 타입을 가져옵니다.
     *
     * @return 구매를 요청한 상품 타입입니다.
     */
    @Nullable
    public String getProductType() {
        return !json.isNull(PRODUCT_TYPE_KEY) ? json.optString(PRODUCT_TYPE_KEY, null) : null;
    }

    /**
     * 아이템 결제 시간을 가져옵니다.
     *
     * @return 아이템 결제 시간입니다.
     */
    public long getPurchaseTime() {
        // A missing, null or non-numeric purchaseTimeMillis reads as 0L.
        return !json.isNull(PURCHASE_TIME_KEY) ? json.optLong(PURCHASE_TIME_KEY, 0L) : 0L;
    }

    /**
     * 아이템의 특별 구매 여부를 가져옵니다.
     *
     * @return 아이템의 특별 구매 여부입니다.
     */
    @Nullable
    public String getPurchaseType() {
        // Read from specialPurchaseType, not from a key named after this getter.
        return !json.isNull(SPECIAL_PURCHASE_TYPE_KEY) ? json.optString(SPECIAL_PURCHASE_TYPE_KEY, null) : null;
    }

    /**
     * 상점 코드를 가져옵니다.
     *
     * @return 상점 코드입니다.
     */
    @Nullable
    public String getStoreCode() {
        return !json.isNull(MARKET_ID_KEY) ? json.optString(MARKET_ID_KEY, null) : null;
    }

    /**
     * 구독 상태를 가져옵니다.
     *
     * @return 구독 상태입니다.
     */
    @Nullable
    public String getSubscriptionStatus() {
        // Read from referenceStatus, not from a key named after this getter.
        return !json.isNull(REFERENCE_STATUS_KEY) ? json.optString(REFERENCE_STATUS_KEY, null) : null;
    }

    /**
     * 서버에 전달한 사용자 식별자를 가져옵니다.
     *
     * @return 사용자 식별자입니다.
     */
    @Nullable
    public String getUserId() {
        return !json.isNull(USER_ID_KEY) ? json.optString(USER_ID_KEY, null) : null;
    }

    @Override
    public int hashCode() {
        return jsonString.hashCode();
    }

    /**
     * JSON 포맷으로 변환합니다.
     *
     * @param indentSpaces indent 크기입니다.
     * @return JSON 포맷입니다.
     */
    @Nullable
    public String toJsonString(int indentSpaces) {
        String json = null;
        try {
            json = this.json.toString(indentSpaces);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    @NonNull
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("MobillSubscriptionStatus: ").append(jsonString);
        return builder.toString();
    }
}
