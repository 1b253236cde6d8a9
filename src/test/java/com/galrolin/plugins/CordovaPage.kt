package com.galrolin.plugins

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import org.apache.cordova.CordovaActivity
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaWebView
import org.apache.cordova.ExposedJsApi
import org.robolectric.Shadows.shadowOf

/**
 * The launch page's side of Cordova's bridge in a Cordova activity, done as cordova.js does it: a
 * "gap_init:" prompt gives the bridge secret, exec(service, action, callbackId, args) on the
 * "_cordovaNative" interface hands a call to Cordova's plugin manager, and the plugins' results come
 * back as encoded messages (the answer of exec, then retrieveJsMessages).
 */
class CordovaPage(private val activity: Activity) {
    private val webView = find(activity.window.decorView) ?: error("no Cordova web view in ${activity.javaClass.name}")
    private val api = shadowOf(webView).getJavascriptInterface("_cordovaNative") as ExposedJsApi
    private val secret: Int

    init {
        val prompt = JsPromptResult(object : JsResult.ResultReceiver {
            override fun onJsResultComplete(result: JsResult) {}
        })
        webView.webChromeClient!!.onJsPrompt(webView, "https://localhost/", "", "gap_init:0", prompt)
        secret = prompt.stringResult.toInt()
    }

    /** A plugin's result for a call: ok or not, and its payload as Cordova encodes it (JSON as it is, a string after 's'). */
    data class Result(val callbackId: String, val ok: Boolean, val payload: String)

    /** Every result the plugins have sent to the page, in order. */
    val results = mutableListOf<Result>()

    /** Calls the plugin action; returns the results already sent, as encoded messages. */
    fun exec(service: String, action: String, callbackId: String, args: String): String =
        (api.exec(secret, service, action, callbackId, args) ?: "").also(::collect)

    /** The results sent since, as encoded messages, after letting the main looper run. */
    fun messages(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return (api.retrieveJsMessages(secret, false) ?: "").also(::collect)
    }

    /** The last result sent for [callbackId], or null. */
    fun result(callbackId: String): Result? = results.lastOrNull { it.callbackId == callbackId }

    /** Messages come as "LENGTH MESSAGE..."; a plugin result is "S|F KEEP STATUS CALLBACK_ID PAYLOAD". */
    private fun collect(encoded: String) {
        var i = 0
        while (i < encoded.length) {
            val space = encoded.indexOf(' ', i)
            val end = space + 1 + encoded.substring(i, space).toInt()
            val message = encoded.substring(space + 1, end)
            i = end
            if (message[0] == 'S' || message[0] == 'F') {
                val parts = message.split(' ', limit = 3)
                results += Result(parts[1], message[0] == 'S', parts.getOrElse(2) { "" })
            }
        }
    }

    /** The plugin registered under [service], from the activity's plugin manager (created on first use). */
    @Suppress("UNCHECKED_CAST")
    fun <T : CordovaPlugin> plugin(service: String): T {
        val appView = CordovaActivity::class.java.getDeclaredField("appView").apply { isAccessible = true }
        return (appView.get(activity) as CordovaWebView).pluginManager.getPlugin(service) as T
    }

    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
