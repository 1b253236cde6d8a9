package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * 구매 내역 이벤트 전송 처리를 위한 요청 결과입니다.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class PurchaseEventResponse extends MobillResponse {

    /**
     * 구매 내역 이벤트 전송 처리를 위한 요청 결과를 생성합니다.
     *
     * @param rawResponse 결과 원문입니다.
     * @throws JSONException JSON 파싱 오류입니다.
     */
    public PurchaseEventResponse(@NonNull String rawResponse) throws JSONException {
        // All parsing happens in MobillResponse. Invalid JSON or a missing header object surfaces
        // here as JSONException.
        super(rawResponse);
    }
}
