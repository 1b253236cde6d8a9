package com.cynovio.android.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.push.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <p>Toast Push main exception class.</p>
 * <p>Exception for Toast Push</p>
 */
public class CynoVioPushException extends RuntimeException {
    
    private static final long serialVersionUID = 3729221093592825924L;

    private final int mCode;
    private final String mOriginalMessage;

    public CynoVioPushException(ApiResponse result) {
        // The three values are taken from the response: result code, message and cause, in that order.
        this(result.getResultCode(), result.getResultMessage(), result.getCause());
    }

    public CynoVioPushException(int code, @NonNull String message) {
        this(code, message, null);
    }

    public CynoVioPushException(int code, @NonNull Throwable cause) {
        // The message comes from cause.getMessage(), which may be null.
        this(code, cause.getMessage(), cause);
    }

    public CynoVioPushException(int code, @NonNull String message, @Nullable Throwable cause) {
        // getMessage() gives code and message joined by a colon, e.g. 100 and "fail" give
        // "100:fail". getOriginalMessage() keeps only "fail".
        super(code + ":" + message, cause);

        mCode = code;
        mOriginalMessage = message;
    }
    
    /**
     * Get code of Toast Push exception.
     *
     * @return The int value of 'code'
     */
    public int getCode() {
        return mCode;
    }
    
    /**
     * Get original message of Toast Push exception.
     *
     * @return The String value of 'originalMessage'.
     */
    public String getOriginalMessage() {
        return mOriginalMessage;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            // Uses the original message without the code prefix. A null cause leaves the "cause"
            // key out.
            return new JSONObject().put("code", mCode)
                    .put("message", getOriginalMessage())
                    .put("cause", getCause())
                    .toString(2);
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
