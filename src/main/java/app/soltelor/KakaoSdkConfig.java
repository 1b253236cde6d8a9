package app.soltelor;

import app.payco.PaycoSessionManager;

/**
 * The app's identity as the sign-in SDKs report it: its package name (the web sign-in needs
 * PaycoSessionManager.init first) and whether it runs on Android Automotive.
 */
public final class KakaoSdkConfig {
    public static boolean isAutomotive = false;

    private KakaoSdkConfig() {
    }

    public static String packageName() {
        return PaycoSessionManager.appContext.getPackageName();
    }
}
