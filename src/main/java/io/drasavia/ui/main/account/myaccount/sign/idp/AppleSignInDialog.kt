/*
 * Shows an Apple sign-in page in a WebView dialog and pulls a token out of the service's callback
 * response. The WebViewClient keeps Apple pages in the same view and records every page URL in
 * currentPageUrl. After each load, a script sends the first pre element's contents to the Android
 * bridge, which passes data.token to interaction only when the page is an https page on the
 * service's domain. Reaching the callback path dismisses the dialog.
 */
package io.drasavia.ui.main.account.myaccount.sign.idp

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.util
import io.drasavia.ui.webview.customHeaders

import org.json.JSONObject

class AppleSignInDialog(
    context: Context,
    var idpProcessType: String,
    var url: String?,
    val interaction: Interaction? = null
) : Dialog(context) {

    private lateinit var webView: WebView

    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Accepts only https URLs whose host is the store domain d, alpha-d or a subdomain of d; x.d
     * passes, while xd fails because the suffix must begin with a dot. A null URL or host gives
     * false.
     */
    private fun isServiceHost(pageUrl: String?): Boolean {
        val uri = pageUrl?.let { Uri.parse(it) } ?: return false
        val host = uri.host ?: return false
        val domain = StoreInfo.instance.domain.toString()
        return uri.scheme.equals("https", true) &&
            (host.equals(domain, true) || host.equals("alpha-$domain", true) || host.endsWith(".$domain", true))
    }

    companion object {
        const val APPLE_ID_DOMAIN = "appleid.apple.com"
        /**
         * Read from StoreInfo once, when the companion is first loaded.
         */
        var DRASAVIA_ID_DOMAIN = StoreInfo.instance.domain.toString()

        const val AUTHORIZATION_URI = "https://appleid.apple.com/auth/authorize"
        var CALLBACK_URI = "https://${StoreInfo.instance.domain}/member/external-idp/app/appleid/callback"
        var ALPHA_CALLBACK_URI = "https://alpha-${StoreInfo.instance.domain}/member/external-idp/app/appleid/callback"
    }

    /**
     * Goes back through the WebView history first and closes the dialog only from the first page.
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
                    // If the page has no pre element, the script throws inside the page and the
                    // bridge is never called.
                    view?.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('pre')[0].innerHTML);")

                    val rect = Rect()
                    this@AppleSignInDialog.window?.decorView?.getWindowVisibleDisplayFrame(rect)
                    // Sizes the WebView to 90% of the visible window height; for example, a 2000
                    // px frame gives 1800 px.
                    val adjustPercent =  (rect.height() * 0.9f).toInt()
                    val layoutParams = view?.layoutParams?.apply {
                        height = adjustPercent
                    }
                    view?.layoutParams = layoutParams
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    currentPageUrl = url

                    url?.let {

                        util.trace("### APPLE URL : $url")

                        // A substring match on the whole URL, so the dialog closes as soon as the
                        // callback page starts loading.
                        if (it.contains("/member/external-idp/app/appleid/callback")) {
                            dismiss()
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = shouldUrlOverride(view, request?.url)

                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean = shouldUrlOverride(view, Uri.parse(url))

                // Returning true keeps the WebView from loading the URL itself. URLs containing
                // the Apple domain are reloaded here, URLs containing the service domain are
                // consumed without loading, and all other URLs, including a null one, load
                // normally.
                fun shouldUrlOverride(view: WebView?, url: Uri?): Boolean {
                    url?.let { destUrl ->
                        if (destUrl.toString().contains(APPLE_ID_DOMAIN)) {
                            view?.loadUrl(destUrl.toString())
                        } else if (destUrl.toString().contains(DRASAVIA_ID_DOMAIN).not()) {
                            return false
                        }
                        return true
                    }
                    return false
                }
            }
        }

        // With a null url nothing is loaded, and the dialog shows an empty WebView.
        url?.let {
            webView.loadUrl(it, customHeaders)
        }

        setContentView(webView)

        webView.webChromeClient = object : WebChromeClient() {}
    }

    inner class MyJavascriptInterface {
        @JavascriptInterface
        fun getHtml(html: String) {
            if (!isServiceHost(currentPageUrl)) {
                return
            }
            JSONObject(html).getJSONObject("data").getString("token").also {
                interaction?.onAppleEmailSuccess(it)
            }
        }
    }
}
