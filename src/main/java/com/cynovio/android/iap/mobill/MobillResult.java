package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 결과 정보입니다.
 */
public class MobillResult {

    /**
     * Every field is final, so a result cannot change after it is built, and shared instances stay
     * as constructed.
     */
    private final int code;
    @Nullable
    private final String message;
    @Nullable
    private final Throwable cause;

    /**
     * 결과 정보를 생성합니다.
     *
     * @param code    결과 코드입니다.
     * @param message 결과 메시지입니다.
     */
    public MobillResult(int code, @Nullable String message) {
        this(code, message, null);
    }

    /**
     * 결과 정보를 생성합니다.
     *
     * @param code    결과 코드입니다.
     * @param message 결과 메시지입니다.
     * @param cause   결과에 대한 {@link Throwable} 정보입니다.
     */
    public MobillResult(int code, @Nullable String message, @Nullable Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /**
     * 에러 발생의 원인이 되는 {@link Throwable} 정보를 반환합니다.
     *
     * @return 에러 발생의 원인이 되는 {@link Throwable} 정보입니다.
     */
    @Nullable
    public Throwable getCause() {
        return cause;
    }

    /**
     * 결과 코드를 반환합니다.
     *
     * @return 결과 코드입니다.
     */
    public int getCode() {
        return code;
    }

    /**
     * 결과 메시지를 반환합니다.
     *
     * @return 결과 메시지입니다.
     */
    @Nullable
    public String getMessage() {
        return message;
    }

    /**
     * 결과에 대한 예외 발생 여부를 반환합니다.
     *
     * @return 예외 발생시 true, 정상 수행시 false를 반환합니다.
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * 결과에 대한 정상 수행 여부를 반환합니다.
     *
     * @return 정상 수행시 true, 예외 발생시 false를 반환합니다.
     */
    public boolean isSuccess() {
        // Only the code decides the outcome: 0 is success and any other value is failure. Message
        // and cause are not consulted, even when a cause is attached.
        return this.code == 0;
    }

    @Override
    @NonNull
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // A missing message or cause prints as "null".
        builder.append("code: ").append(code);
        builder.append(", message: ").append(message);
        builder.append(", cause: ").append(cause);
        return builder.toString();
    }

}
