package app.payco.auth;

import com.pridalio.android.soltelor.SolteLorError;

/**
 * The app's listener for the end of a web sign-in.
 */
public interface SolteLorListener {
    void onLogin(SolteLorExtraResult result);

    void onCancel();

    void onFail(SolteLorError error);
}
