package com.cynovio.android.iap.google.payloads;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 결제 데이터 페이로드.
 *
 * @see ReservedPurchasePayload
 * @see UnreservedPurchasePayload
 */
public abstract class PurchasePayload {

    /**
     * 요청 상품 유형 키
     */
    private static final String PRODUCT_TYPE_KEY = "productType";

    /**
     * 사용자 아이디 키
     */
    private static final String USER_ID_KEY = "userId";

    /**
     * 페이로드 인스턴스를 생성합니다.
     *
     * @param productType 요청 상품 유형
     * @param userId      사용자 아이디
     */
    public PurchasePayload(@NonNull String productType, @NonNull String userId) {
        // Neither value is checked here, so an empty product type or user ID is stored as given.
        this.productType = productType;
        this.userId = userId;
    }

    /**
     * 페이로드 인스턴스를 생성합니다.
     *
     * @param object JSON 객체
     * @throws JSONException JSON 파싱 실패 시
     */
    public PurchasePayload(@NonNull JSONObject object) throws JSONException {
        // Both keys are required. getString throws JSONException when either is missing, so no
        // payload is built without a product type and user ID.
        this(object.getString(PRODUCT_TYPE_KEY),
            object.getString(USER_ID_KEY));
    }

    /**
     * 요청 상품 유형.
     *
     * @return 요청 상품 유형
     */
    @NonNull
    public String getProductType() {
        return productType;
    }

    /**
     * 요청 사용자 아이디.
     *
     * @return 요청 사용자 아이디
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * 페이로드 인스턴스 JSON 객체.
     *
     * @return 페이로드 인스턴스 JSON 객체
     * @throws JSONException JSON 객체 생성 실패 시
     */
    @CallSuper
    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        // Subclasses add their keys to this object, so an override must start from
        // super.toJsonObject() (hence @CallSuper). putOpt skips null values.
        return new JSONObject()
            .putOpt(PRODUCT_TYPE_KEY, productType)
            .putOpt(USER_ID_KEY, userId);
    }

    /**
     * JSON 객체 문자열.
     *
     * @return JSON 객체 문자열
     */
    @Nullable
    public String toPrettyJsonString() {
        try {
            // Indents by 2 spaces. The subclasses' toString uses this form.
            return toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when building the JSON fails. A caller that concatenates the result gets
        // the text "null".
        return null;
    }

    /**
     * JSON 객체 문자열.
     *
     * @return JSON 객체 문자열
     */
    @Nullable
    public String toJsonString() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 요청 상품 유형.
     */
    @NonNull
    private final String productType;

    /**
     * 요청 사용자 아이디.
     */
    @NonNull
    private final String userId;
}
