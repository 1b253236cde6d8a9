/*
 * Exercises the paged image viewer through ContentViewerActivity, opened with type magazine_comic
 * against the stub server. Horizontal paging is forced before every test by switching the
 * top-to-bottom preference off. openMagazine returns the activity and its
 * MagazineViewerMainFragment only once the rendered book, the fragment's view and the pager's
 * adapter all exist. Tests then drive taps, the table of contents, the slider, the orientation
 * button and the last page, polling with the shared waitUntil. Each page fragment is found by the
 * tag ViewPager2's fragment adapter gives it: "f" followed by the item id, which by default is the
 * position.
 */
package io.drasavia.ui.chapter

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.controller.CustomSlider
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineLastPageFragment
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineViewerMainFragment
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineViewerPagerFragment
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MdCustomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The paged viewer over the stub server's image EPUBs (202 left to right, 203 right to left). */
@RunWith(RobolectricTestRunner::class)
class PagedViewerTest {
    private val t = ViewerTestSupport()

    @Before
    fun horizontal() = AppPreference.setMagazineViewerTTB(false)

    @After
    fun stop() = t.stop()

    private fun openMagazine(contentId: Int, chapterId: Int): Pair<ContentViewerActivity, MagazineViewerMainFragment> {
        val activity = t.open(ContentViewerActivity::class.java, "magazine_comic", contentId, chapterId).get()
        // All three conditions must hold before returning, because tests read the rendered book,
        // reach into the view's binding and count the adapter's items. The unchecked cast in the
        // last condition runs only after the first safe cast has passed.
        t.waitUntil { (activity.mFragment as? MagazineViewerMainFragment)?.getRenderBook() != null && activity.mFragment!!.view != null &&
            (activity.mFragment as MagazineViewerMainFragment).viewPager?.adapter != null }
        return activity to activity.mFragment as MagazineViewerMainFragment
    }

    @Test
    fun aMagazineChapterDownloadsParsesAndShowsPageOne() {
        val (_, fragment) = openMagazine(202, 2021)
        val pager = fragment.viewPager!!
        // six pages, the author comment page and the last page
        assertEquals(8, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
        assertEquals("Issue 1", fragment.getRenderBook()!!.title)
        // page 1 is decrypted and shown
        val page = fragment.childFragmentManager.findFragmentByTag("f0") as MagazineViewerPagerFragment
        // The image is expected to become visible and get a drawable only after decryption with
        // the content key installed by the support object, so both are polled.
        t.waitUntil { page._binding?.imageView?.run { visibility == View.VISIBLE && drawable != null } == true }
    }

    @Test
    fun aChapterOpenedAgainFromItsSavedFileIsShown() {
        // The second open is expected to read the file that the first viewer saved, and
        // pagerLayout turning visible marks a successful render from it.
        openMagazine(202, 2021).first.finish()
        val (_, fragment) = openMagazine(202, 2021)
        t.waitUntil { fragment._binding?.pagerLayout?.visibility == View.VISIBLE }
    }

    @Test
    fun aFailedDownloadSaysSo() {
        // With 2021 in the backend's missing set the download fails. The viewer is expected to
        // show the unknown_error text and keep the pager hidden.
        t.server.backend.viewer.missing.add(2021)
        val activity = t.open(ContentViewerActivity::class.java, "magazine_comic", 202, 2021).get()
        t.waitUntil { ShadowToast.getLatestToast() != null }
        // the app's toast carries its message in its own view
        val shown = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text, so exactly one match
        // means one view in the toast shows the message.
        ShadowToast.getLatestToast().view!!.findViewsWithText(shown, t.app.getString(R.string.unknown_error), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
        // The assertion requires INVISIBLE exactly, so a pager set to GONE would also fail here.
        assertEquals(View.INVISIBLE, (activity.mFragment as MagazineViewerMainFragment)._binding!!.pagerLayout.visibility)
    }

    /** A single tap on the shown page at fraction x of its width, as its image view reports it. */
    private fun tapPage(fragment: MagazineViewerMainFragment, x: Float) {
        // The current page's fragment is looked up by the tag "f" plus the pager's current
        // position.
        val page = fragment.childFragmentManager.findFragmentByTag("f${fragment.viewPager!!.currentItem}") as MagazineViewerPagerFragment
        val image = page._binding!!.imageView
        // The image view's gesture listener is called directly instead of dispatching a touch. x
        // is a share of the view's width and y its vertical centre, so 0.9 lands near the right
        // edge and 0.1 near the left.
        image.tabListener!!.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, image.width * x, image.height / 2f, 0))
    }

