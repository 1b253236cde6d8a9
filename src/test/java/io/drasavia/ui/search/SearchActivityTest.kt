/*
 * Drives SearchActivity against ScreenTest's server and the application's Room database. It covers
 * a keyword search and its tap-through, history written by searches, deleting a history row,
 * ignoring an empty keyword and capping history at ten. The history helper runs DAO calls on the
 * IO dispatcher and blocks until they return, so assertions see committed rows. clearHistory
 * empties the table before every test, because the database belongs to the application and would
 * otherwise carry rows between tests. Rows are found and tapped only after the RecyclerView has
 * been measured and laid out by hand, since no view holders exist before layout.
 */
package io.drasavia.ui.search

import android.content.Intent
import io.drasavia.core.DrasaviaApplication
import io.drasavia.databinding.CellSearchHistoryBinding
import io.drasavia.library.view.adapter.PagedAdapter
import io.drasavia.model.item.ContentItem
import io.drasavia.ui.ScreenTest
import io.drasavia.utils.database.dao.SearchHistoryDataDao
import io.drasavia.utils.database.entity.SearchHistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search and its history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchActivityTest : ScreenTest() {
    /** Room refuses the main thread; the app reads and writes history on the IO dispatcher, so does the test. */
    private fun <T> history(query: SearchHistoryDataDao.() -> T): T =
        runBlocking(Dispatchers.IO) { DrasaviaApplication.appDataBase.searchHistoryDataDao().query() }

    /** The database outlives a test (the application holds it), so each test starts without history. */
    @Before
    fun clearHistory() = history { deleteAll() }

    @Test
    fun aSearchFindsATitleByAWordOfItAndStoresTheKeyword() {
        // A keyword passed in the intent starts the search at launch, without typing.
        val activity = launch(SearchActivity::class.java, Intent().putExtra("intentKeyword", "lighthouse"))
        val list = activity.binding.searchRecyclerview.recyclerview
        // The list holds a PagedAdapter only once results replace the history, so the as? cast
        // keeps the condition false until then.
        until { (list.adapter as? PagedAdapter<*, *>)?.currentList?.isNotEmpty() == true }
        val found = (list.adapter as PagedAdapter<*, *>).currentList!!.map { (it as ContentItem).name }
        assertEquals(listOf("The Last Lighthouse"), found)
        // Searching also records the keyword in history.
        assertTrue("lighthouse" in history { getSearchHistory() })

        // Tapping the result opens its content page with the title's type and id
        list.measure(0, 0)
        // 411dp at xxhdpi (3x) is 1233 px, the width the qualifiers give. 2000 px is tall enough
        // to bind the first rows.
        list.layout(0, 0, 1233, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity takes the intent the click started off Robolectric's queue.
        val page = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals("comic", page.getStringExtra("contentType"))
        // A missing contentId would read as the default 0 and fail, unless the item's id were 0
        // itself.
        assertEquals(((list.adapter as PagedAdapter<*, *>).currentList!![0] as ContentItem).id, page.getIntExtra("contentId", 0))
    }

    @Test
    fun deletingAHistoryEntryRemovesIt() {
        history {
            // History is ordered by time, so "glass" (time 2) is expected in the top row and
            // "moon" (time 1) below it.
            insert(SearchHistoryData("moon", time = 1))
            insert(SearchHistoryData("glass", time = 2))
        }
        val activity = launch(SearchActivity::class.java)
        val list = activity.binding.searchRecyclerview.recyclerview
        // Gives the history load time to fill the adapter before it is counted.
        settle(300)
        assertEquals(2, list.adapter!!.itemCount)

        list.measure(0, 0)
        list.layout(0, 0, 1233, 2000)
        val row = list.findViewHolderForAdapterPosition(0) as SearchHistoryViewHolder
        assertEquals("glass", (row.binding as CellSearchHistoryBinding).searchHeaderText.text.toString())
        // The remove button must drop both the database entry and the list row, as the two
        // assertions below check.
        row.binding.searchRemoveBtn.performClick()
        settle(300)

        assertEquals(listOf("moon"), history { getSearchHistory() })
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun anEmptyKeywordIsNotSearched() {
        val activity = launch(SearchActivity::class.java)
        activity.search("")
        settle(300)
        // The list still shows the history adapter, so no result list replaced it.
        assertTrue(activity.binding.searchRecyclerview.recyclerview.adapter is SearchHistoryAdapter)
        assertFalse("" in history { getSearchHistory() })
    }

    @Test
    fun historyKeepsTheLastTenKeywords() {
        val activity = launch(SearchActivity::class.java)
        // Eleven searches, one more than the cap. settle(50) lets each history write land before
        // the next search starts.
        for (i in 1..11) {
            activity.search("keyword$i")
            settle(50)
        }
        val kept = history { getSearchHistory() }
        assertEquals(10, kept.size)
        // The first keyword is the oldest of the eleven, so it is the one dropped.
        assertFalse("keyword1" in kept)
    }
}
