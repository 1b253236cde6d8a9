package com.cynovio.android.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push 요청에 대한 응답정보를 정의한다.
 * {@link ToastPush} 사용 시 callback에 전달된다.
 */
public class PushResult {

    /**
     * Code 0 is the only value isSuccess() accepts.
     */
    public static PushResult newSuccess() {
        return new PushResult(0, "SUCCESS");
    }

    public static PushResult newNotInitialize() {
        // Code 100 is a failure result. Every ToastPush entry point returns it before initialize()
        // has run.
        return new PushResult(100, "You must initialize the ToastPush by calling ToastPush.initialize(...).");
    }

    public static PushResult newUserInvalid() {
        return new PushResult(102, "user id is null or empty");
    }

    private final int code;
    private final String message;
    private final Throwable cause;

    /**
     * 생성자
     *
     * @param code 응답코드
     * @param message 응답메세지
     * @param cause 응답예외
     */
    public PushResult(int code, @NonNull String message, @Nullable Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /**
     * 생성자
     *
     * @param code 응답코드
     * @param message 응답메세지
     */
    public PushResult(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
        this.cause = null;
    }

    /**
     * 응답코드를 반환한다.
     *
     * @return 응답코드
     */
    public int getCode() {
        return code;
    }

    /**
     * 응답메세지를 반환한다.
     *
     * @return 응답메세지
     */
    @NonNull
    public String getMessage() {
        return message;
    }

    /**
     * 응답예외를 반환한다.
     *
     * @return 응답예외
     */
    @Nullable
    public Throwable getCause() {
        return cause;
    }

    /**
     * 성공한 응답인지 검사한다.
     *
     * @return 정상응답여부
     */
    public boolean isSuccess() {
        // Any nonzero code is a failure, including codes passed straight to the constructors.
        return code == 0;
    }

    /**
     * 실패응답인지 검사한다.
     *
     * @return 실패응답여부
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    @NonNull
    @Override
    public String toString() {
        try {
            // A null cause leaves the "cause" key out, because JSONObject.put with a null value
            // removes the key. The output is indented by 2 spaces.
            return new JSONObject().put("isSuccess", isSuccess())
                    .put("code", code)
                    .put("message", message)
                    .put("cause", cause)
                    .toString(2);
        } catch (JSONException e) {
            // If JSON building fails, this falls back to Object's default class@hash text.
            return super.toString();
        }
    }
}
