/*
 * Drives the novel viewer under Robolectric against the stub server. Every test opens content 204
 * at chapter 2041 through ViewerTestSupport, then polls with its waitUntil until download, parsing
 * and rendering settle. navigator returns the EpubNavigatorFragment once the activity has one with
 * both a publication and a view. pageHtml reads the HTML last loaded into the pager's first web
 * view. Assertions check both sides: the app's widgets, preferences and Room books table, and the
 * stub backend's recorded reading, subscription and broken-download state. The shared support
 * object is closed after each test.
 */
package io.drasavia.ui.chapter

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.core.DrasaviaApplication
import io.drasavia.ui.chapter.contentviewer.view.NovelViewerSettingViewFragment
import io.drasavia.ui.chapter.novelviewer.novel.NovelViewerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.R2WebView
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.epub.NovelCustomSheetDialog
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The novel viewer over the stub server's text EPUB (content 204). */
@RunWith(RobolectricTestRunner::class)
class NovelViewerTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own support
     * object and stub session, closed in stop.
     */
    private val t = ViewerTestSupport()

    @After
    fun stop() = t.stop()

    private fun navigator(activity: NovelViewerActivity): EpubNavigatorFragment {
        // The wait allows 15 seconds instead of the default 10. Both conditions are needed because
        // callers read the publication and reach into the fragment's binding. The !! is reached
        // only after the safe cast has succeeded, since && short-circuits.
        t.waitUntil(15_000) { (activity.mFragment as? EpubNavigatorFragment)?.publication != null && activity.mFragment!!.view != null }
        return activity.mFragment as EpubNavigatorFragment
    }

    private fun pageHtml(navigator: EpubNavigatorFragment): String {
        // The pager may have no page views right after the navigator appears. Only child 0 is
        // read, which for a freshly opened chapter holds the first page.
        t.waitUntil { navigator.binding.resourcePager.childCount > 0 }
        val web = navigator.binding.resourcePager.getChildAt(0).findViewById<R2WebView>(io.drasavia.R.id.webView)
        // Robolectric's shadow web view renders nothing but records the last loadDataWithBaseURL
        // call. The test therefore inspects the HTML string the navigator handed over, including
        // its CSS variables.
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }

    @Test
    fun aNovelChapterOpensOnItsFirstPageAndShowsTheBooksTitle() {
        // The extras are content type, content id 204 and chapter id 2041. get() returns the
        // activity after setup has taken it to the resumed state.
        val activity = t.open(NovelViewerActivity::class.java, "novel", 204, 2041).get()
        val navigator = navigator(activity)
        assertEquals(0, navigator.binding.resourcePager.currentItem)
        // The publication title is the part name, and the top menu bar is expected to show the
        // same text.
        assertEquals("Part 1", navigator.publication!!.metadata.title)
        assertEquals("Part 1", navigator.binding.novelMenuView.menuBinding.viewerMenuTopChapterTitle.text.toString())
        // currentItem 0 together with this phrase shows that the first page holds real content,
        // not an empty frame.
        assertTrue(pageHtml(navigator).contains("Nobody had opened the archive door"))
    }

    @Test
    fun theTableOfContentsListsTheFilesChaptersAndJumpsToOne() {
        val navigator = navigator(t.open(NovelViewerActivity::class.java, "novel", 204, 2041).get())
        // The table of contents sheet is added to the navigator's child fragment manager, so it is
        // looked up there, not in the activity's.
        navigator.binding.novelMenuView.menuBinding.tocList.performClick()
        t.waitUntil { navigator.childFragmentManager.fragments.any { it is NovelCustomSheetDialog && it.view != null } }
        val sheet = navigator.childFragmentManager.fragments.filterIsInstance<NovelCustomSheetDialog>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(io.drasavia.R.id.recyclerView)
        // Measuring and laying out the list by hand at 1080 by 1920 makes it bind rows, so
        // findViewHolderForAdapterPosition returns a holder for position 2.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        assertEquals(4, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Dust (text)", row.findViewById<TextView>(io.drasavia.R.id.toc_title).text.toString())
        row.performClick()
        // The list has four rows, and row 2 is expected to land on pager item 1, so table rows and
        // resource pages do not map one to one.
        t.waitUntil { navigator.binding.resourcePager.currentItem == 1 }
    }

    @Test
    fun aFontSizeChangeIsKeptAndAppliedAfterReopening() {
        val first = t.open(NovelViewerActivity::class.java, "novel", 204, 2041)
        val navigator = navigator(first.get())
        // The settings sheet goes to the activity's fragment manager. The isShowing check keeps
        // the wait going until the dialog is actually on screen.
        navigator.binding.novelMenuView.menuBinding.novelSettingLayout.performClick()
        t.waitUntil { first.get().supportFragmentManager.fragments.any { it is NovelViewerSettingViewFragment && it.dialog?.isShowing == true } }
        val settings = first.get().supportFragmentManager.fragments.filterIsInstance<NovelViewerSettingViewFragment>().single()
        // getThemeResId is called by reflection to confirm that the sheet's context uses the
        // magazine bottom-sheet style.
        assertEquals(io.drasavia.R.style.MagazineBottomSheetDialog, ReflectionHelpers.callInstanceMethod<Int>(settings.requireDialog().context, "getThemeResId"))
        // The sizeT4 button is expected to store 124 under fontSize. The poll reads the same
        // preferences object the sheet writes to.
        settings._binding!!.sizeT4.performClick()
        t.waitUntil { settings.preferences.getFloat("fontSize", 0f) == 124f }
        // The first viewer is taken through pause, stop and destroy before the second opens, so
        // the second viewer starts from what the first left behind rather than running beside it.
        first.pause().stop().destroy()

        val again = navigator(t.open(NovelViewerActivity::class.java, "novel", 204, 2041).get())
        assertTrue(pageHtml(again).contains("--USER__fontSize: 124.0%"))
    }

    @Test
    fun progressIsSavedAndRestored() {
        val first = t.open(NovelViewerActivity::class.java, "novel", 204, 2041)
        val navigator = navigator(first.get())
        // The jump to item 2 has no animation. The stored progression names the resource, so item
        // 2 is expected to match section3.xhtml.
        navigator.binding.resourcePager.setCurrentItem(2, false)
        t.waitUntil {
            // Room refuses queries on the main thread
            runBlocking(Dispatchers.IO) { DrasaviaApplication.appDataBase.booksDao().getBook(204, 2041) }
                .progression?.contains("section3.xhtml") == true
        }
        first.pause().stop().destroy()
        // a book resumes where it was left only when the server has it as the last one read
        t.waitUntil { t.server.backend.viewer.reading(t.member).lastChapter[204] == 2041 }

        val again = navigator(t.open(NovelViewerActivity::class.java, "novel", 204, 2041).get())
        // The restored position arrives asynchronously after the publication loads, so the test
        // waits for item 2 instead of asserting it at once.
        t.waitUntil { again.binding.resourcePager.currentItem == 2 }
    }

    @Test
    fun nextAndPreviousOpenTheNeighbouringChapters() {
        val activity = t.open(NovelViewerActivity::class.java, "novel", 204, 2041).get()
        // Next swaps in a new navigator fragment for chapter 2042. The wait therefore re-reads
        // activity.mFragment each round instead of keeping the old navigator.
        navigator(activity).binding.novelMenuView.menuBinding.viewerNextLayout.performClick()
        t.waitUntil(15_000) { (activity.mFragment as? EpubNavigatorFragment)?.publication?.metadata?.title == "Part 2" }
        assertEquals(2042, activity.mChapterId)
        // navigator is called again because the fragment object has been replaced. Previous is
        // expected to bring mChapterId back to 2041.
        navigator(activity).binding.novelMenuView.menuBinding.viewerPrevLayout.performClick()
        t.waitUntil(15_000) { (activity.mFragment as? EpubNavigatorFragment)?.publication?.metadata?.title == "Part 1" }
        assertEquals(2041, activity.mChapterId)
    }

    @Test
    fun subscribeAndUnsubscribeReachTheServer() {
        val menu = navigator(t.open(NovelViewerActivity::class.java, "novel", 204, 2041).get()).binding.novelMenuView.menuBinding
        // The wait re-reads this collection each round without fetching it again. This relies on
        // it being the backend's live set for this member.
        val subscribed = t.server.backend.content.wallet(t.member).subscribed
        // The drawable is kept by reference, so the !== check counts any replacement drawable as
        // the icon having switched.
        val icon = menu.viewerMenuTopSubscribed.drawable
        menu.viewerMenuTopSubscribed.performClick()
        // the server keeps it, and the app has its answer (the icon turns on)
        t.waitUntil { "novel/204" in subscribed && menu.viewerMenuTopSubscribed.drawable !== icon }
        // This keeps 600 ms of wall-clock time between the two taps, which the polling loop alone
        // does not guarantee.
        Thread.sleep(600)
        menu.viewerMenuTopSubscribed.performClick()
        t.waitUntil { "novel/204" !in subscribed }
    }

    @Test
    fun aBrokenDownloadShowsTheCodesErrorMessageAndCloses() {
        // Chapter 2041 is marked broken at the backend before the viewer opens, so the very first
        // download already hits that case.
        t.server.backend.viewer.broken.add(2041)
        val activity = t.open(NovelViewerActivity::class.java, "novel", 204, 2041).get()
        val message = t.app.getString(io.drasavia.R.string.msg_contentview_msg_dlfilebrokenerror)
        // The app's toast carries its message in its own view.
        fun texts(view: android.view.View?): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> listOf()
        }
        // ShadowToast keeps only the latest toast, and the safe call covers the time before any
        // toast exists. The message sits in a child TextView, so texts collects the text of every
        // TextView in the toast's view tree.
        t.waitUntil(15_000) { message in texts(ShadowToast.getLatestToast()?.view) }
        // The viewer closes 500 ms after the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(activity.isFinishing)
    }
}
