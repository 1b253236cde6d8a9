package com.cynovio.android.push.api;

import androidx.annotation.NonNull;

import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.push.util.ToStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NHN Cloud Push Server의 API의 응답 결과를 다루기 위한 클래스이다.<br>
 * The {@code ApiResponse} class is API response of API.<h>
 */
public class ApiResponse {
    /**
     * Copied from the response header. The string forms report it, but isSuccess() never reads it.
     */
    private boolean successful;
    private int resultCode;
    private String resultMessage;
    /**
     * Set only when the body fails to parse. It stays null for HTTP failures and for parsed
     * responses.
     */
    private Throwable cause;

    /**
     * HTTP 응답을 사용 하여 ApiResponse 인스턴스를 생성한다.<br>
     * Constructor ApiResponse
     *
     * @param httpResponse HTTP 응답
     */
    public ApiResponse(@NonNull HttpResponse httpResponse) {
        // The body is parsed only for a successful HTTP status. Any other status gives code -4
        // without reading the body.
        if (httpResponse.isSuccessful()) {
            String body = httpResponse.getBody();

            try {
                JSONObject bodyObject = new JSONObject(body);

                // If the header or any of its three fields is missing, a JSONException is thrown.
                // The whole response then becomes code -3 with the parser's message.
                JSONObject header = bodyObject.getJSONObject("header");
                successful = header.getBoolean("isSuccessful");
                resultCode = header.getInt("resultCode");
                resultMessage = header.getString("resultMessage");

            } catch (JSONException e) {
                successful = false;
                // -3: the response body could not be parsed
                resultCode = -3;
                resultMessage = e.getMessage();
                cause = e;
            }

        } else {
            successful = false;
            // -4: the HTTP request itself failed
            resultCode = -4;
            resultMessage = ToStringUtils.httpErrorMessage(httpResponse);
        }
    }

    /**
     * API 호출 시 발생한 예외를 반환한다.<br>
     * Returns an Exception from API call
     *
     * @return 예외
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * API 응답 결과 코드를 반환한다.<br>
     * Returns the result code of the API.
     *
     * @return 결과 코드<br>Result code
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * API 응답 결과 메시지를 반환한다.<br>
     * Returns the result message of the API.
     *
     * @return 에러 메시지<br>Error message
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * API 호출에 실패했는지를 반환한다.<br>
     * Get the state of the fail
     *
     * @return API 호출 결과가 실패일 경우 {@code true}, 아니면 {@code false}<br>
     * {@code true} if the API is failure, or {@code false} otherwise
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * API 호출에 성공했는지를 반환한다.<br>
     * Get the state of the success
     *
     * @return API 응답 결과 코드가 0일 경우 {@code true}, 아니면 {@code false}<br>
     * {@code true} if response result code is 0, or {@code false} otherwise.
     */
    public boolean isSuccess() {
        // Success depends on the result code alone. A header with code 0 counts as success
        // whatever its isSuccessful flag says.
        return resultCode == 0;
    }

    /**
     * 전체 응답 정보를 JSON 형식의 읽기 쉽게 변환된 문자열로 반환한다.<br>
     * Returns the whole response information to a readable string converted to JSON format.
     *
     * @return JSON 형식으로 변환된 응답<br>Converted API response string
     */
    @Override
    @NonNull
    public String toString() {
        return toJsonString(2);
    }

    /**
     * JSON 형식의 전체 응답 정보를 문자열로 반환한다.<br>
     * Returns the whole response information in JSON format to a string.
     *
     * @return JSON 형식의 응답<br>Converted API response string
     */
    public String toRawString() {
        return "{\"isSuccessful\" : " + successful +
                ",\"code\" : " + resultCode +
                ",\"message\" : \"" + resultMessage + "\", \"cause\" : " + cause + "}";
    }

    /**
     * 전체 응답 정보를 JSON 형식의 문자열로 반환한다.<br>
     * Returns the whole response information to string format.
     *
     * @return JSON 형식으로 변환된 응답<br>Converted API response string
     */
    public String toJsonString(int indentSpaces) {
        try {
            JSONObject jsonObject = new JSONObject()
                    .put("isSuccessful", successful)
                    .put("code", resultCode)
                    .put("message", resultMessage)
                    .put("cause", cause);

            // Zero or negative indentation gives compact single-line JSON. toString() uses two
            // spaces.
            if (indentSpaces > 0) {
                return jsonObject.toString(indentSpaces);
            } else {
                return jsonObject.toString();
            }

        } catch (JSONException e) {
            // Falls back to the hand-built string, so a description is always returned.
            return toRawString();
        }
    }

}
