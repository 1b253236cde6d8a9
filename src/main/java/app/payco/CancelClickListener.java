/*
 * Dialog button listener that closes the auth web-view activity as cancelled. It dismisses the
 * progress dialog, sets result code 0 (RESULT_CANCELED) with no data Intent, and finishes. The
 * clicked button index is ignored, so any button wired to it cancels.
 */
package app.payco;

import android.content.DialogInterface;

import app.sdk.SdkUtils;

import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity;

public final class CancelClickListener
implements DialogInterface.OnClickListener {
    public final SolteLorAuthWebViewActivity activity;
    public final int resultCode;

    public CancelClickListener(SolteLorAuthWebViewActivity solteLorAuthWebViewActivity) {
        this.activity = solteLorAuthWebViewActivity;
        this.resultCode = 0;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        SolteLorAuthWebViewActivity solteLorAuthWebViewActivity = this.activity;
        solteLorAuthWebViewActivity.getClass();
        SdkUtils.dismissProgressDialog();
        solteLorAuthWebViewActivity.setResult(this.resultCode, null);
        solteLorAuthWebViewActivity.finish();
    }
}
