package app.payco;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.net.MiscUtils;
import app.soltelor.SolteLorHelper;

import com.pridalio.android.soltelor.widget.JsAlert;

public final class ClickAction
implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // Kind 0 expects an ErrorDialogRunnable target, kind 1 a Context, and any other kind a
        // JsAlert.
        switch (this.kind) {
            case 0: {
                SolteLorHelper.startLoginActivity(((ErrorDialogRunnable)this.target).activity);
                return;
            }
            case 1: {
                MiscUtils.debugEnabled = false;
                Context context = (Context)this.target;
                if (context instanceof Activity) {
                    ((Activity)context).isFinishing();
                }
                return;
            }
            default: {
                // The alert drops its JsResult after confirming, so it cannot be answered twice.
                ((JsAlert)this.target).confirmJsResult();
                return;
            }
        }
    }
}
