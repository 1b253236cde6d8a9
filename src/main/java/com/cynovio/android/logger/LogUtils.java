package com.cynovio.android.logger;

import androidx.annotation.NonNull;

import com.cynovio.android.CynoVioLog;

/**
 * Logger 로깅 유틸리티.
 */
public final class LogUtils {

    /**
     * False until setEnabled(true), which gates only info and debug.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * 오류 수준 로그를 표시한다.
     *
     * @param tag 로그 태그
     * @param msg 로그 메시지
     */
    public static void error(@NonNull String tag, @NonNull String msg) {
        // Errors are printed whether or not logging is enabled.
        CynoVioLog.e(tag, msg);
    }

    /**
     * 정보 수준 로그를 표시한다.
     *
     * @param tag 로그 태그
     * @param msg 로그 메시지
     */
    public static void info(@NonNull String tag, @NonNull String msg) {
        if (enabled) {
            CynoVioLog.i(tag, msg);
        }
    }

    /**
     * 경고 수준 로그를 표시한다.
     *
     * @param tag 로그 태그
     * @param msg 로그 메시지
     */
    public static void warn(@NonNull String tag, @NonNull String msg) {
        // Warnings are printed whether or not logging is enabled.
        CynoVioLog.w(tag, msg);
    }

    /**
     * 디버그 수준 로그를 표시한다.
     *
     * @param tag 로그 태그
     * @param msg 로그 메시지
     */
    public static void debug(@NonNull String tag, @NonNull String msg) {
        if (enabled) {
            CynoVioLog.d(tag, msg);
        }
    }
}
