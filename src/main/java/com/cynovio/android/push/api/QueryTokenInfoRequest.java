package com.cynovio.android.push.api;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NHN Cloud Push Server에 API 호출 시 사용하는 토큰 값과 푸시 타입을 보관하는 클래스이다.<br>
 * The {@code QueryTokenInfoRequest} class has the token value and push type to use when calling API to NHN Cloud Push Server.
 *
 */
public class QueryTokenInfoRequest {
    /**
     * Both values are stored as given. Emptiness is checked only when PushUrlBuilder builds a URL
     * from them.
     */
    private String token;
    private String pushType;

    /**
     * 토큰 값과 푸시 타입으로 인스턴스를 생성한다.<br>
     * Constructs an instance with the token value and push type.
     *
     * @param token    토큰 값 <br>Token value
     * @param pushType 푸시 타입 <br>push type
     */
    public QueryTokenInfoRequest(@NonNull String token, @NonNull String pushType) {
        this.token = token;
        this.pushType = pushType;
    }

    /**
     * 푸시 타입을 반환한다.<br>
     * Returns the push type.
     *
     * @return 푸시 타입<br>push type
     */
    @NonNull
    public String getPushType() {
        return pushType;
    }

    /**
     * 토큰 값을 반환한다.<br>
     * Returns the token.
     *
     * @return 토큰 값<br>Token
     */
    @NonNull
    public String getToken() {
        return token;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives two-space indented JSON, which PushApiClient uses as the request text in error
        // traces. Falls back to Object.toString() if building the JSON fails.
        try {
            return new JSONObject()
                    .put("token", token)
                    .put("pushType", pushType)
                    .toString(2);

        } catch (JSONException e) {
            return super.toString();
        }
    }

}
