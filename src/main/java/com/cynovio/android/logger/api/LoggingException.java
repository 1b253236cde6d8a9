package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 로그 처리 중 오류가 발생한 예외 정보를 저장하는 클래스.
 */
public class LoggingException extends Exception {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -2188994403873386696L;
    /**
     * 로그 처리 실패 결과 객체.
     */
    @NonNull
    private final LoggingResult mResult;

    /**
     * 실패 예외 객체를 생성한다.
     *
     * @param result 로그 처리 실패 결과 객체
     */
    public LoggingException(@NonNull LoggingResult result) {
        // Delegates with a null cause, so getCause() returns null for exceptions built this way.
        this(result, null);
    }

    /**
     * 지정된 정보를 사용하여 실패 예외 객체를 생성한다.
     *
     * @param result 로그 처리 실패 결과 객체
     * @param cause  근본원인
     */
    public LoggingException(@NonNull LoggingResult result, @Nullable Throwable cause) {
        // The exception message is taken from the result and may be null; getCode() and
        // getResult() read the same result object.
        super(result.getMessage(), cause);
        mResult = result;
    }

    /**
     * 지정된 result code와 메시지를 사용하여 실패 예외 객체를 생성한다.
     *
     * @param resultCode    result code
     * @param resultMessage result message
     */
    public LoggingException(int resultCode, @Nullable String resultMessage) {
        // Wraps the code and message in a new LoggingResult that has no extras.
        this(new LoggingResult(resultCode, resultMessage));
    }

    /**
     * 지정된 result code와 메시지를 사용하여 실패 예외 객체를 생성한다.
     *
     * @param resultCode    result code
     * @param resultMessage result message
     * @param cause         근본원인
     */
    public LoggingException(int resultCode, @Nullable String resultMessage, @Nullable Throwable cause) {
        this(new LoggingResult(resultCode, resultMessage), cause);
    }

    /**
     * result code를 반환한다.
     * See {@link LoggingResult#RESULT_OK},
     * {@link LoggingResult#RESULT_FAILURE},
     * {@link LoggingResult#RESULT_NETWORK_CONNECTION_ERROR}, {@link LoggingResult#RESULT_NETWORK_TRANSMISSION_ERROR},
     * {@link LoggingResult#RESULT_NETWORK_RESPONSE_ERROR}, {@link LoggingResult#RESULT_DEVELOPER_ERROR}.
     *
     * @return result code
     */
    public int getCode() {
        // May return codes outside the listed constants, because any int is accepted by the
        // constructors.
        return mResult.getCode();
    }

    /**
     * 실패 결과 객체를 반환한다.
     *
     * @return 실패 결과 객체
     */
    @NonNull
    public LoggingResult getResult() {
        return mResult;
    }
}