    @Test
    fun aRightEdgeTapTurnsForwardLeftToRightAndBackRightToLeft() {
        val (_, ltr) = openMagazine(202, 2021)
        tapPage(ltr, 0.9f)
        t.waitUntil { ltr.viewPager!!.currentItem == 1 }
        tapPage(ltr, 0.1f)
        // In the left-to-right book a right-edge tap moves from 0 to 1, and a left-edge tap moves
        // back to 0.
        t.waitUntil { ltr.viewPager!!.currentItem == 0 }

        val (_, rtl) = openMagazine(203, 2031)
        // The right-to-left book starts at item 2 so that a move either way is possible. A
        // right-edge tap there goes back to item 1, the mirror of the left-to-right case.
        rtl.viewPager!!.setCurrentItem(2, false)
        // tapPage needs the page fragment's binding, so the test waits until f2 has a view after
        // the jump.
        t.waitUntil { rtl.childFragmentManager.findFragmentByTag("f2")?.view != null }
        tapPage(rtl, 0.9f)
        t.waitUntil { rtl.viewPager!!.currentItem == 1 }
    }

    @Test
    fun theTableOfContentsJumpsToItsPage() {
        val (activity, fragment) = openMagazine(202, 2021)
        // The button is found on the activity, but the sheet it opens is added to the main
        // fragment's child fragment manager.
        activity.findViewById<View>(R.id.toc_list).performClick()
        t.waitUntil { fragment.childFragmentManager.fragments.any { it is MdCustomSheetDialog && it.view != null } }
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<MdCustomSheetDialog>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The rows bind after the sheet is shown, so the test waits until position 2 has a view
        // holder.
        t.waitUntil { rows.findViewHolderForAdapterPosition(2) != null }
        assertEquals(listOf("Cover", "Interview", "Photo story"),
            (0..2).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.toc_title).text.toString() })
        // the title takes the row's width beside the indentation, which the magazine's rows leave unsized
        assertTrue(rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.toc_title).width > 0)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Row 1, Interview, is expected to open pager item 2, so each entry carries a page index
        // rather than its row index.
        t.waitUntil { fragment.viewPager!!.currentItem == 2 }
    }

    @Test
    fun theSliderMovesToAPage() {
        val (activity, fragment) = openMagazine(202, 2021)
        val slider = activity.findViewById<CustomSlider>(R.id.viewer_slider)
        // a touch at the fifth of the slider's eight stops
        val x = slider.trackSidePadding + slider.trackWidth * 4f / 7
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        // A down and an up at the same point 10 ms apart set the slider's value, which is expected
        // to move the pager to item 4.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
        t.waitUntil { fragment.viewPager!!.currentItem == 4 }
    }

    @Test
    fun theOrientationButtonTurnsTheScreen() {
        val (activity, _) = openMagazine(202, 2021)
        activity.findViewById<View>(R.id.test_lotation).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // The test delivers the landscape configuration change by hand, so the second tap sees the
        // screen as turned and requests portrait.
        activity.onConfigurationChanged(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // the button takes no second tap within 500 ms
        Thread.sleep(500)
        activity.findViewById<View>(R.id.test_lotation).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun theLastPageOffersTheNextChapter() {
        val (activity, fragment) = openMagazine(202, 2021)
        val pager = fragment.viewPager!!
        // itemCount - 1 is the last page item, which is 7 for this eight-item chapter.
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        t.waitUntil { fragment.childFragmentManager.fragments.any { it is MagazineLastPageFragment && it.view != null } }
        val last = fragment.childFragmentManager.fragments.filterIsInstance<MagazineLastPageFragment>().single()
        // The next-chapter button is reached through the last page fragment's nested bindings.
        val next = last.mFragmentMagazineLastLayoutBinding.lastViewLayout.binding.nextMagazineActionButton
        assertEquals(View.VISIBLE, next.visibility)
        next.performClick()
        // ViewModelProvider returns the model already held in the activity's store, using the
        // factory only when none exists. The test therefore watches the same model the viewer
        // fills, which is expected to move to chapter 2022.
        val model = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ContentViewerViewModel::class.java]
        t.waitUntil { model.content.value?.data?.chapter?.id == 2022 }
    }
}
