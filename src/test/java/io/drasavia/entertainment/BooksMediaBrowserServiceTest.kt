/*
 * Tests the books media browser service as a media host sees it. The test asks for the
 * recommendation root, then loads children by id through a result stub that stores the list. A
 * StubSession created for each test supplies the stub server and a signed-in guest, and the
 * guest's recent map feeds the Continue reading shelf. Screen qualifiers decide whether the
 * service answers at all: a phone size gets a null root, and so does a package that is not
 * allowed.
 */
package io.drasavia.entertainment

import android.app.Application
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.media.TestResults
import androidx.test.core.app.ApplicationProvider
import com.google.android.mediahome.books.BooksContract
import io.drasavia.testing.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicReference

/** The Entertainment Space shelves a media host browses (not on phones). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class BooksMediaBrowserServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var session: StubSession
    /**
     * The host package passed to onGetRoot in the tests that expect a root or a phone refusal.
     */
    private val host = "com.google.android.googlequicksearchbox"

    @Before
    fun start() {
        session = StubSession(app)
    }

    @After
    fun stop() {
        // Stops this test's stub server, so the next test's session starts a new one.
        session.close()
    }

    /**
     * The result may be sent later on the main looper, so waitFor idles the looper until the
     * reference is filled, or throws an AssertionError after five seconds.
     */
    private fun load(service: BooksMediaBrowserService, parentId: String): List<MediaBrowserCompat.MediaItem> {
        val sent = AtomicReference<List<MediaBrowserCompat.MediaItem>>()
        service.onLoadChildren(parentId, TestResults.result(sent))
        StubSession.waitFor { sent.get() != null }
        return sent.get()
    }

    @Test
    fun theShelvesListTheMembersRecentBooks() {
        // Marks comic 101 as read just now, making it the one book the Continue reading shelf
        // should list.
        session.member.recent["comic/101"] = System.currentTimeMillis()
        val service = Robolectric.setupService(BooksMediaBrowserService::class.java)
        val root = service.onGetRoot(host, 0, Bundle().apply { putBoolean(BooksContract.EXTRA_RECOMMENDATION_ROOT, true) })!!
        val clusters = load(service, root.rootId)
        assertEquals(listOf("Discover", "Continue reading", "Popular"), clusters.map { it.description.title.toString() })
        // Index 1 is Continue reading, in the cluster order asserted above.
        val recent = load(service, clusters[1].mediaId!!)
        assertEquals(listOf("Harbor Lights"), recent.map { it.description.title.toString() })
        // The media id is compared as a whole string, so any change to how the service builds ids
        // shows up here.
        assertEquals("recommend_books _ 0_101", recent[0].mediaId)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onAPhoneTheServiceServesNoHost() {
        val service = Robolectric.setupService(BooksMediaBrowserService::class.java)
        assertNull(service.onGetRoot(host, 0, Bundle().apply { putBoolean(BooksContract.EXTRA_RECOMMENDATION_ROOT, true) }))
    }

    @Test
    fun aHostThatIsNotAllowedGetsNoRoot() {
        val service = Robolectric.setupService(BooksMediaBrowserService::class.java)
        assertNull(service.onGetRoot("com.example.other", 0, Bundle().apply { putBoolean(BooksContract.EXTRA_RECOMMENDATION_ROOT, true) }))
    }
}
