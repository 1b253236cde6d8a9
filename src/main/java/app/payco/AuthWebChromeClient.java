package app.payco;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.log.AppLog;
import app.payco.dialog.JsDialog;

import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity;

/**
 * Shows JavaScript alert and confirm calls from the auth page as SDK dialogs in the activity's
 * language.
 */
public final class AuthWebChromeClient
extends WebChromeClient {
    public final SolteLorAuthWebViewActivity activity;

    public AuthWebChromeClient(SolteLorAuthWebViewActivity solteLorAuthWebViewActivity) {
        this.activity = solteLorAuthWebViewActivity;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        int r = SolteLorAuthWebViewActivity.r;
        int level = AppLog.level;
        SolteLorAuthWebViewActivity solteLorAuthWebViewActivity = this.activity;
        LangType langType = solteLorAuthWebViewActivity.m;
        // The last argument selects the dialog type: 0 here for an alert, 1 in onJsConfirm for a
        // confirm.
        JsDialog jsDialog = new JsDialog(webView, message, langType, jsResult, 0);
        Context context = jsDialog.context;
        if (context == null) {
            // Without a context no dialog can be shown, so the JS call is cancelled.
            JsResult result = jsDialog.result;
            if (result != null) {
                result.cancel();
                jsDialog.result = null;
            }
            jsDialog = null;
        } else {
            jsDialog.alert = jsDialog.createDialog(context, jsDialog.type);
            jsDialog.alert.show();
        }
        // Assigned null when no dialog could be shown.
        solteLorAuthWebViewActivity.q = jsDialog;
        // Returning true tells WebView the call is handled, so the JsResult must be answered,
        // either by the dialog or by the cancel above.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        int r = SolteLorAuthWebViewActivity.r;
        int level = AppLog.level;
        SolteLorAuthWebViewActivity solteLorAuthWebViewActivity = this.activity;
        LangType langType = solteLorAuthWebViewActivity.m;
        JsDialog jsDialog = new JsDialog(webView, message, langType, jsResult, 1);
        Context context = jsDialog.context;
        // Same cancel path as onJsAlert: without a context, the confirm is answered as cancelled.
        if (context == null) {
            JsResult result = jsDialog.result;
            if (result != null) {
                result.cancel();
                jsDialog.result = null;
            }
            jsDialog = null;
        } else {
            jsDialog.alert = jsDialog.createDialog(context, jsDialog.type);
            jsDialog.alert.show();
        }
        solteLorAuthWebViewActivity.q = jsDialog;
        return true;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        SolteLorAuthWebViewActivity.c(this.activity, title);
        super.onReceivedTitle(webView, title);
    }
}
