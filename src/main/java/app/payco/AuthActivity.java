/*
 * Base activity for the authentication screens that can finish itself with an error result.
 * finishWithError first clears the stored session. setErrorResult then packs the two Errors values
 * into an Intent, dismisses the progress dialog, sets the result and finishes. The progress dialog
 * is dismissed again in onDestroy.
 */
package app.payco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.sdk.SdkUtils;

import com.pridalio.android.soltelor.Errors;

public abstract class AuthActivity
extends Activity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    public static void finishWithError(AuthActivity authActivity, int n, Errors errors) {
        authActivity.getClass();
        PaycoSessionManager.getInstance().getClass();
        PaycoSessionManager.clearSession();
        authActivity.setErrorResult(n, errors);
    }

    public final void setErrorResult(int n, Errors errors) {
        Intent intent = new Intent();
        intent.putExtra("pa_in_er_c", errors.a());
        intent.putExtra("pa_in_er_msg", errors.b());
        SdkUtils.dismissProgressDialog();
        this.setResult(n, intent);
        this.finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkUtils.dismissProgressDialog();
    }
}
