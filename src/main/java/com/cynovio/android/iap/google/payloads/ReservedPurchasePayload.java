package com.cynovio.android.iap.google.payloads;

import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 결제 데이터 페이로드.
 *
 * @see UnreservedPurchasePayload
 */
public class ReservedPurchasePayload extends PurchasePayload {

    /**
     * 앱 키 키
     */
    private static final String APP_KEY_KEY = "appKey";

    /**
     * 결제 순번 키
     */
    private static final String PAYMENT_SEQ_KEY = "paymentSeq";

    /**
     * 페이로드 인스턴스를 생성합니다.
     *
     * @param encodedPayload Base64 인코딩된 페이로드 문자열
     * @throws JSONException JSON 파싱 실패 시
     */
    public ReservedPurchasePayload(@NonNull String encodedPayload) throws JSONException {
        // Decodes Base64 with NO_WRAP, then parses the bytes as JSON using the platform default
        // charset. Bad Base64 throws IllegalArgumentException, not JSONException.
        this(new JSONObject(new String(Base64.decode(encodedPayload, Base64.NO_WRAP))));
    }

    /**
     * 페이로드 인스턴스를 생성합니다.
     *
     * @param object JSON 객체
     * @throws JSONException JSON 파싱 실패 시
     */
    private ReservedPurchasePayload(@NonNull JSONObject object) throws JSONException {
        // The base constructor reads productType and userId first. appKey and paymentSeq are also
        // required, so any one missing key fails the whole parse.
        super(object);

        appKey = object.getString(APP_KEY_KEY);
        paymentSeq = object.getString(PAYMENT_SEQ_KEY);
    }

    @Override
    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        // Writes the same keys the constructor reads, so the Base64 of this JSON can be parsed
        // back.
        return super.toJsonObject()
            .putOpt(APP_KEY_KEY, appKey)
            .putOpt(PAYMENT_SEQ_KEY, paymentSeq);
    }

    /**
     * 요청 앱 키.
     *
     * @return 요청 앱 키
     */
    @NonNull
    public String getAppKey() {
        return appKey;
    }

    /**
     * 결제 순번.
     *
     * @return 결제 순번
     */
    @NonNull
    public String getPaymentSeq() {
        return paymentSeq;
    }

    @Override
    @NonNull
    public String toString() {
        return "ReservedPurchasePayload: " + toPrettyJsonString();
    }

    /**
     * 요청 앱 키.
     */
    @NonNull
    private final String appKey;

    /**
     * 결제 순번.
     */
    @NonNull
    private final String paymentSeq;
}
