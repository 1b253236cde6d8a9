/*
 * Dismisses any progress dialog and shows a non-cancelable alert for an error, in the language
 * from AuthConfig. Its only button is a ClickAction of kind 0, which reads this runnable's
 * activity field to start the login activity.
 */
package app.payco;

import android.app.Activity;
import android.app.AlertDialog;

import app.sdk.SdkUtils;

import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.auth.AuthConfig;
import com.pridalio.android.soltelor.util.AuthLocaleUtils;

public final class ErrorDialogRunnable
implements Runnable {
    public final Activity activity;
    public final String message;
    public final int errorCode;

    public ErrorDialogRunnable(int n, Activity activity, String message) {
        this.activity = activity;
        this.message = message;
        this.errorCode = n;
    }

    @Override
    public final void run() {
        SdkUtils.dismissProgressDialog();
        LangType langType = AuthConfig.getLangType();
        Activity activity = this.activity;
        String title = AuthLocaleUtils.getStringLocaleLang(activity, langType, 2131886331);
        String message = this.message;
        // A null message prints as empty. For example, message null with code 7 gives the
        // localized title, a line break, then "Message: [3E7]".
        String text = message == null ? "" : message;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setMessage(title + "\nMessage: " + text + "[3E" + this.errorCode + "]");
        alertBuilder.setPositiveButton(AuthLocaleUtils.getStringLocaleLang(activity, AuthConfig.getLangType(), 2131886335), new ClickAction(this, 0))
                .setCancelable(false).create().show();
    }
}
