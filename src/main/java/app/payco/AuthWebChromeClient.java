/*
 * Routes a web view's JavaScript alert and confirm dialogs, and its page title, to the hosting
 * auth web-view activity. Both dialogs are built by JsAlert in the activity's language. The holder
 * each one returns replaces the activity's dialogHolder, so only the latest dialog is kept there.
 * Returning true makes WebView skip its own dialog and wait for the JsResult to be confirmed or
 * cancelled.
 */
package app.payco;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.log.AppLog;

import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity;
import com.pridalio.android.soltelor.widget.JsAlert;

public final class AuthWebChromeClient
extends WebChromeClient {
    public final SolteLorAuthWebViewActivity activity;

    public AuthWebChromeClient(SolteLorAuthWebViewActivity solteLorAuthWebViewActivity) {
        this.activity = solteLorAuthWebViewActivity;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        int r = SolteLorAuthWebViewActivity.DEFAULT_VALUE;
        int level = AppLog.level;
        SolteLorAuthWebViewActivity solteLorAuthWebViewActivity = this.activity;
        LangType langType = solteLorAuthWebViewActivity.langType;
        // Without a context no dialog can be shown: the alert cancels the JS call and null is
        // kept.
        solteLorAuthWebViewActivity.dialogHolder = JsAlert.showCheckAlert(webView, message, langType, jsResult);
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        int r = SolteLorAuthWebViewActivity.DEFAULT_VALUE;
        int level = AppLog.level;
        SolteLorAuthWebViewActivity solteLorAuthWebViewActivity = this.activity;
        LangType langType = solteLorAuthWebViewActivity.langType;
        solteLorAuthWebViewActivity.dialogHolder = JsAlert.showConfirmAlert(webView, message, langType, jsResult);
        return true;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        // The title reaches the activity before the default handler runs.
        SolteLorAuthWebViewActivity.updateTitle(this.activity, title);
        super.onReceivedTitle(webView, title);
    }
}
