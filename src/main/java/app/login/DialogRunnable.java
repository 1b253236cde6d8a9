/*
 * Runnable that shows one of two localized dialogs chosen by mode: mode 0 shows a non-cancelable
 * alert, and any other mode shows a non-cancelable progress dialog. Static flags in MiscUtils and
 * SdkUtils record what is already on screen, so repeated runs don't stack dialogs. The alert
 * appears only while MiscUtils.debugEnabled is still false, and the progress dialog is stored in
 * SdkUtils.progressDialog.
 */
package app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.log.AppLog;
import app.net.MiscUtils;
import app.sdk.SdkUtils;
import app.payco.ClickAction;

import com.pridalio.android.soltelor.auth.AuthConfig;
import com.pridalio.android.soltelor.util.AuthLocaleUtils;

public final class DialogRunnable implements Runnable {
    
    public final Activity activity;
    public final int mode;
    
    public DialogRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    
    
    @Override
    public final void run() {
        Activity activity = this.activity;
        
        switch (mode) {
            case 0 :
                // Dialogs must be built on the UI thread; a call from any other thread fails fast
                // with IllegalStateException instead of silently showing nothing.
                if (Looper.getMainLooper().equals(Looper.myLooper())) {
                    boolean alreadyShown = MiscUtils.debugEnabled;
                    if (!alreadyShown && activity != null && !activity.isFinishing()) {
                        // The flag is set before showing, so a second run while this alert is up
                        // sees alreadyShown and skips it.
                        MiscUtils.debugEnabled = true;
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        dialogBuilder.setMessage(AuthLocaleUtils.getStringLocaleLang(activity, AuthConfig.getLangType(), 2131886337));
                        DialogInterface.OnClickListener onCancelListener = new ClickAction(activity, 1);
                        // The dialog can't be cancelled, so the only way out is the positive
                        // button, whose ClickAction receives the activity.
                        dialogBuilder.setCancelable(false)
                                .setPositiveButton(AuthLocaleUtils.getStringLocaleLang(activity, AuthConfig.getLangType(), 2131886335), onCancelListener)
                                .show();
                    }
                    
                } else {
                    throw new IllegalStateException("This method must be called from UI Thread.");
                }
                break;
            default :
                try {
                    // This needs a live window and no dialog already marked as showing; while
                    // dialogShowing is still true, a second run shows nothing.
                    if (activity != null && activity.getWindow() != null && !SdkUtils.dialogShowing) {
                        SdkUtils.progressDialog = new ProgressDialog(activity, 3);
                        ProgressDialog progDialog = SdkUtils.progressDialog;
                        progDialog.setMessage(AuthLocaleUtils.getStringLocaleLang(activity, AuthConfig.getLangType(), 2131886336));
                        SdkUtils.progressDialog.setIndeterminate(false);
                        SdkUtils.progressDialog.setCancelable(false);
                        SdkUtils.progressDialog.show();
                        SdkUtils.dialogShowing = true;
                    }
                } catch (Exception e) {
                    // The flag is cleared on failure so that a later run can try again.
                    SdkUtils.dialogShowing = false;
                    AppLog.error("a", e.getMessage(), e);
                }
                break;
        }
    }
}
