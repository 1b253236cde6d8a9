/*
 * Handles the result of the user-token request for an AuthActivity. A response passes only if it
 * has a JSON body, its "state" equals the state given at construction, and the parsed UserToken
 * has a non-empty d field. In that case the token and extra info are saved, an advertising-id
 * request is started, and the activity finishes with result -1 (RESULT_OK) and userToken.g under
 * "refresh_token". Each failed check finishes the activity with the request code as the result
 * code and its own error constant: E122 for no body, E123 for a bad state, E124 for an empty d,
 * E125 for any exception, and E126 for a failed call.
 */
package app.payco;

import android.content.Intent;

import app.annotations.StringValidator;
import app.api.ApiResponse;
import app.common.CommonUtils;
import app.log.AppLog;
import app.login.DialogRunnable;
import app.net.MiscUtils;
import app.soltelor.SolteLorHelper;
import app.payco.session.LoginCallback;
import app.sdk.SdkUtils;
import app.storage.Preferences;

import com.pridalio.android.soltelor.Errors;
import com.pridalio.android.soltelor.model.auth.UserToken;

import java.io.IOException;

import org.json.JSONObject;

public final class AuthTokenCallback
implements LoginCallback {
    public final AuthActivity activity;
    public final int requestCode;
    public final int resultCode;
    public final String state;
    public final String extraInfo;

    public AuthTokenCallback(AuthActivity authActivity, int n, String state, String extraInfo) {
        this.activity = authActivity;
        this.requestCode = n;
        this.state = state;
        this.extraInfo = extraInfo;
        this.resultCode = -1;
    }

    @Override
    public final void onFailure(Exception exception) {
        SdkUtils.dismissProgressDialog();
        AuthActivity authActivity = this.activity;
        // An IOException while the device is offline shows a dialog through DialogRunnable and
        // leaves the activity open. An IOException while online falls through to the E126 failure.
        if (exception instanceof IOException) {
            authActivity.getClass();
            if (!MiscUtils.isNetworkConnected(authActivity)) {
                io.reactivex.exceptions.a_2.f(new DialogRunnable(authActivity, 0));
                return;
            }
        }
        int n = AuthActivity.DEFAULT_REQUEST_CODE;
        AppLog.log("b", "AuthApi.getUserTokenInfos() API call onFailure():" + exception.getLocalizedMessage());
        AuthActivity.finishWithError(authActivity, this.requestCode, Errors.E126);
    }

    @Override
    public final void onResponse(ApiResponse response) {
        int n2 = this.requestCode;
        AuthActivity authActivity = this.activity;
        try {
            JSONObject body = (JSONObject)response.payload;
            if (body == null) {
                SdkUtils.dismissProgressDialog();
                int n = AuthActivity.DEFAULT_REQUEST_CODE;
                CommonUtils.logJsonObject("b", "AuthApi.getUserTokenInfos() API call not success:", (JSONObject)response.payload);
                AuthActivity.finishWithError(authActivity, n2, Errors.E122);
                return;
            }
            String responseState = body.getString("state");
            // An empty or different "state" ends with E123. A missing key makes getString throw,
            // which lands in the catch as E125 instead.
            if (StringValidator.isEmpty(responseState) || !responseState.equals(this.state)) {
                SdkUtils.dismissProgressDialog();
                int n = AuthActivity.DEFAULT_REQUEST_CODE;
                CommonUtils.logJsonObject("b", "AuthState does not match.", (JSONObject)response.payload);
                AuthActivity.finishWithError(authActivity, n2, Errors.E123);
                return;
            }
            UserToken userToken = new UserToken((JSONObject)response.payload);
            if (StringValidator.isEmpty(userToken.d)) {
                SdkUtils.dismissProgressDialog();
                int n = AuthActivity.DEFAULT_REQUEST_CODE;
                CommonUtils.logJsonObject("b", "AuthApi.getUserTokenInfos() API call not success:", (JSONObject)response.payload);
                AuthActivity.finishWithError(authActivity, n2, Errors.E124);
                return;
            }
            PaycoSessionManager sessionManager = PaycoSessionManager.getInstance();
            String authToken = userToken.d;
            long expiration = userToken.f;
            String userId = userToken.c;
            sessionManager.getClass();
            PaycoSessionManager.saveToken(authToken, expiration, userId);
            PaycoSessionManager extraInfoManager = PaycoSessionManager.getInstance();
            String extraInfo = this.extraInfo;
            extraInfoManager.getClass();
            // The extra info is kept both in the static field and in preferences under
            // "extra_info", which PaycoSessionManager.init reads back.
            PaycoSessionManager.extraInfo = extraInfo;
            Preferences.getInstance().putString("extra_info", extraInfo);
            SolteLorHelper.requestAdvertisingId(authActivity);
            Intent intent = new Intent();
            intent.putExtra("refresh_token", userToken.g);
            int n = this.resultCode;
            authActivity.getClass();
            SdkUtils.dismissProgressDialog();
            authActivity.setResult(n, intent);
            authActivity.finish();
        }
        catch (Exception exception) {
            int n = AuthActivity.DEFAULT_REQUEST_CODE;
            AppLog.logError("b", exception.getMessage(), exception);
            SdkUtils.dismissProgressDialog();
            AuthActivity.finishWithError(authActivity, n2, Errors.E125);
        }
    }
}
