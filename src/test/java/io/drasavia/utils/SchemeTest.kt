/*
 * Checks how openScheme routes app-prefixed URLs. Screen hosts start a given activity with extras
 * built from the path. Tab hosts send a MAIN_SCHEME event and start nothing. Unknown hosts start
 * nothing and show a toast unless noMsg is set. The last test covers schemeParser, which matches a
 * path against a brace template and a list of allowed types. Every test opens URLs through the
 * open helper, which returns the intent openScheme started, or null.
 */
package io.drasavia.utils

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.ui.activity.EmptyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SchemeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The prefix comes from StoreInfo, so the URLs use the scheme of whichever store the build
     * targets.
     */
    private val prefix = StoreInfo.instance.prefixScheme

    private fun open(path: String, title: String? = null): Intent? {
        app.openScheme("$prefix://$path", title)
        // Robolectric queues started intents instead of launching them. This takes the next one,
        // or null when nothing started.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun eachHostOpensItsScreen() {
        open("comic/12")!!.let {
            assertEquals("io.drasavia.ui.comic.ContentActivity", it.component!!.className)
            assertEquals(12, it.getIntExtra("contentId", 0))
            assertEquals("comic", it.getStringExtra("contentType"))
        }
        // The menu keyword is the whole path after "menu/", and intentItemCode is its last
        // segment, "action".
        open("menu/all_comic/genre/action", "Action")!!.let {
            assertEquals("io.drasavia.ui.menu.MenuActivity", it.component!!.className)
            assertEquals("all_comic/genre/action", it.getStringExtra("intentKeyword"))
            assertEquals("Action", it.getStringExtra("intentTitle"))
            assertEquals("action", it.getStringExtra("intentItemCode"))
        }
        open("search/author:Kim")!!.let {
            assertEquals("io.drasavia.ui.search.SearchActivity", it.component!!.className)
            assertEquals("author:Kim", it.getStringExtra("intentKeyword"))
        }
        open("webview/https://example.com/terms")!!.let {
            assertEquals(EmptyActivity::class.java.name, it.component!!.className)
            assertEquals("io.drasavia.ui.webview.WebViewFragment", it.getStringExtra(EmptyActivity.FRAGMENT))
            assertEquals("https://example.com/terms", it.getStringExtra("URL"))
        }
        // An outbrowser target leaves the app as an ACTION_VIEW intent for the given address.
        open("outbrowser/https://example.com/")!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Uri.parse("https://example.com/"), it.data)
        }
    }

    @Test
    fun tabHostsSwitchTheMainScreenTab() {
        var selected: Pair<Int, String>? = null
        val owner = Any()
        // The event carries the bottom-navigation item id and the tab code from the path.
        EventReceiver.addEventReceiver(owner, "MAIN_SCHEME") { pair: Pair<Int, String> -> selected = pair }
        // A tab host starts no activity, so the helper returns null.
        assertNull(open("library/subscribed"))
        assertEquals(Pair(R.id.libraryNavigation, "subscribed"), selected)
        // Unregisters the listener so it does not receive events from later tests.
        EventReceiver.removeEventReceiver(owner)
    }

    @Test
    fun anUnknownHostOpensNothingAndTellsSo() {
        assertNull(open("no-such-screen/1"))
        assertEquals(app.getString(R.string.scheme_not_available), ShadowToast.getTextOfLatestToast())
        app.openScheme("$prefix://no-such-screen/2", noMsg = true)
        // The second, silent call adds no toast, so the count stays at the one from the first
        // call.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun schemeParserReadsNamedSegmentsOfAllowedTypesOnly() {
        val types = listOf("comic", "novel")
        assertEquals(
            mapOf("contentType" to "novel", "contentId" to "7"),
            Uri.parse("$prefix://novel/7").schemeParser("{contentType}/{contentId}", types)
        )
        // "menu" is not in the allowed types, so there is no match.
        assertNull(Uri.parse("$prefix://menu/7").schemeParser("{contentType}/{contentId}", types))
        // One segment cannot fill a two-segment template, so the result is null.
        assertNull(Uri.parse("$prefix://comic").schemeParser("{contentType}/{contentId}", types))
    }
}
