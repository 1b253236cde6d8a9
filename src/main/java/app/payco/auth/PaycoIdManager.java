package app.payco.auth;

import android.content.Context;

import app.api.ApiResponse;
import app.payco.PaycoSessionManager;
import app.payco.session.LoginSessionManager;

import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.R;

/**
 * The web sign-in SDK's entry: its settings and the session manager that reports results to the
 * app's listener. {@link #init} runs where a sign-in starts.
 */
public final class PaycoIdManager {
    private static volatile PaycoIdManager instance;

    public SolteLorConfig config;
    public LoginSessionManager sessionManager;

    private PaycoIdManager() {
    }

    public static PaycoIdManager getInstance() {
        if (instance == null) {
            synchronized (PaycoIdManager.class) {
                if (instance == null) {
                    instance = new PaycoIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the settings from the app's resources and starts the stored session
     * (PaycoSessionManager.init); the session manager, and the listener the app gave it, stay.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        PaycoSessionManager.getInstance().init(app);
        config = new SolteLorConfig(app.getString(R.string.payco_id_client_id),
                app.getString(R.string.payco_id_service_provider_code),
                app.getString(R.string.payco_id_client_secret),
                app.getString(R.string.payco_id_app_name),
                app.getString(R.string.payco_id_default_title),
                LangType.KOREAN, EnvType.REAL);
        if (sessionManager == null) {
            sessionManager = new LoginSessionManager(new ApiResponse(ApiResponse.CALLBACK_HOLDER), LoginSessionManager.DEFAULT_KIND);
        }
    }

    /** Throws unless {@link #init} has run. */
    public void ensureInitialized() {
        if (config == null) {
            throw new IllegalStateException("PaycoIdManager is not initialized: call init(context) first.");
        }
    }
}
