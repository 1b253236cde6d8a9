package org.readium.r2.navigator

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view a novel page is drawn in. User settings reach the page as ReadiumCSS properties on
 * its root element.
 */
@SuppressLint("SetJavaScriptEnabled")
open class R2BasicWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
    }

    /**
     * Sets one ReadiumCSS property, e.g. ("--USER__fontSize", "112.0%"), on the shown page.
     */
    fun setProperty(key: String, value: String) {
        evaluateJavascript("document.documentElement.style.setProperty(\"$key\", \"$value\");", null)
    }
}
