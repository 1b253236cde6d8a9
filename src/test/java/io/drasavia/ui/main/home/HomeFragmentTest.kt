/*
 * Exercises the home tab inside MainActivity on a 411x891 dp xxhdpi screen. Each test launches
 * MainActivity with onboarding switched off, takes the home fragment by its navigation tag, and
 * waits with until for the four sections the server returns. It then checks the section cells, the
 * top banner's image and display measuring, the popup, the novel switch, and a guest tapping the
 * mature tab. Server requests are checked through server.requests, which ScreenTest holds.
 */
package io.drasavia.ui.main.home

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.model.item.ElementItem
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.ScreenTest
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.home.item.HomeSectionView
import io.drasavia.ui.main.home.item.HomeTopBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplay

/** The home tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeFragmentTest : ScreenTest() {
    private lateinit var home: HomeFragment

    @Before
    fun openHome() {
        AppPreference.showOnboarding = false
        val main = launch(MainActivity::class.java)
        // The fragment's tag is the home navigation id written as a string.
        home = main.supportFragmentManager.findFragmentByTag(R.id.homeNavigation.toString()) as HomeFragment
    }

    /**
     * A getter, so each use reads the binding's current list.
     */
    private val list: RecyclerView get() = home.binding.layoutRecyclerview.recyclerview

    /** The titles of the first section's cells. */
    private fun firstSectionTitles(): List<String> {
        // measure(0, 0) passes UNSPECIFIED specs. The layout size is the configured screen in
        // pixels: 411 dp and 891 dp times xxhdpi's factor of 3 give 1233 by 2673, enough for the
        // first section's holder to exist.
        list.measure(0, 0)
        list.layout(0, 0, 1233, 2673)
        val section = list.findViewHolderForAdapterPosition(0) as HomeSectionView
        // The section's adapter is only known as RecyclerAdapter here; the cast takes its items as
        // ElementItem to read titles.
        @Suppress("UNCHECKED_CAST")
        val cells = section.binding.homeHorizontalRecyclerview.adapter as RecyclerAdapter<ElementItem>
        return cells.items.map { it.title }
    }

    @Test
    fun homeShowsTheSectionsTheServerReturns() {
        until { list.adapter?.itemCount == 4 }
        assertEquals(4, list.adapter!!.itemCount)
        // Either title is accepted as belonging to the first section.
        assertTrue("Moonlit Blade" in firstSectionTitles() || "Harbor Lights" in firstSectionTitles())
        assertEquals(4, home.binding.componentAppbar.appbarTabbar.tabCount)
    }

    @Test
    fun theTopBannerShowsTheCoverTheServerServes() {
        until { list.adapter?.itemCount == 4 }
        val banner = home.binding.componentAppbar.appbarKeyvisual.getChildAt(0) as HomeTopBannerView
        val pages = banner.binding.homeBannerTopViewpager.getChildAt(0) as RecyclerView
        // The holder is at adapter position 2 of the banner's pager list.
        val page = pages.findViewHolderForAdapterPosition(2) as HomeTopBannerView.PagerViewHolder
        val image = page.binding.homeBannerTopImage
        // The drawable turns into a BitmapDrawable only once the image has loaded.
        until { image.drawable is BitmapDrawable }
        val url = page.binding.data!!.imageUrl!!
        // Bindings.loadImage records the address it handed to Glide on the view.
        assertEquals(url, image.getTag(R.id.glide_tag))
        // Requests are logged as "GET <path> <status>", with the path being the address minus the
        // server's base; server + "/c.jpg" must appear as "GET /c.jpg 200".
        assertTrue("GET ${url.removePrefix(server.url())} 200" in server.requests)
        assertTrue(image.drawable is BitmapDrawable)
        // the banner measures the whole display (taller than the app's window) and leaves the app's metrics as they were
        val height = banner.resources.displayMetrics.heightPixels
        // The real height is made 144 px taller than the height in the app's metrics before
        // changeLayout measures it.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(height + 144)
        banner.changeLayout()
        assertEquals(height, banner.resources.displayMetrics.heightPixels)
    }

    @Test
    fun homeShowsItsBannerPopup() {
        until { list.adapter?.itemCount == 4 }
        // The cast fails if the latest dialog is not PopupDialog.
        val popup = org.robolectric.shadows.ShadowDialog.getLatestDialog() as io.drasavia.ui.component.PopupDialog
        assertTrue(popup.isShowing)
        assertEquals("Welcome to the reading week", popup.binding.popupTitle.text.toString())
    }

    @Test
    fun theNovelSwitchReloadsHomeWithNovels() {
        until { list.adapter?.itemCount == 4 }
        home.binding.componentAppbar.appbar.findViewById<TextView>(R.id.item_home_appbar_novel).performClick()
        // firstSectionTitles throws while the list is reloading, so runCatching turns that into an
        // empty list and keeps until polling.
        until { AppPreference.providedServiceCode == "all_novel" && "The Quiet Archive" in runCatching { firstSectionTitles() }.getOrDefault(listOf()) }
        assertEquals("all_novel", AppPreference.providedServiceCode)
        assertTrue("The Quiet Archive" in firstSectionTitles())
    }

    @Test
    fun aMatureMenuTabSendsAGuestToSignIn() {
        // Waits only for the tabs, not for the sections.
        until { home.binding.componentAppbar.appbarTabbar.tabCount == 4 }
        // A guarded tap within 500 ms of another guarded block is dropped (unduplicateState); a user is slower.
        Thread.sleep(600)
        // Index 3 is the fourth tab.
        home.binding.componentAppbar.appbarTabbar.getTabAt(3)!!.select()
        // The main looper only: settle() would take the started activity off the queue.
        shadowOf(Looper.getMainLooper()).idle()
        // Read from the application's shadow, where the guard records the start.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, next.component!!.className)
        assertEquals("SIGNIN", next.getStringExtra(AccountActivity.FRAGMENT_INTENT_KEY))
    }
}
