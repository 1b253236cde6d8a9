package com.cynovio.android.iap.mobill;

import androidx.annotation.Nullable;

/**
 * 영수증 검증시 발생할 수 있는 Exception입니다.
 */
@SuppressWarnings("WeakerAccess")
public class MobillTraceException extends Exception {

    private static final long serialVersionUID = -844212758034114198L;

    /**
     * 에러 코드와 에러 메시지를 통해 Exception 정보를 생성합니다.
     *
     * @param code    에러 코드입니다.
     * @param message 에러 메시지입니다.
     */
    public MobillTraceException(int code, @Nullable String message) {
        this(code, message, null);
    }

    /**
     * 에러 코드와 에러 메시지, 그리고 에러 발생의 원인이 되는 Cause를 통해 Exception 정보를 생성합니다.
     *
     * @param code    에러 코드입니다.
     * @param message 에러 메시지입니다.
     * @param cause   에러 발생의 원인이 되는 Cause입니다.
     */
    public MobillTraceException(int code, @Nullable String message, @Nullable Throwable cause) {
        // The code is not stored separately; it survives only as the message prefix. For example,
        // code 3 with "expired" gives "3:expired", and a null message gives "3:null".
        super(code + ":" + message, cause);
    }
}
