package helper;

import android.util.Log;

/**
 * The Kakao SDK's log of API answers and failures.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logError(Throwable t) {
        Log.e("KakaoSdk", String.valueOf(t), t);
    }

    public static void logResult(Object result) {
        Log.i("KakaoSdk", String.valueOf(result));
    }
}
