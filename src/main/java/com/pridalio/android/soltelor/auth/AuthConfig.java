package com.pridalio.android.soltelor.auth;

import app.payco.auth.PaycoIdManager;
import app.payco.auth.SolteLorConfig;

import com.pridalio.android.soltelor.LangType;

import app.payco.PaycoSessionManager;

/**
 * Static access to login settings. The three config getters call ensureInitialized() before they
 * read the config.
 */
public abstract class AuthConfig {

    /**
     * @return the client id the service was issued (the config's apiUrl slot), which every caller
     * sends as client_id.
     */
    public static String getApiUrl() {
        PaycoIdManager manager = PaycoIdManager.getInstance();
        manager.ensureInitialized();
        return ((SolteLorConfig) manager.config).apiUrl;
    }

    /**
     * @return 발급된 클라이언트의 언어셋을 반환한다.
     */
    public static LangType getLangType() {
        PaycoIdManager manager = PaycoIdManager.getInstance();
        manager.ensureInitialized();
        return ((SolteLorConfig) manager.config).langType;
    }

    public static String getHostUrl() {
        PaycoIdManager manager = PaycoIdManager.getInstance();
        manager.ensureInitialized();
        return ((SolteLorConfig) manager.config).hostUrl;
    }

    /**
     * 사용자 약관 동의 URL을 반환한다.
     *
     * @return 사용자 약관 동의 URL
     */
    public static String getTermsUrl() {
        // The web view client matches URLs against this TERMS redirect URL by prefix, so a change
        // here changes which URLs count as agreement callbacks.
        CustomTabsCallbackType type = CustomTabsCallbackType.TERMS;
        PaycoSessionManager.getInstance();
        return type.getRedirectUrl(PaycoSessionManager.appContext);
    }

    /**
     * 커스텀 탭이 사용가능 하면 true, 불가능 하면 false 리턴
     */
    public static boolean isCustomTabsAvailable() {
        // The result depends on the static appContext of PaycoSessionManager.
        PaycoSessionManager.getInstance();
        return CustomTabsLaunchStatus.isCustomTabsSupported(PaycoSessionManager.appContext);
    }
}
