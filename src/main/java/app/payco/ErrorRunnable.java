/*
 * Reports a failure to the listener reached through a LoginSessionManager. It dismisses the
 * progress dialog, clears the stored session, then builds an error carrying the int code and a
 * text, and passes it to onFail. Unlike ActionRunnable kind 0, it takes a plain int code instead
 * of an Errors value, and the message follows " [3E] " instead of sitting inside the brackets.
 */
package app.payco;

import android.app.Activity;

import app.api.ApiResponse;
import app.format.ClusterIdFormat;
import app.payco.auth.SolteLorListener;
import app.payco.session.LoginSessionManager;
import app.sdk.SdkUtils;

import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.SolteLorError;
import com.pridalio.android.soltelor.auth.AuthConfig;
import com.pridalio.android.soltelor.util.AuthLocaleUtils;

public final class ErrorRunnable
implements Runnable {
    public final LoginSessionManager callback;
    public final Activity activity;
    public final String message;
    public final int errorCode;

    public ErrorRunnable(LoginSessionManager loginSessionManager, Activity activity, String message, int n) {
        this.callback = loginSessionManager;
        this.activity = activity;
        this.message = message;
        this.errorCode = n;
    }

    @Override
    public final void run() {
        SdkUtils.dismissProgressDialog();
        PaycoSessionManager.getInstance().getClass();
        PaycoSessionManager.clearSession();
        LangType langType = AuthConfig.getLangType();
        // For the message "timeout", the text ends in " [3E] timeout". A null message appends
        // "null", since StringBuilder writes null that way.
        String text = ClusterIdFormat.concat(AuthLocaleUtils.getStringLocaleLang(this.activity, langType, 2131886332), " [3E] ").append(this.message).toString();
        // The cast chain below needs the callback to be an ApiResponse whose payload is a
        // SolteLorListener.
        SolteLorError solteLorError = new SolteLorError();
        solteLorError.b(this.errorCode);
        solteLorError.c(text);
        solteLorError.a(text);
        ((SolteLorListener)((ApiResponse)this.callback.payload).payload).onFail(solteLorError);
    }
}
