/*
 * Drives ContentViewerActivity for comic 201 against the stub backend: each test seeds state there
 * (rentals, subscriptions, comments), opens a chapter, acts on the viewer's views and then polls
 * until the view model, a view or the backend's recorded state matches. The viewer loads over the
 * network, so every check waits instead of assuming timing. The model and detail helpers read the
 * activity's own view model and fragment, so any test touching them first waits for mFragment.
 */
package io.drasavia.ui.chapter

import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.fragment.DetailFragment
import io.drasavia.ui.chapter.contentviewer.item.DetailImageView
import io.drasavia.ui.chapter.contentviewer.item.ComicViewerContentsViewLayout
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.core.Config
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.chapter.contentviewer.item.ContentReportFragment
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import io.drasavia.ui.comic.ContentActivity
import server.CommentEndpoints

/** The comic viewer (vertical scroll) against the stub server's chapter 201. */
@RunWith(RobolectricTestRunner::class)
class ComicViewerTest {
    private val t = ViewerTestSupport()

    @After
    fun stop() = t.stop()

    /**
     * ViewModelProvider with the activity as owner returns the instance already kept in its store
     * under the class's default key, creating one only if none is there.
     */
    private fun model(activity: ContentViewerActivity) =
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ContentViewerViewModel::class.java]

    /**
     * The cast throws if mFragment is still null or another type, which is why callers wait for it
     * first.
     */
    private fun detail(activity: ContentViewerActivity) = activity.mFragment as DetailFragment

    /**
     * The page images are the DetailImageView children of the scroll view's content layout in
     * child order; filterIsInstance drops any other child views.
     */
    private fun images(activity: ContentViewerActivity): List<DetailImageView> {
        val layout = detail(activity).mScrollView!!.mContentLayout as ComicViewerContentsViewLayout
        return (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<DetailImageView>()
    }

    @Test
    fun aRentedChapterShowsItsImagesInOrder() {
        // A rental ending one minute from now makes chapter 2013 count as rented for the whole
        // test.
        t.server.backend.content.wallet(t.member).rentedUntil[2013] = System.currentTimeMillis() + 60_000
        val activity = t.open(ContentViewerActivity::class.java, "comic", 201, 2013).get()
        t.waitUntil { activity.mFragment != null && images(activity).isNotEmpty() }
        // Tags 0, 1, 2 in child order show the three pages laid out in page order.
        assertEquals(listOf(0, 1, 2), images(activity).map { it.tag })
        assertEquals(3, model(activity).content.value!!.data.chapter.images.size)
        // The first image's URL carries content 201, chapter 2013 and page 1, so URL pages count
        // from 1 while tags count from 0.
        assertTrue(model(activity).content.value!!.data.chapter.images[0].imgUrl.contains("viewer/page/201/2013/1"))
    }

    @Test
    fun reopeningRestoresTheScrollPosition() {
        val first = t.open(ContentViewerActivity::class.java, "comic", 201, 2011)
        t.waitUntil { first.get().mFragment != null && images(first.get()).isNotEmpty() }
        val scroll = detail(first.get()).mScrollView!!
        scroll.scrollToFast(0.5f)
        // The position is read back rather than taken as 0.5, since the scroll view may round it.
        val position = scroll.position
        first.pause().stop().destroy()
        // Waits for the backend to record 2011 as the last chapter read, so the reopened viewer
        // finds a saved position.
        t.waitUntil { t.server.backend.viewer.reading(t.member).lastChapter[201] == 2011 }
        // The library's recent tab lists the title read.
        assertTrue("comic/201" in t.member.recent)

        val again = t.open(ContentViewerActivity::class.java, "comic", 201, 2011).get()
        t.waitUntil { again.mFragment != null }
        // A tolerance of 0.01 allows for rounding when the position goes to the server and back.
        assertEquals(position, model(again).content.value!!.confirmedScrollPosition, 0.01f)
    }

    @Test
    fun nextOpensTheFollowingChapter() {
        val activity = t.open(ContentViewerActivity::class.java, "comic", 201, 2011).get()
        t.waitUntil { activity.mFragment != null }
        detail(activity).menuBottomBar!!.findViewById<android.view.View>(io.drasavia.R.id.viewer_next_layout).performClick()
        // The same activity loads chapter 2012 in place; the view model's chapter id changing is
        // the sign.
        t.waitUntil { model(activity).content.value?.data?.chapter?.id == 2012 }
        assertEquals(3, model(activity).content.value!!.data.chapter.images.size)
    }

    @Test
    fun aChapterNotRentedIsRefusedAndTheUnlockPathShows() {
        val first = t.open(ContentViewerActivity::class.java, "comic", 201, 2013).get()
        // Without a rental, opening chapter 2013 directly closes the viewer.
        t.waitUntil { first.isFinishing }

        val activity = t.open(ContentViewerActivity::class.java, "comic", 201, 2012).get()
        t.waitUntil { activity.mFragment != null }
        detail(activity).menuBottomBar!!.findViewById<android.view.View>(io.drasavia.R.id.viewer_next_layout).performClick()
        // Pressing next from 2012 toward the unrented 2013 opens the unlock dialog and leaves the
        // model on 2012.
        t.waitUntil { activity.unlockDialogView != null }
        assertEquals(2012, model(activity).content.value!!.data.chapter.id)
        // the dialog shows the caller's wallet, as the content page's does
        t.waitUntil { activity.unlockDialogView!!.binding.unlockedCoin.text.isNotEmpty() }
        // The coin text must equal the wallet's total written as a plain decimal number.
        assertEquals("${t.server.backend.content.wallet(t.member).totalCoins()}", activity.unlockDialogView!!.binding.unlockedCoin.text.toString())
    }

    @Test
    fun aReportReachesTheServerWithItsCategory() {
        // the report reasons come with the config the app loads at its start
        Api.service.getConfig().send()
        t.waitUntil { Config.inquiryList != null }
        val intent = Intent(t.app, EmptyActivity::class.java)
            .putExtra("FRAGMENT", ContentReportFragment::class.java.canonicalName)
            .putExtra("contentType", "comic").putExtra("contentId", 201).putExtra("chapterId", 2011)
        val activity = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(io.drasavia.R.id.recyclerview)
        t.waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        // Laying the list out by hand at 1080 by 1920 creates its view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RadioButton>(io.drasavia.R.id.category_cell_button)).performClick()
        activity.findViewById<EditText>(io.drasavia.R.id.inquiry_edit_text).setText("page 2 is blank")
        activity.findViewById<android.view.View>(io.drasavia.R.id.appbar_item_text).performClick()
        t.waitUntil { t.server.backend.viewer.reports.isNotEmpty() }
        val report = t.server.backend.viewer.reports.single()
        assertEquals("typo", report.category())
        assertEquals(2011, report.chapterId())
        assertEquals("page 2 is blank", report.issue())
    }

    @Test
    fun readingToTheEndMarksTheChapterReadAtTheServer() {
        val activity = t.open(ContentViewerActivity::class.java, "comic", 201, 2011).get()
        t.waitUntil { activity.mFragment != null }
        // Calling onEventCheck directly is the end-of-chapter event here; the server should then
        // list 2011 as finished.
        detail(activity).onEventCheck()
        t.waitUntil { 2011 in t.server.backend.viewer.reading(t.member).finished }
        assertNotNull(detail(activity).menuTopBar)
    }

    @Test
    fun theContentPageGoesOnFromTheLastChapterRead() {
        val viewer = t.open(ContentViewerActivity::class.java, "comic", 201, 2012)
        t.waitUntil { viewer.get().mFragment != null }
        viewer.pause().stop().destroy()
        t.waitUntil { t.server.backend.viewer.reading(t.member).lastChapter[201] == 2012 }
        val page = Robolectric.buildActivity(ContentActivity::class.java, Intent(t.app, ContentActivity::class.java)
            .putExtra(ContentActivity.INTENT_CONTENT_TYPE, "comic").putExtra(ContentActivity.INTENT_CONTENT_ID, 201)).setup().visible().get()
        // The content page reads the last chapter from the server, so its continue label shows
        // chapter 2012's name.
        t.waitUntil { page.binding.chapterContinueName.text.toString() == "Episode 2" }
        page.binding.chapterContinueButton.performClick()
        // peekNextStartedActivity looks at the started intent without taking it, so the wait can
        // check it repeatedly.
        t.waitUntil { shadowOf(page).peekNextStartedActivity()?.getIntExtra("chapterId", 0) == 2012 }
    }

    @Test
    fun theBellShowsATitleSubscribedAndOneTapRemovesIt() {
        t.server.backend.content.wallet(t.member).subscribed.add("comic/201")
        val activity = t.open(ContentViewerActivity::class.java, "comic", 201, 2011).get()
        t.waitUntil { activity.mFragment != null && detail(activity).menuTopBar != null }
        val bell = detail(activity).menuTopBar!!.findViewById<android.widget.ImageView>(io.drasavia.R.id.viewer_menu_top_subscribed)
        // createdFromResId names the resource the bell's drawable came from, showing the
        // subscribed icon.
        t.waitUntil { shadowOf(bell.drawable).createdFromResId == io.drasavia.R.drawable.ic_bell_on }
        bell.performClick()
        t.waitUntil { "comic/201" !in t.server.backend.content.wallet(t.member).subscribed }
    }

    @Test
    fun theMenuCountsTheChaptersComments() {
        // Two comments on chapter 2011, with ids "0" and "1", so the menu count should read 2.
        repeat(2) { t.server.backend.comments.comments.add(CommentEndpoints.Comment("$it", "comic", 201, 2011, t.member.userId, "Guest", "comment $it")) }
        val activity = t.open(ContentViewerActivity::class.java, "comic", 201, 2011).get()
        t.waitUntil { activity.mFragment != null && detail(activity).menuBottomBar?.findViewById<android.widget.TextView>(io.drasavia.R.id.viewer_menu_bottom_comment_count)?.text?.toString() == "2" }
    }
}
