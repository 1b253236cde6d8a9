package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet

/**
 * The page web view of the novel pager (viewpager_fragment_epub).
 */
class R2WebView(context: Context, attrs: AttributeSet?) : R2BasicWebView(context, attrs)
