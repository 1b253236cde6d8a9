package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 로그 처리 결과를 저장하는 클래스.
 *
 */
public class LoggingResult {
    /** 성공으로 처리된 경우 사용하는 결과 코드 값. */
    public static final int RESULT_OK = 0;
    /** 실패로 처리된 경우 사용하는 결과 코드 값. */
    public static final int RESULT_FAILURE = 1;
    /** 네트워크 연결에 실패한 경우 사용하는 결과 코드 값. */
    public static final int RESULT_NETWORK_CONNECTION_ERROR = 2;
    /** 네트워크 전송에 실패한 경우 사용하는 결과 코드 값. */
    public static final int RESULT_NETWORK_TRANSMISSION_ERROR = 3;
    /** 네트워크 응답에 실패한 경우 사용하는 결과 코드 값. */
    public static final int RESULT_NETWORK_RESPONSE_ERROR = 4;
    /** 로그 전송 처리 중에 개발자 오류가 있는 경우 사용하는 결과 코드 값. */
    public static final int RESULT_DEVELOPER_ERROR = 9;

    /**
     * 성공 또는 실패 여부를 나타내는 코드 값.
     *
     * @see #RESULT_NETWORK_CONNECTION_ERROR
     * @see #RESULT_NETWORK_RESPONSE_ERROR
     * @see #RESULT_NETWORK_TRANSMISSION_ERROR
     */
    private final int code;
    /**
     * 로그 처리 결과와 관련된 메시지.
     */
    @Nullable
    private final String message;
    /**
     * 로그 처리 결과와 관련된 정보.
     */
    @Nullable
    private final Map<String, Object> extras;

    /**
     * 지정된 코드와 메시지로 로그 처리 결과 객체를 생성한다.
     *
     * @param code    성공 또는 실패 여부를 나타내는 코드 값
     * @param message 로그 처리 결과와 관련된 메시지
     */
    public LoggingResult(int code, @Nullable String message) {
        this(code, message, null);
    }

    /**
     * 성공 또는 실패 여부를 나타내는 코드 값을 반환한다.
     * See {@link #RESULT_OK},
     * {@link #RESULT_FAILURE},
     * {@link #RESULT_NETWORK_CONNECTION_ERROR}, {@link #RESULT_NETWORK_TRANSMISSION_ERROR},
     * {@link #RESULT_NETWORK_RESPONSE_ERROR}, {@link #RESULT_DEVELOPER_ERROR}.
     *
     * @return 성공 또는 실패 여부를 나타내는 코드 값
     */
    public int getCode() {
        return code;
    }

    /**
     * 로그 처리 결과와 관련된 정보 또는 {@code null}
     *
     * @return 로그 처리 결과와 관련된 정보 또는 {@code null}
     */
    @Nullable
    public Map<String, Object> getExtras() {
        // Returns the stored map itself, or null when none was given.
        return extras;
    }

    /**
     * 지정된 키에 해당하는 문자열 정보 또는 {@code null}
     *
     * @return 지정된 키에 해당하는 문자열 정보 또는 {@code null}
     */
    @Nullable
    public String getStringExtra(@NonNull String key) {
        // Returns null when there are no extras, and also further down when the key is missing or
        // maps to a non-String value such as an Integer.
        if (extras == null) {
            return null;
        }

        Object value = extras.get(key);
        if (value instanceof String) {
            return (String) value;
        }

        return null;
    }

    /**
     * 로그 처리 결과와 관련된 결과 메시지 또는 {@code null}
     *
     * @return 로그 처리 결과와 관련된 결과 메시지 또는 {@code null}
     */
    @Nullable
    public String getMessage() {
        return message;
    }

    /**
     * 실패 로그 처리 결과인지 확인한다.
     *
     * @return 실패 로그 처리 결과인 경우 {@code true}, 그렇지 않으면 {@code false}
     */
    public boolean isFailure() {
        // This is the exact negation of isSuccess(), so every code except RESULT_OK is a failure,
        // including codes that are not listed.
        return !isSuccess();
    }

    /**
     * 성공 로그 처리 결과인지 확인한다.
     *
     * @return 성공 로그 처리 결과인 경우 {@code true}, 그렇지 않으면 {@code false}
     */
    public boolean isSuccess() {
        // Only code 0 counts as success; the message and extras play no part.
        return code == RESULT_OK;
    }

    @NonNull
    @Override
    public String toString() {
        // putOpt skips null values, so "message" and "extras" are left out when null, while "code"
        // is always written.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code)
                    .putOpt("message", message)
                    .putOpt("extras", (extras != null) ? new JSONObject(extras) : null);

            return json.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to Object.toString() if building the JSON fails.
        return super.toString();
    }

    /**
     * Extras are kept by reference. For results parsed from a response, they hold every field of
     * the result entry, including resultCode and resultMessage.
     */
    public LoggingResult(int code, @Nullable String message, @Nullable Map<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.extras = extras;
    }
}
