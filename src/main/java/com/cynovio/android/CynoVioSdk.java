package com.cynovio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Entry point of the SDK core: the app calls {@link #initialize(Context)} at start-up, then sets
 * the signed-in user's ID, which the push and in-app purchase modules follow through the
 * {@link CoreManager#userIdChangedAction} local broadcast.
 */
public final class CynoVioSdk {

    private static volatile boolean debugMode;

    private CynoVioSdk() {
    }

    public static void initialize(@NonNull Context context) {
        CoreManager.getInstance().initialize(context);
    }

    /**
     * @throws IllegalStateException before {@link #initialize(Context)}
     */
    public static void setUserId(@Nullable String userId) {
        CoreManager.getInstance().setUserId(userId);
    }

    @Nullable
    public static String getUserId() {
        return CoreManager.getInstance().getUserId();
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
