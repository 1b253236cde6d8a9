package io.drasavia.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.ui.activity.EmptyActivity
import java.net.URLDecoder

/*
 * The router for the app's own scheme, "<prefixScheme>://<host>/<path>". Screens are named by
 * class, so the router opens those that are in the build and tells about a target that is not.
 */

private const val TAG = "openScheme"
private const val ACCOUNT_ACTIVITY = "io.drasavia.ui.main.account.myaccount.AccountActivity"
private val contentTypes = listOf("comic", "magazine_comic", "novel", "magazine_novel")

/**
 * Matches the host and path of this uri against a pattern such as "{contentType}/{contentId}":
 * each "{name}" takes one segment, any other part must equal its segment. With [firstValues] the
 * first segment must be one of them. Returns the named values, or null when the uri doesn't match.
 */
fun Uri.schemeParser(pattern: String, firstValues: List<String>? = null): Map<String, String>? {
    val segments = listOfNotNull(host) + pathSegments
    val keys = pattern.split('/')
    if (segments.size < keys.size) return null
    if (firstValues != null && segments.first() !in firstValues) return null
    val values = LinkedHashMap<String, String>()
    keys.forEachIndexed { index, key ->
        if (key.startsWith("{") && key.endsWith("}")) {
            values[key.substring(1, key.length - 1)] = segments[index]
        } else if (key != segments[index]) {
            return null
        }
    }
    return values
}

fun openScheme(context: Context?, url: String?) {
    context?.openScheme(url)
}

/** [title] names the screen where it has a title (a menu, a web page). */
fun Context.openScheme(url: String?, title: String? = null) = route(url, title, false)

/** With [noMsg] a target that can't be opened is only logged, not shown. */
fun Context.openScheme(url: String?, noMsg: Boolean) = route(url, null, noMsg)

private fun Context.route(url: String?, title: String?, noMsg: Boolean) {
    if (url.isNullOrBlank()) return
    val uri = Uri.parse(url)
    when (uri.scheme?.lowercase()) {
        "http", "https" -> return openOutside(url, noMsg)
        StoreInfo.instance.prefixScheme.lowercase() -> {}
        else -> return notAvailable(url, noMsg)
    }
    // Everything after "<host>/", undecoded, for hosts that carry a whole url or keyword.
    val rest = url.substringAfter("://").substringAfter('/', "")
    val segments = uri.pathSegments

    when (val host = uri.host?.lowercase()) {
        in contentTypes -> openContent(host!!, segments, url, noMsg)
        "viewer" -> uri.schemeParser("viewer/{contentType}/{contentId}/{chapterId}")?.let {
            openContent(it["contentType"]!!, listOf(it["contentId"]!!, it["chapterId"]!!), url, noMsg)
        } ?: notAvailable(url, noMsg)

        "home" -> selectTab(R.id.homeNavigation, segments)
        "inbox" -> selectTab(R.id.inboxNavigation, segments)
        "library" -> selectTab(R.id.libraryNavigation, segments)
        "account" -> selectTab(R.id.accountNavigation, segments)

        "menu" -> startScreen(
            "io.drasavia.ui.menu.MenuActivity",
            // "{type}/{holder}/{code}": the code picks the holder's tab
            bundleOf("intentKeyword" to decode(rest), "intentTitle" to (title ?: ""),
                "intentItemCode" to (segments.getOrNull(2) ?: "")), url, noMsg
        )
        "search" -> startScreen("io.drasavia.ui.search.SearchActivity", bundleOf("intentKeyword" to decode(rest)), url, noMsg)
        "webview" -> openFragment(
            "io.drasavia.ui.webview.WebViewFragment",
            bundleOf("URL" to decode(rest), "APPBAR_TITLE" to (title ?: "")), url, noMsg
        )
        "outbrowser" -> openOutside(decode(rest), noMsg)
        "offerwall" -> openOfferwall(url, noMsg)

        "setting", "settings" -> openFragment("io.drasavia.ui.main.account.setting.SettingsFragment", Bundle(), url, noMsg)
        "coin", "purchase" ->
            openFragment("io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListFragment", Bundle(), url, noMsg)
        "coinhistory" -> openFragment("io.drasavia.ui.main.account.coinhistory.CoinHistoryFragment", Bundle(), url, noMsg)
        "myaccount" -> startScreen(ACCOUNT_ACTIVITY, Bundle(), url, noMsg)
        "signin", "login" -> startScreen(ACCOUNT_ACTIVITY, bundleOf("FRAGMENT_INTENT_KEY" to "SIGNIN"), url, noMsg)

        else -> notAvailable(url, noMsg)
    }
}

/** "<type>/<contentId>" opens the content page, "<type>/<contentId>/<chapterId>" its viewer. */
private fun Context.openContent(type: String, segments: List<String>, url: String, noMsg: Boolean) {
    val contentId = segments.getOrNull(0)?.toIntOrNull() ?: return notAvailable(url, noMsg)
    val chapterId = segments.getOrNull(1)?.toIntOrNull()
    if (chapterId == null) {
        startScreen(
            "io.drasavia.ui.comic.ContentActivity",
            bundleOf("contentScheme" to url, "contentType" to type, "contentId" to contentId), url, noMsg
        )
    } else {
        val isComic = type == "comic" || type == "magazine_comic"
        val viewer = if (isComic) "io.drasavia.ui.chapter.contentviewer.ContentViewerActivity"
        else "io.drasavia.ui.chapter.novelviewer.novel.NovelViewerActivity"
        if (isInBuild(viewer)) openViewer(isComic, type, contentId, chapterId) else notAvailable(url, noMsg)
    }
}

/** The main screen switches to the tab; its first path segment picks the tab's page. */
private fun Context.selectTab(tabId: Int, segments: List<String>) {
    EventReceiver.dispatcherEvent(this, "MAIN_SCHEME", Pair(tabId, segments.firstOrNull() ?: ""))
}

private fun Context.openFragment(className: String, arguments: Bundle, url: String, noMsg: Boolean) {
    if (!isInBuild(className)) return notAvailable(url, noMsg)
    arguments.putString(EmptyActivity.FRAGMENT, className)
    startScreen(EmptyActivity::class.java.name, arguments, url, noMsg)
}

private fun Context.startScreen(className: String, extras: Bundle, url: String, noMsg: Boolean) {
    if (!isInBuild(className)) return notAvailable(url, noMsg)
    val intent = Intent().setClassName(this, className).putExtras(extras)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

private fun Context.openOutside(url: String, noMsg: Boolean) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        notAvailable(url, noMsg)
    }
}

/** A guest is asked to sign in first; a member gets the offerwall dialog. */
private fun Context.openOfferwall(url: String, noMsg: Boolean) {
    val manager = "io.drasavia.offerwall.OfferWallAdManager"
    if (!isInBuild(manager)) return notAvailable(url, noMsg)
    val managerClass = Class.forName(manager)
    val companion = managerClass.getField("Companion").get(null)
    if (companion.javaClass.getMethod("checkGuest", Context::class.java).invoke(companion, this) == true) return
    val instance = managerClass.getMethod("getInstance").invoke(null)
    managerClass.getMethod("open", Activity::class.java).invoke(instance, this as? Activity)
}

private fun Context.notAvailable(url: String, noMsg: Boolean) {
    Log.w(TAG, "No screen for $url")
    if (!noMsg) Toast.makeText(this, R.string.scheme_not_available, Toast.LENGTH_SHORT).show()
}

private fun isInBuild(className: String): Boolean =
    try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

private fun decode(value: String): String =
    try {
        URLDecoder.decode(value, "UTF-8")
    } catch (e: Exception) {
        value
    }
