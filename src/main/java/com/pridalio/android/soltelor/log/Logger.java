package com.pridalio.android.soltelor.log;

/**
 * The web sign-in SDK's log kinds, written in front of a logged line.
 */
public final class Logger {
    private Logger() {
    }

    public enum LogType {
        INFO
    }
}
