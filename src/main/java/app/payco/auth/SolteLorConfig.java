package app.payco.auth;

import com.pridalio.android.soltelor.LangType;

/**
 * The web sign-in's settings: the client the service registered (apiUrl = client id, hostUrl =
 * service provider code, clientSecret), the app's name, the page title, language and environment.
 */
public final class SolteLorConfig {
    public final String apiUrl;
    public final String hostUrl;
    public final String clientSecret;
    public final String appName;
    public final String title;
    public final LangType langType;
    public final EnvType envType;

    public SolteLorConfig(String apiUrl, String hostUrl, String clientSecret, String appName, String title,
                          LangType langType, EnvType envType) {
        this.apiUrl = apiUrl;
        this.hostUrl = hostUrl;
        this.clientSecret = clientSecret;
        this.appName = appName;
        this.title = title;
        this.langType = langType;
        this.envType = envType;
    }
}
