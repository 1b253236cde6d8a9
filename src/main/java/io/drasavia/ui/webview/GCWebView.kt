package io.drasavia.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.payment.webview.PaymentUrlWebViewClient
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.utils.openScheme

/**
 * The app's web view. Links of the app's own scheme go to the scheme router, other schemes to
 * the system; web links stay here. A Payco order sheet ends on "<prefixScheme>://payco/complete"
 * or ".../cancel", which is dispatched as PAYCO_PURCHASE_COMPLETE or PAYCO_PURCHASE_CANCEL.
 */
@SuppressLint("SetJavaScriptEnabled")
class GCWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    interface OnListener {
        fun onPageFinished(view: WebView?, title: String?)
    }

    private var listener: OnListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(request.url)

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LoadingDialogHelper.hideLoading()
                listener?.onPageFinished(view, view?.title)
            }
        }
    }

    fun setOnListener(listener: OnListener?) {
        this.listener = listener
    }

    /** With [isSignin] the page is requested with the app's signed headers. */
    fun loadUrl(url: String, headers: Map<String, String>, isSignin: Boolean) {
        if (isSignin) loadUrl(url, headers) else loadUrl(url)
    }

    /**
     * Opens a Payco order sheet. The payment client turns its result pages into the
     * PAYCO_PURCHASE_* events.
     */
    fun setData(url: String) {
        webViewClient = PaymentUrlWebViewClient()
        loadUrl(url)
    }

    fun customDestroy() {
        listener = null
        stopLoading()
        destroy()
    }

    private fun handleUrl(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https") return false
        if (scheme == StoreInfo.instance.prefixScheme.lowercase()) {
            if (uri.host == "payco") {
                when (uri.lastPathSegment) {
                    "complete" -> EventReceiver.dispatcherEvent(this, "PAYCO_PURCHASE_COMPLETE")
                    "cancel" -> EventReceiver.dispatcherEvent(this, "PAYCO_PURCHASE_CANCEL")
                }
            } else {
                context.openScheme(uri.toString())
            }
            return true
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
