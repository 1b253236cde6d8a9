package com.cynovio.android.iap.google.payloads;

import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 결제 데이터 페이로드.
 *
 * @see ReservedPurchasePayload
 */
public class UnreservedPurchasePayload extends PurchasePayload {

    /**
     * 결제 금액 키
     */
    private static final String PRICE_AMOUNT_MICROS_KEY = "priceAmountMicros";

    /**
     * 통화 코드 키
     */
    private static final String PRICE_CURRENCY_CODE_KEY = "priceCurrencyCode";

    /**
     * 페이로드 인스턴스를 생성합니다.
     *
     * @param productType       요청 상품 유형
     * @param userId            사용자 아이디
     * @param priceAmountMicros 결제 금액
     * @param priceCurrencyCode 통화 코드
     */
    public UnreservedPurchasePayload(@NonNull String productType, long priceAmountMicros, @NonNull String priceCurrencyCode,
                                     @NonNull String userId) {
        // Nothing checks the amount's sign or the format of the currency code.
        super(productType, userId);
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    /**
     * 페이로드 인스턴스를 생성합니다.
     *
     * @param encodedPayload Base64 인코딩된 페이로드 문자열
     * @throws JSONException JSON 파싱 실패 시
     */
    public UnreservedPurchasePayload(@NonNull String encodedPayload) throws JSONException {
        // Same decoding as the reserved payload. Bad Base64 throws IllegalArgumentException, and
        // bad JSON or a missing key throws JSONException.
        this(new JSONObject(new String(Base64.decode(encodedPayload, Base64.NO_WRAP))));
    }

    /**
     * 페이로드 인스턴스를 생성합니다.
     *
     * @param object JSON 객체
     * @throws JSONException JSON 파싱 실패 시
     */
    private UnreservedPurchasePayload(@NonNull JSONObject object) throws JSONException {
        super(object);

        // getLong also accepts a numeric string. The amount is in micros, so 1200000 means 1.2
        // units of the currency code.
        priceAmountMicros = object.getLong(PRICE_AMOUNT_MICROS_KEY);
        priceCurrencyCode = object.getString(PRICE_CURRENCY_CODE_KEY);
    }

    @Override
    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        // The amount is a primitive long, so it is always written, even when it is 0.
        return super.toJsonObject()
            .putOpt(PRICE_AMOUNT_MICROS_KEY, priceAmountMicros)
            .putOpt(PRICE_CURRENCY_CODE_KEY, priceCurrencyCode);
    }

    /**
     * 결제 금액.
     *
     * @return 결제 금액
     */
    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    /**
     * 통화 코드.
     *
     * @return 통화 코드
     */
    @NonNull
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    @NonNull
    public String toString() {
        return "UnreservedPurchasePayload: " + toPrettyJsonString();
    }

    /**
     * 결제 금액.
     */
    private final long priceAmountMicros;

    /**
     * 통화 코드.
     */
    @NonNull
    private final String priceCurrencyCode;
}
