/*
 * Dialog button listener whose kind picks the action. Kind 0 opens the login activity. Any other
 * kind opens the auth web-view activity for JOIN and waits for its result under the JOIN request
 * code.
 */
package app.payco;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.soltelor.SolteLorHelper;

import com.pridalio.android.soltelor.auth.AuthActionType;
import com.pridalio.android.soltelor.auth.AuthCallbackRequestCodeOffset;
import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity;

public final class SessionClickListener
implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public SessionClickListener(Activity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        switch (this.kind) {
            case 0: {
                SolteLorHelper.startLoginActivity(this.activity);
                return;
            }
            default: {
                Activity activity = this.activity;
                Intent intent = new Intent(activity, SolteLorAuthWebViewActivity.class);
                intent.putExtra("authActionType", AuthActionType.JOIN);
                // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing
                // instance of the activity forward instead of stacking a new one.
                intent.addFlags(131072);
                activity.startActivityForResult(intent, AuthCallbackRequestCodeOffset.JOIN.getRequestCode());
                return;
            }
        }
    }
}
