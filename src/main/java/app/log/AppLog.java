package app.log;

import android.util.Log;

/**
 * The web sign-in SDK's log: Android's log under the SDK's tag prefix, written only at or above
 * {@link #level} (an android.util.Log priority).
 */
public final class AppLog {
    /** The lowest priority written; WARN unless a debug build lowers it. */
    public static int level = Log.WARN;
    /** The priority the plain {@link #log} calls write at. */
    public static int logLevel = Log.DEBUG;

    private AppLog() {
    }

    /** The Android tag for a class tag of the SDK, e.g. "b" gives "SolteLor.b". */
    public static String tag(String tag) {
        return "SolteLor." + tag;
    }

    public static void log(String tag, String msg) {
        if (logLevel >= level) {
            Log.println(logLevel, tag(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (Log.WARN >= level) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        if (Log.ERROR >= level) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (Log.ERROR >= level) {
            Log.e(tag(tag), String.valueOf(msg), t);
        }
    }
}
