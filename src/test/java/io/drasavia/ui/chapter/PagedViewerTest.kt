package io.drasavia.ui.chapter

import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.drasavia.epub.BaseEpubDatas
import io.drasavia.epub.EpubUtil
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.controller.ChangePageData
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineLastPageFragment
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineViewerMainFragment
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineViewerPagerFragment
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MdCustomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 17: the paged viewer over the stub server's image EPUBs (202 left to right, 203 right to left). */
@RunWith(RobolectricTestRunner::class)
class PagedViewerTest {
    private val t = ViewerTestSupport()

    @Before
    fun horizontal() = AppPreference.setMagazineViewerTTB(false)

    @After
    fun stop() = t.stop()

    private fun openMagazine(contentId: Int, chapterId: Int): Pair<ContentViewerActivity, MagazineViewerMainFragment> {
        val activity = t.open(ContentViewerActivity::class.java, "magazine_comic", contentId, chapterId).get()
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
        t.waitUntil { page._binding?.imageView?.run { visibility == View.VISIBLE && drawable != null } == true }
    }

    @Test
    fun aRightEdgeTapTurnsForwardLeftToRightAndBackRightToLeft() {
        val (_, ltr) = openMagazine(202, 2021)
        ltr.actionClickMove(EpubUtil.STATE_SINGLE_TAP_RIGHT)
        t.waitUntil { ltr.viewPager!!.currentItem == 1 }
        ltr.actionClickMove(EpubUtil.STATE_SINGLE_TAP_LEFT)
        t.waitUntil { ltr.viewPager!!.currentItem == 0 }

        val (_, rtl) = openMagazine(203, 2031)
        rtl.viewPager!!.setCurrentItem(2, false)
        rtl.actionClickMove(EpubUtil.STATE_SINGLE_TAP_RIGHT)
        t.waitUntil { rtl.viewPager!!.currentItem == 1 }
    }

    @Test
    fun theTableOfContentsJumpsToItsPage() {
        val (_, fragment) = openMagazine(202, 2021)
        fragment.openTocScreen()
        t.waitUntil { fragment.childFragmentManager.fragments.any { it is MdCustomSheetDialog } }
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<MdCustomSheetDialog>().single()
        assertEquals(listOf("Cover", "Interview", "Photo story"), sheet.tocList!!.map(BaseEpubDatas.Navi::title))
        sheet.onItemClickListener!!.invoke(sheet.tocList!![1])
        t.waitUntil { fragment.viewPager!!.currentItem == 2 }
    }

    @Test
    fun theSliderMovesToAPage() {
        val (_, fragment) = openMagazine(202, 2021)
        fragment.changePage("SeekBardata" to ChangePageData(ChangePageData.TYPE_AT_SEEKBAR, 4).apply { trans = true })
        t.waitUntil { fragment.viewPager!!.currentItem == 4 }
    }

    @Test
    fun theLastPageOffersTheNextChapter() {
        val (activity, fragment) = openMagazine(202, 2021)
        val pager = fragment.viewPager!!
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        t.waitUntil { fragment.childFragmentManager.fragments.any { it is MagazineLastPageFragment && it.view != null } }
        val last = fragment.childFragmentManager.fragments.filterIsInstance<MagazineLastPageFragment>().single()
        val next = last.mFragmentMagazineLastLayoutBinding.lastViewLayout.binding.nextMagazineActionButton
        assertEquals(View.VISIBLE, next.visibility)
        next.performClick()
        val model = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ContentViewerViewModel::class.java]
        t.waitUntil { model.content.value?.data?.chapter?.id == 2022 }
    }
}
