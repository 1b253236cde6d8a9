/*
 * Drives the debug screen and the local mock mode through ScreenTest's launch, settle and until
 * helpers. Each test opens an activity, acts on one view, then polls until the app reacts. The
 * reactions checked are a notification that opens the debug screen, a server choice stored in
 * AppPreference, and a maintenance answer that opens a notice. The last two tests check that home
 * and the dormant button are answered from bundled resources without the stub server seeing the
 * request.
 */
package io.drasavia.debug

import android.app.NotificationManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.network.Api
import io.drasavia.network.base.BaseApi
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.serverDomain
import io.drasavia.ui.ScreenTest
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.activity.SplashActivity
import io.drasavia.ui.component.BottomSheetMenuFragment
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.setting.MaintenanceFragment
import io.drasavia.ui.main.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The debug screen and the local mock mode (answers from res/raw). */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest : ScreenTest() {

    /**
     * The activity is settled first so that the fragment exists in debugActContainer before it is
     * looked up; the cast fails if another fragment is there.
     */
    private fun debugFragment(): DebugControllFragment {
        val activity = launch(DebugActivity::class.java)
        settle(200)
        return activity.supportFragmentManager.findFragmentById(R.id.debugActContainer) as DebugControllFragment
    }

    @Test
    fun theStartPostsTheDebugNotificationWhoseButtonOpensTheDebugScreen() {
        launch(SplashActivity::class.java)
        settle(300)
        // single() fails unless exactly one notification was posted during the splash start.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // the shade inflates the notification's own layout; a tap on its button sends the PendingIntent set on it
        posted.contentView.apply(app, FrameLayout(app)).findViewById<Button>(R.id.debug_notification_btn_debug_activity).performClick()
        until { top is DebugActivity }
        assertTrue(top is DebugActivity)
    }

    @Test
    fun choosingAServerChangesTheServerDomainSetting() {
        val fragment = debugFragment()
        fragment.requireView().findViewById<Button>(R.id.debug_act_server_btn).performClick()
        settle(300)
        // The bottom sheet is added with the menu resource id, turned into a string, as its tag.
        val sheet = fragment.childFragmentManager.findFragmentByTag(R.menu.bottom_menu_server_item.toString()) as BottomSheetMenuFragment
        assertEquals(listOf("REAL", "LOCAL (res/raw)"), sheet.adapter.items.map { it.title })
        // Position 1 is the second entry, LOCAL (res/raw), in the list asserted just above.
        sheet.adapter.itemClickListener!!.invoke(1)
        assertEquals(BaseApi.Companion.ServerDomain.LOCAL.domain, AppPreference.serverDomain)
    }

    @Test
    fun inMaintenanceModeTheNextRequestOpensTheMaintenanceNotice() {
        val fragment = debugFragment()
        fragment.requireView().findViewById<SwitchCompat>(R.id.debug_maintenance_mode).performClick()
        assertTrue(AppPreference.isDebugMaintenanceMode())
        // The first send is awaited only until a maintenance time is recorded; the second send is
        // the one awaited to bring up EmptyActivity.
        Api.service.getConfig().send()
        until { AppPreference.lastRequestMaintenanceTime > 0 }
        Api.service.getConfig().send()
        until { top is EmptyActivity }
        val started = top.intent
        // The notice is EmptyActivity hosting MaintenanceFragment, which is named by its canonical
        // class name in the FRAGMENT extra.
        assertEquals(MaintenanceFragment::class.java.canonicalName, started.getStringExtra("FRAGMENT"))
        assertTrue(started.getStringExtra("MAINTENANCEINFO")!!.contains("The service is under maintenance"))
    }

    @Test
    fun withTheLocalServerHomeLoadsFromRes() {
        AppPreference.setServerDomain(BaseApi.Companion.ServerDomain.LOCAL.domain)
        AppPreference.showOnboarding = false
        val main = launch(MainActivity::class.java)
        // The home fragment is found by the bottom navigation item id, turned into a string, as
        // its tag.
        val home = main.supportFragmentManager.findFragmentByTag(R.id.homeNavigation.toString()) as HomeFragment
        val list: RecyclerView = home.binding.layoutRecyclerview.recyclerview
        until { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount)
        // The stub backend's member map stays empty, so the four items did not come through the
        // stub server.
        assertTrue(server.backend.members.isEmpty())
    }

    @Test
    fun withTheLocalServerTheDormantButtonIsAnsweredFromRes() {
        AppPreference.setServerDomain(BaseApi.Companion.ServerDomain.LOCAL.domain)
        val fragment = debugFragment()
        fragment.requireView().findViewById<Button>(R.id.dormant_member).performClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.debug_dormant_member), ShadowToast.getTextOfLatestToast())
        // None of the recorded server requests mentions dormant, so the toast came from the local
        // answer.
        assertTrue(server.requests.none { it.contains("dormant") })
    }
}
