package com.galrolin.plugins

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import org.apache.cordova.ExposedJsApi
import org.robolectric.Shadows.shadowOf

/**
 * The launch page's side of Cordova's bridge in a Cordova activity, done as cordova.js does it: a
 * "gap_init:" prompt gives the bridge secret, exec(service, action, callbackId, args) on the
 * "_cordovaNative" interface hands a call to Cordova's plugin manager, and the plugins' results come
 * back as encoded messages (the answer of exec, then retrieveJsMessages).
 */
class CordovaPage(activity: Activity) {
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

    /** Calls the plugin action; returns the results already sent, as encoded messages. */
    fun exec(service: String, action: String, callbackId: String, args: String): String =
        api.exec(secret, service, action, callbackId, args) ?: ""

    /** The results sent since, after letting the main looper run. */
    fun messages(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return api.retrieveJsMessages(secret, false) ?: ""
    }

    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
