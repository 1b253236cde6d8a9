/*
 * Drives MenuActivity with ScreenTest's launch, until and settle helpers and its request-logging
 * server. The tests check that a menu keyword produces pager tabs and an appbar title, that the
 * daily menu opens on today's weekday tab, that a paged tab loads past its first page and asks the
 * server again on refresh, and that an unknown keyword shows the empty view. Each test launches
 * with keyword and title extras, then polls the pager adapter's items, because the tabs appear
 * only after the menu has loaded.
 */
package io.drasavia.ui.menu

import android.content.Intent
import android.view.View
import io.drasavia.core.Config
import io.drasavia.ui.ScreenTest
import io.drasavia.ui.menu.paging.MenuPagingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig
import java.util.Calendar

/** Menu holders and their tabs. */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(qualifiers = "w411dp-h891dp-xxhdpi")
class MenuActivityTest : ScreenTest() {

    /**
     * Every test opens the screen with the title "Menu". An unknown keyword keeps that title,
     * while a loaded menu replaces it, as the first and last tests show.
     */
    private fun menu(keyword: String) =
        launch(MenuActivity::class.java, Intent().putExtra("intentKeyword", keyword).putExtra("intentTitle", "Menu"))

    /**
     * Before the pager has a MenuPagerAdapter, the as? cast gives null and orEmpty turns it into
     * an empty list, so `until` can poll this without throwing.
     */
    private fun MenuActivity.tabs() = (getBinding().viewpager.adapter as? MenuPagerAdapter)?.items.orEmpty()

    @Test
    fun aMenuOpensItsTabs() {
        val activity = menu("comic/ranking")
        until { activity.tabs().isNotEmpty() }
        // The codes and their order come from what the server answers for comic/ranking, and the
        // tab bar gets one tab per item, hence the count of 2.
        assertEquals(listOf("ranking", "new"), activity.tabs().map { it.code })
        assertEquals("Ranking", activity.getBinding().fragmentAppbar.appbarTitle.text.toString())
        assertEquals(2, activity.getBinding().fragmentAppbar.appbarTabbar.tabCount)
    }

    @Test
    fun theDailyHolderSelectsTodaysWeekdayTab() {
        val activity = menu("comic/daily")
        until { activity.tabs().isNotEmpty() }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is padding. On a
        // Wednesday the value is 4, which picks "wednesday".
        val today = listOf("", "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")[
            Calendar.getInstance().get(Calendar.DAY_OF_WEEK)]
        // indexOfFirst gives -1 when no tab has today's code, and that can never equal a pager
        // position.
        assertEquals(activity.tabs().indexOfFirst { it.code == today }, activity.getBinding().viewpager.currentItem)
    }

    @Test
    fun aPagedTabLoadsItsSecondPage() {
        // With pages of 10, the 22 titles in this list need three requests, so reaching past the
        // first page is observable.
        Config.pagedListPageSize = 10
        val activity = menu("comic/ranking")
        until { activity.tabs().isNotEmpty() }
        // Moving to the second tab makes the pager create its fragment, and settle lets that
        // finish before the fragments are searched.
        activity.getBinding().viewpager.currentItem = 1
        settle()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MenuPagingFragment>()
            .first { it.apiPath == "list/comic/new" }
        // 22 titles that are not mature, 10 a page, and the top banner row
        until { (tab.binding.recyclerview.adapter?.itemCount ?: 0) > 11 }
        assertTrue(tab.binding.recyclerview.adapter!!.itemCount > 11)
        // a refresh loads the list again from a new source
        val asked = server.requests.count { "list/comic/new" in it }
        (tab.binding.recyclerview.adapter as MenuPagingAdapter).refresh()
        // Comparing the request count from before the refresh shows that refresh went back to the
        // server rather than reusing the loaded list.
        until { server.requests.count { "list/comic/new" in it } > asked }
        settle()
        // After a refresh only the first page need be back, so the check is just that more than
        // the banner row is shown.
        assertTrue(tab.binding.recyclerview.adapter!!.itemCount > 1)
    }

    @Test
    fun anUnknownMenuShowsTheEmptyView() {
        val activity = menu("comic/none")
        until { activity.getBinding().emptyview.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.getBinding().emptyview.visibility)
        // The pager is hidden whenever the empty view is shown.
        assertEquals(View.GONE, activity.getBinding().viewpager.visibility)
        assertEquals("Menu", activity.getBinding().fragmentAppbar.appbarTitle.text.toString())
    }
}
