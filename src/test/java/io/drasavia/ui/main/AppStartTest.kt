/*
 * Launches the app as a user would, through SplashActivity or MainActivity, on a fixed screen
 * size, using ScreenTest's launch, settle, until, top, app and server helpers. The first start
 * must run the onboarding pages, register a guest and land on the home tab. Later starts skip
 * onboarding once AppPreference.showOnboarding is false. Deep links, given either as splash extras
 * or as a VIEW intent in the app's scheme, must open the search screen. The main shell's inbox
 * badge and its back-twice exit are covered too. State such as AppPreference flags is set at the
 * start of each test, before the launch.
 */
package io.drasavia.ui.main

import android.content.Intent
import android.view.View
import io.drasavia.R
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.ScreenTest
import io.drasavia.ui.activity.SplashActivity
import io.drasavia.ui.main.home.HomeFragment
import io.drasavia.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start as a user makes it, and the main shell. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStartTest : ScreenTest() {

    /**
     * Reads which bottom navigation tab is selected.
     */
    private fun MainActivity.selectedTab() = binding.activityMainNavigation.selectedItemId

    @Test
    fun firstStartGoesFromSplashThroughOnboardingAndAGuestRegistrationToTheMainShell() {
        // Cleared first, so the assertion below proves the splash wrote the link in this run.
        io.drasavia.core.Config.linkTermsOfUse = ""
        launch(SplashActivity::class.java)
        settle()
        val onboarding = top as OnboardingActivity
        // The onboarding's terms link reads the app config, which the splash loaded.
        assertEquals(server.url() + "web/terms-of-use", io.drasavia.core.Config.linkTermsOfUse)

        // Each page button moves the pager one page. until waits for the index, because the move
        // is not immediate.
        onboarding.findViewById<View>(R.id.onboarding_p1_button).performClick()
        until { onboarding.binding?.viewpager?.currentItem == 1 }
        onboarding.findViewById<View>(R.id.onboarding_p2_button).performClick()
        until { onboarding.binding?.viewpager?.currentItem == 2 }
        // By the last page the guest is already registered and one launch has been recorded at the
        // server, all before the start button is tapped.
        assertEquals(1, server.backend.members.size)
        assertEquals(1, server.backend.launched)

        // The consent popup fades in; a tap within 500 ms of the last guarded one is taken as a double tap.
        settle(600)
        onboarding.binding!!.onboardingStartButton.performClick()
        until { top is MainActivity }
        val main = top as MainActivity
        assertEquals(R.id.homeNavigation, main.selectedTab())
        // The home tab's fragment is found by the tab's id turned into a string, which is the tag
        // the shell gives it.
        assertTrue(main.supportFragmentManager.findFragmentByTag(R.id.homeNavigation.toString()) is HomeFragment)
        // Cleared by the completed onboarding, which is what lets a later start skip it.
        assertFalse(AppPreference.showOnboarding)
    }

    @Test
    fun aSecondStartGoesStraightToTheMainShell() {
        // With onboarding already done, the splash must go straight to the main shell on the home
        // tab.
        AppPreference.showOnboarding = false
        launch(SplashActivity::class.java)
        settle()
        assertTrue(top is MainActivity)
        assertEquals(R.id.homeNavigation, (top as MainActivity).selectedTab())
    }

    @Test
    fun aDeepLinkGivenToTheSplashOpensItsTarget() {
        AppPreference.showOnboarding = false
        // Built from StoreInfo's scheme, so the link matches whatever scheme the build declares.
        val prefix = io.drasavia.core.StoreInfo.instance.prefixScheme
        // The splash takes the link from these two extras rather than from the intent's data.
        launch(SplashActivity::class.java, Intent().putExtra("fromdeeplink", true)
            .putExtra("deeplinkurl", "$prefix://search/lighthouse"))
        until { top is SearchActivity }
        assertTrue(top is SearchActivity)
    }

    @Test
    fun aLinkInTheAppsSchemeOpenedFromOutsideReachesTheSplashAndOpensItsTarget() {
        AppPreference.showOnboarding = false
        val prefix = io.drasavia.core.StoreInfo.instance.prefixScheme
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("$prefix://search/lighthouse"))
        // single() fails unless exactly one activity in the app's own package takes the VIEW link,
        // and that activity must be the splash.
        val taker = app.packageManager.queryIntentActivities(Intent(link).setPackage(app.packageName), 0).single()
        assertEquals(SplashActivity::class.java.name, taker.activityInfo.name)
        launch(SplashActivity::class.java, link)
        settle()
        until { top is SearchActivity }
        assertTrue(top is SearchActivity)
    }

    @Test
    fun theInboxBadgeShowsWhenTheServerReportsAGettableGift() {
        AppPreference.showOnboarding = false
        // Kept in memory only: a new process starts without them.
        AppPreference.badgeGettableGift = false
        AppPreference.badgeGettableMessage = false
        val main = launch(MainActivity::class.java)
        settle()
        // No badge before the server has reported a gift.
        assertEquals(null, main.binding.activityMainNavigation.getBadge(R.id.inboxNavigation))

        // Registers a guest, then, inside the success callback and so only after the registration
        // is answered, marks every backend member as having a gettable gift and sends the
        // foreground call. The badge must appear once that answer is handled.
        Api.service.guestRegister("Y", "", "Y", "", "", "N", "N").send({
            server.backend.members.values.forEach { it.gettableGift = true }
            Api.service.appForegrounded().send()
        })
        until { main.binding.activityMainNavigation.getBadge(R.id.inboxNavigation)?.isVisible == true }
        assertNotNull(main.binding.activityMainNavigation.getBadge(R.id.inboxNavigation))
        assertTrue(main.binding.activityMainNavigation.getBadge(R.id.inboxNavigation)!!.isVisible)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        AppPreference.showOnboarding = false
        val main = launch(MainActivity::class.java)
        // The first back press only warns. The second comes straight after it, well inside the
        // two-second window, and must finish the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
