/*
 * Shows a Twitter authorization page full-screen in a WebView dialog and reports the outcome
 * through interaction. The client callbacks track each page URL in currentPageUrl. After every
 * load, a script passes the first pre element's contents to the Android bridge, which acts only
 * for https pages on the service's domain. A readable data.token is reported as success and any
 * other body as failure, and reaching the callback path dismisses the dialog.
 */
package io.drasavia.ui.main.account.myaccount.sign.idp

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.util
import io.drasavia.ui.webview.customHeaders

import org.json.JSONException
import org.json.JSONObject

class TwitterSignInDialog(
    context: Context,
    var idpProcessType: String,
    var url: String?,
    val interaction: Interaction? = null
) : Dialog(context) {

    private lateinit var webView: WebView

    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Passes only https URLs whose host is the store domain d, alpha-d or a subdomain of d; a null
     * URL or host gives false.
     */
    private fun isServiceHost(pageUrl: String?): Boolean {
        val uri = pageUrl?.let { Uri.parse(it) } ?: return false
        val host = uri.host ?: return false
        val domain = StoreInfo.instance.domain.toString()
        return uri.scheme.equals("https", true) &&
            (host.equals(domain, true) || host.equals("alpha-$domain", true) || host.endsWith(".$domain", true))
    }

    /**
     * Steps back through the WebView history before closing the dialog.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            dismiss()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webView = WebView(context)

        webView.apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            settings.apply {
                javaScriptEnabled = true
            }
            settings.javaScriptEnabled = true
            settings.setSupportMultipleWindows(true)
            addJavascriptInterface(MyJavascriptInterface(), "Android")
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    currentPageUrl = url
                    // Without a pre element the script fails inside the page, so getHtml is never
                    // called for that load.
                    view?.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('pre')[0].innerHTML);")
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    currentPageUrl = url

                    util.trace("### Twitter URL : $url")
                    url?.let {
                        // Closes the dialog as soon as any URL containing the callback path starts
                        // loading.
                        if (it.contains("/member/external-idp/app/twitter/callback")) {
                            dismiss()
                        }
                    }
                }

            }
        }

        // With a null url the dialog opens on an empty WebView.
        url?.let {
            webView.loadUrl(it, customHeaders)
        }
        setContentView(webView)

        webView.webChromeClient = object : WebChromeClient() {}
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start: sets the fullscreen flag and a transparent background, and makes
        // the window fill the screen in both directions.
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    inner class MyJavascriptInterface {
        @JavascriptInterface
        fun getHtml(html: String) {
            if (!isServiceHost(currentPageUrl)) {
                return
            }
            // Expects {"data":{"token":...}}. Anything else, such as an error body, is reported
            // as a failed authorization.
            try {
                JSONObject(html).getJSONObject("data").getString("token").also {
                    util.trace("### MyJavascriptInterface")
                    interaction?.onTwitterAuthorizeSuccess(it)
                }
            } catch (e: JSONException) {
                // The raw body is passed as the failure argument.
                interaction?.onTwitterAuthorizeFailed(html)
            }
        }
    }
}
