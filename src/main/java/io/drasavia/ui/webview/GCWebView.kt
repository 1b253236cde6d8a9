package io.drasavia.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.ui.component.hideLoading

/**
 * The app's web view. Signed-in pages get the app's X-drasavia headers; the page title is reported
 * through [OnListener] once a page has loaded. In the Payco order sheet ([setData]) the end pages
 * of the payment, whose path ends in "payco/complete" or "payco/cancel", are turned into the
 * PAYCO_PURCHASE_COMPLETE / PAYCO_PURCHASE_CANCEL events instead of being shown.
 */
class GCWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    interface OnListener {
        fun onPageFinished(view: WebView?, title: String?)
    }

    private var listener: OnListener? = null
    private var isPayco = false

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return url != null && paycoResult(url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (url != null) paycoResult(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isPayco) hideLoading()
                listener?.onPageFinished(view, view?.title)
            }
        }
    }

    fun setOnListener(listener: OnListener) {
        this.listener = listener
    }

    /** Loads url; with isSignin the request carries the signed app headers. */
    fun loadUrl(url: String, headers: Map<String, String>, isSignin: Boolean) {
        if (isSignin) loadUrl(url, headers) else loadUrl(url)
    }

    /** Opens the Payco order sheet at url. */
    fun setData(url: String) {
        isPayco = true
        loadUrl(url)
    }

    private fun paycoResult(url: String): Boolean {
        if (!isPayco) return false
        val path = android.net.Uri.parse(url).path ?: return false
        return when {
            path.endsWith("payco/complete") -> {
                EventReceiver.dispatcherEvent(this, "PAYCO_PURCHASE_COMPLETE")
                true
            }
            path.endsWith("payco/cancel") -> {
                EventReceiver.dispatcherEvent(this, "PAYCO_PURCHASE_CANCEL")
                true
            }
            else -> false
        }
    }

    /** Stops loading and frees the page; the view must not be used afterwards. */
    fun customDestroy() {
        listener = null
        stopLoading()
        loadUrl("about:blank")
        (parent as? android.view.ViewGroup)?.removeView(this)
        destroy()
    }
}
