/*
 * Decides, for each URL a payment WebView tries to load, whether the WebView keeps it or the app
 * hands it off. http and https URLs stay in the WebView, and result paths raise cancel or complete
 * events. javascript: and about:blank loads are blocked. Any other scheme goes to handleAppUrl,
 * which tries intent parsing, then market links, then a plain VIEW intent. Finished page loads
 * hide the shared loading dialog.
 */
package app.payment.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.showToast
import io.drasavia.purchase.payco.utils.ClientType
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.component.LoadingDialogHelper
import java.util.regex.Pattern

class PaymentUrlWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val blankPattern = Pattern.compile("^(https?):\\/\\/([^:\\/\\s]+)(/?)")
        val blankMatcher = blankPattern.matcher(url)

        val blankUrl = ClientType.BLANK
        val jsUrl = ClientType.JAVASCRIPT
        val webUrl = ClientType.WEB
        var appUrl = ClientType.APP

        // The http(s) check runs first, so a web URL is never classed as javascript or blank;
        // anything matching none of the three stays APP.
        if (blankMatcher.find()) {
            appUrl = webUrl
        } else if (url.startsWith("javascript:")) {
            appUrl = jsUrl
        } else if (url.startsWith("about:blank")) {
            appUrl = blankUrl
        }

        // Returning true tells the WebView not to load these URLs at all.
        if (appUrl === blankUrl || appUrl === jsUrl) return true

        if (appUrl === webUrl) {
            val uri = Uri.parse(url)
            val path = uri.path
            if (path != null) {
                // Cancel is tested first because its path also starts with /coinpurchase/result;
                // with the order reversed, /coinpurchase/result/cancel would be reported as a
                // completion.
                if (path.startsWith("/coinpurchase/result/cancel")) {
                    EventReceiver.dispatcherEvent(
                        this@PaymentUrlWebViewClient,
                        "PAYCO_PURCHASE_CANCEL"
                    )
                } else if (path.startsWith("/coinpurchase/result")) {
                    EventReceiver.dispatcherEvent(
                        this@PaymentUrlWebViewClient,
                        "PAYCO_PURCHASE_COMPLETE"
                    )
                }
            }
            // Returning false lets the WebView load the page itself, after any event has been
            // sent.
            return false
        } else {
            return handleAppUrl(url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        LoadingDialogHelper.hideLoading()
    }

    private fun handleAppUrl(url: String): Boolean {
        //intent
        if (url.contains("intent")) {
            if (openIntentUrl(url))
                return true
        }

        //market
        if (url.contains("market")) {
            // Returns true even when no activity is on top, so the URL is consumed without being
            // opened.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            BaseActivity.topActivity?.startActivity(intent)
            return true
        }

        // If no activity can handle the URL, a toast is shown and false lets the WebView try to
        // load it instead.
        try {
            BaseActivity.topActivity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            BaseActivity.topActivity?.showToast("앱을 설치해 주세요.")
            return false
        }

        return true
    }

    private fun openIntentUrl(url: String): Boolean {
        var intentTest: Intent
        try {
            intentTest = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // The intent is restricted before launch: browsable category, no explicit component or
            // selector, so the page cannot aim at a specific component.
            intentTest.addCategory(Intent.CATEGORY_BROWSABLE)
            intentTest.component = null
            intentTest.selector = null
            // The AND with the inverted mask clears only the four URI-grant flags and keeps every
            // other flag.
            intentTest.flags = intentTest.flags and (
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                ).inv()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // If launching fails, falls back to the store page of the package named in the intent.
        try {
            BaseActivity.topActivity?.startActivity(intentTest)
            return true
        } catch (e: Exception) {
            try {
                e.printStackTrace()
                // Fall back to the store page of the target app
                val marketUri =
                    Uri.parse("market://details?id=" + intentTest.getPackage())
                val marketIntent = Intent(Intent.ACTION_VIEW)
                marketIntent.data = marketUri
                // resolveActivity confirms that a store handler exists; with no top activity, !!
                // throws into the outer catch, which returns false.
                if (marketIntent.resolveActivity(BaseActivity.topActivity?.packageManager!!) != null) {
                    BaseActivity.topActivity?.startActivity(marketIntent)
                    return true
                } else
                    return false
            } catch (e1: Exception) {
                e1.printStackTrace()
                return false
            }

        }
    }
}
