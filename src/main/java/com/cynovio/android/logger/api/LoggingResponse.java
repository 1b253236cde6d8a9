package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 로그 전송 응답 정보를 저장하는 클래스.
 *
 */
public class LoggingResponse {
    /**
     * 처리 성공 여부를 나타내는 키.
     */
    private static final String KEY_IS_SUCCESSFUL = "isSuccessful";
    /**
     * 처리 결과 코드를 나타내는 키.
     */
    private static final String KEY_RESULT_CODE = "resultCode";
    /**
     * 처리 결과 메시지를 나타내는 키.
     */
    private static final String KEY_RESULT_MESSAGE = "resultMessage";
    /**
     * 응답 헤더를 나타내는 키.
     */
    private static final String KEY_HEADER = "header";
    /**
     * 응답 바디를 나타내는 키.
     */
    private static final String KEY_BODY = "body";
    /**
     * 응답 데이터를 나타내는 키.
     */
    private static final String KEY_DATA = "data";
    /**
     * 로그 처리 결과 목록을 나타내는 키.
     */
    private static final String KEY_RESULT_LIST = "resultList";
    /**
     * 로그 처리 결과를 JSON으로 나타낸 객체.
     */
    private final JSONObject json;
    /**
     * 로그 처리 성공 여부.
     */
    private final boolean successful;
    /**
     * 로그 처리 결과 코드.
     */
    private final int resultCode;
    /**
     * 로그 처리 결과 메시지.
     */
    private final String resultMessage;
    /**
     * 로그 처리 결과 목록.
     */
    @Nullable
    private List<LoggingResult> resultList;

    /**
     * 지정된 JSON 문자열을 이용하여 로그 전송 응답 정보 객체를 생성한다.
     *
     * @param body 로그 전송 응답 JSON 정보
     * @throws JSONException 로그 전송 응답의 JSON 정보를 파싱 중 오류가 발생한 경우
     */
    public LoggingResponse(@Nullable String body) throws JSONException {
        json = new JSONObject(body);

        // header and its isSuccessful, resultCode and resultMessage fields are all required; a
        // missing or mistyped one throws JSONException.
        JSONObject header = json.getJSONObject(KEY_HEADER);
        successful = header.getBoolean(KEY_IS_SUCCESSFUL);
        resultCode = header.getInt(KEY_RESULT_CODE);
        resultMessage = header.getString(KEY_RESULT_MESSAGE);

        // The result list is parsed only for successful responses; otherwise getResultList()
        // returns null.
        if (successful) {
            resultList = parseResultList(json);
        }
    }

    @NonNull
    private static List<LoggingResult> parseResultList(@NonNull JSONObject json) throws JSONException {
        // A successful response must contain body.data.resultList. Any missing level throws
        // JSONException rather than yielding an empty list.
        JSONArray resultList = json
                .getJSONObject(KEY_BODY)
                .getJSONObject(KEY_DATA)
                .getJSONArray(KEY_RESULT_LIST);

        List<LoggingResult> list = new ArrayList<>();
        for (int i = 0; i < resultList.length(); i++) {
            JSONObject result = resultList.getJSONObject(i);
            int code = result.getInt(KEY_RESULT_CODE);
            String message = result.getString(KEY_RESULT_MESSAGE);
            // Extras hold the whole result entry, so resultCode and resultMessage appear there as
            // well as in code and message.
            Map<String, Object> extras = new Json(result).toMap();
            list.add(new LoggingResult(code, message, extras));
        }

        return list;
    }

    /**
     * 로그 처리 결과 메시지 문자열을 반환한다.
     *
     * @return 로그 처리 결과 메시지
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * 로그 처리 결과 목록을 반환한다.
     *
     * @return 로그 처리 결과 목록
     */
    @Nullable
    public List<LoggingResult> getResultList() {
        // Null when isSuccessful() is false; empty when the server sent an empty array.
        return resultList;
    }

    /**
     * 로그 처리의 성공 여부를 반환한다.
     *
     * @return 성공인 경우 {@code true}, 그렇지 않은 경우 {@code false}
     */
    public boolean isSuccessful() {
        return successful;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            return json.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Compact form, used as a fallback if indented printing fails.
        return json.toString();
    }

    /**
     * 로그 처리 결과 코드를 반환한다.
     *
     * @return 로그 처리 결과 코드
     */
    public int getResultCode() {
        return resultCode;
    }
}
