package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 서버 응답 파싱 정보입니다.
 *
 * @hide
 */
@SuppressWarnings({"WeakerAccess", "unused"})
class MobillResponse {

    private static final String HEADER_KEY = "header";
    private static final String RESULT_KEY = "result";
    private static final String TRACE_ERROR_KEY = "traceError";

    private static final String RESULT_CODE_KEY = "resultCode";
    private static final String RESULT_MESSAGE_KEY = "resultMessage";
    private static final String CODE_KEY = "code";
    private static final String MESSAGE_KEY = "message";
    private static final String IS_SUCCESSFUL_KEY = "isSuccessful";

    @NonNull
    private final String rawResponse;
    @NonNull
    private final JSONObject root;
    @NonNull
    private final JSONObject header;
    @Nullable
    private JSONObject traceError;

    // Throws JSONException when the text is not a JSON object or has no "header" object. "result"
    // and its "traceError" are optional; without them traceError stays null.
    public MobillResponse(@NonNull String responseString) throws JSONException {
        this.rawResponse = responseString;
        this.root = new JSONObject(responseString);
        this.header = root.getJSONObject(HEADER_KEY);

        final JSONObject result = root.optJSONObject(RESULT_KEY);
        if (result != null) {
            this.traceError = result.optJSONObject(TRACE_ERROR_KEY);
        }
    }

    /**
     * 서버 응답 결과 코드를 반환합니다.
     *
     * @return 서버 응답 결과 코드입니다.
     */
    public int getCode() {
        // A missing, null or non-numeric resultCode reads as 9, so such a response never counts as
        // successful.
        return !header.isNull(RESULT_CODE_KEY) ? header.optInt(RESULT_CODE_KEY, 9) : 9;
    }

    /**
     * JSON 객체 형태로 서버 응답 내용을 반환합니다.
     *
     * @return JSON 객체 형태로서 내용입니다.
     */
    @NonNull
    public JSONObject getJSONObject() {
        return root;
    }

    /**
     * 서버 응답 결과 메시지를 반환합니다.
     *
     * @return 서버 응답 결과 메시지입니다.
     */
    @Nullable
    public String getMessage() {
        return !header.isNull(RESULT_MESSAGE_KEY) ? header.optString(RESULT_MESSAGE_KEY, null) : null;
    }

    /**
     * 영수증 검증 정보가 없는 경우 `0`을 반환합니다.
     *
     * @return 영수증 검증 정보의 에러 코드 또는 검증 정보가 없는 경우 `0` 입니다.
     */
    public int getTraceErrorCode() {
        if (traceError != null) {
            // If traceError is present but its code is missing or null, the result is -1. This
            // keeps it apart from 0, which means there is no trace information at all.
            return !traceError.isNull(CODE_KEY) ? traceError.optInt(CODE_KEY, -1) : -1;
        }
        return 0;
    }

    /**
     * 영수증 검증 정보가 없는 경우 `null`을 반환합니다.
     *
     * @return 영수증 검증 정보의 에러 메시지 또는 검증 정보가 없는 경우 `null` 입니다.
     */
    @Nullable
    public String getTraceErrorMessage() {
        if (traceError != null) {
            return !traceError.isNull(MESSAGE_KEY) ? traceError.optString(MESSAGE_KEY, null) : null;
        }
        return null;
    }

    /**
     * 영수증 검증 정보 포함 여부를 반환합니다.
     *
     * @return 영수증 검증 정보 포함 여부를 반환값입니다.
     */
    public boolean hasTraceError() {
        return this.traceError != null;
    }

    /**
     * @return 클라이언트의 요청에 대해 실패하였을 경우 {@code true}를 반환합니다.
     */
    public boolean isFailure() {
        return !isSuccessful();
    }

    /**
     * @return 클라이언트의 요청에 대해 성공하였을 경우 {@code true}를 반환합니다.
     */
    public boolean isSuccessful() {
        // Success needs both code 0 and isSuccessful true. A missing isSuccessful reads as false.
        return (getCode() == 0) && header.optBoolean(IS_SUCCESSFUL_KEY);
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
            json = root.toString(indentSpaces);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    @NonNull
    public String toString() {
        // Returns the text exactly as it was received, not a reserialization of root.
        return rawResponse;
    }
}
