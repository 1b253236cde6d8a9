package com.cynovio.android.iap.mobill;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Json;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구매 예약 결과 데이터 모델 정보입니다.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class MobillReservation {

    private static final String PRODUCT_ID_KEY = "productId";
    private static final String MARKET_ID_KEY = "marketId";
    private static final String APP_ID_KEY = "appId";
    private static final String PAYMENT_SEQUENCE_KEY = "paymentSeq";
    private static final String ACCESS_TOKEN_KEY = "accessToken";

    // Top-level keys that getExtras strips out. A field added to the reservation must also be
    // listed here, or it will show up among the extras.
    private static final String[] RESERVED_KEYS = new String[]{
            PRODUCT_ID_KEY,
            MARKET_ID_KEY,
            APP_ID_KEY,
            PAYMENT_SEQUENCE_KEY,
            ACCESS_TOKEN_KEY,
    };

    @NonNull
    private final JSONObject json;
    @NonNull
    private final String jsonString;

    /**
     * 구매 예약 결과 정보를 생성합니다.
     *
     * @param reservation 구매 예약 결과 JSON 객체입니다.
     */
    public MobillReservation(@NonNull JSONObject reservation) {
        // The text is captured once here, and equals and hashCode compare only that text. Two
        // reservations are therefore equal exactly when their serialized JSON matches character
        // for character.
        this.jsonString = reservation.toString();
        this.json = reservation;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        MobillReservation that = (MobillReservation) object;
        return TextUtils.equals(jsonString, that.jsonString);
    }

    /**
     * 상점 액세스 토큰을 가져옵니다.
     *
     * @return 상점 액세스 토큰입니다.
     */
    @Nullable
    public String getAccessToken() {
        // isNull is true both for a missing key and for JSON null, so either case returns null
        // rather than the text "null".
        return !json.isNull(ACCESS_TOKEN_KEY) ? json.optString(ACCESS_TOKEN_KEY, null) : null;
    }

    /**
     * 서버에 전달한 사용자 데이터를 반환합니다.
     *
     * @return 사용자 데이터입니다.
     */
    @Nullable
    public Map<String, Object> getExtras() {
        // Whatever is left after the reserved keys are removed is treated as user data.
        final Map<String, Object> extras = new Json(json).toMap();
        for (String key : RESERVED_KEYS) {
            extras.remove(key);
        }
        // Returns null, never an empty map, when the reservation has no extra fields.
        return extras.isEmpty() ? null : extras;
    }

    /**
     * 상점 어플리케이션 패키지명을 가져옵니다.
     *
     * @return 상점 어플리케이션 패키지명입니다.
     */
    @Nullable
    public String getPackageName() {
        return !json.isNull(APP_ID_KEY) ? json.optString(APP_ID_KEY, null) : null;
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
     * 상품 식별자를 가져옵니다.
     *
     * @return 상품 식별자입니다.
     */
    @Nullable
    public String getProductId() {
        return !json.isNull(PRODUCT_ID_KEY) ? json.optString(PRODUCT_ID_KEY, null) : null;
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
            // toString with an indent can throw JSONException. The exception is printed and null
            // is returned instead.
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
        builder.append("MobillReservation: ").append(jsonString);
        return builder.toString();
    }
}
