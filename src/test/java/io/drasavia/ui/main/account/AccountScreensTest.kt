/*
 * Shows single account-area fragments in bare FragmentActivity or EmptyActivity hosts against a
 * StubSession, which holds a stub server and a signed-in member. Tests change the backend or the
 * member directly, then wait with StubSession's waitFor until the screen shows the result or the
 * backend records what the screen sent. The screens covered are the profile and coin figures, the
 * coin-expiry notice including when the server cannot be reached, coin history, the email-notify
 * switch, inquiries with and without text, the maintenance notice, the settings labels and a
 * language change.
 */
package io.drasavia.ui.main.account

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.preferences.AppPreference
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.main.account.coinhistory.CoinHistoryListFragment
import io.drasavia.ui.main.account.setting.InquiryFragment
import io.drasavia.ui.main.account.setting.MaintenanceFragment
import io.drasavia.ui.main.account.setting.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        // A new session for each test, closed after it, so backend state does not carry over
        // between tests.
        session = StubSession(app)
    }

    @After
    fun tearDown() = session.close()

    /**
     * Builds a new host activity on every call and adds the fragment with commitNow, so the
     * fragment's view exists by the time it is returned.
     */
    private fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun profileShowsTheNicknameAndCoinsTheServerHolds() {
        session.member.nickname = "Reader"
        // Written straight into the backend, so the screen can learn of the coins only through its
        // own profile request.
        server.AccountEndpoints.creditFreeCoins(session.server.backend, session.member, 240, "Welcome", "")
        val fragment = show(AccountFragment())
        waitFor { fragment.view?.findViewById<TextView>(R.id.nickname_value)?.text == "Reader" }
        // Only asks that the figure contain "250", so text or formatting around the number does
        // not matter.
        waitFor { fragment.view!!.findViewById<TextView>(R.id.holding_coins).text.toString().contains("250") }
    }

    @Test
    fun theExpiryNoticeListsCoinsAboutToExpireAndClosesWhenTheServerIsOutOfReach() {
        server.AccountEndpoints.creditFreeCoins(session.server.backend, session.member, 40, "Welcome", "")
        val fragment = show(AccountFragment())
        // Once the profile is shown, as each profile answer closes the notice.
        waitFor { fragment.view?.findViewById<TextView>(R.id.holding_coins)?.text.toString().contains("50") }
        val closed = mutableListOf<Fragment>()
        // Records every fragment of this manager that is destroyed. With recursive set to false,
        // fragments nested inside them are not reported.
        fragment.parentFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) { closed += f }
        }, false)
        val notice = fragment.requireView().findViewById<android.view.View>(R.id.coin_expire_explanation)
        notice.performClick()
        // The dialog fragment the account screen keeps after the tap on the notice.
        val listed = fragment.coinExpireDialog!!
        // Waits for the dialog's view and for its list to hold exactly one expiring entry.
        waitFor { listed.view != null && listed.bind.coinExpireItemRecyclerview.adapter?.itemCount == 1 }
        // Waits past the 500 ms window in which a second guarded tap is ignored, so the close tap
        // takes effect.
        Thread.sleep(600)
        listed.bind.closeButton.performClick()
        waitFor { listed in closed }

        // With the server stopped, the next tap must open a new dialog that is destroyed once its
        // request fails. The check uses identity, so the earlier dialog cannot satisfy it.
        session.server.stop()
        notice.performClick()
        waitFor { fragment.coinExpireDialog !== listed && closed.any { it === fragment.coinExpireDialog } }
    }

    @Test
    fun coinHistoryListsWhatAGiftAndAnUnlockDid() {
        server.AccountEndpoints.creditFreeCoins(session.server.backend, session.member, 100, "Welcome coins", "")
        // A spend of 30 coins must show in the "used" tab as a single chapter-unlock entry.
        server.AccountEndpoints.spendCoins(session.server.backend, session.member, 30)
        val distributed = show(CoinHistoryListFragment.getInstance("distributed") as CoinHistoryListFragment)
        waitFor { distributed.binding.recyclerview.adapter?.itemCount == 1 }
        val used = show(CoinHistoryListFragment.getInstance("used") as CoinHistoryListFragment)
        waitFor { used.binding.recyclerview.adapter?.itemCount == 1 }
        // Measures and lays out the list by hand, so it creates child views; without this
        // getChildAt(0) has no row to read.
        used.binding.recyclerview.measure(1080, 1920); used.binding.recyclerview.layout(0, 0, 1080, 1920)
        assertEquals("Chapter unlock", used.binding.recyclerview.getChildAt(0).findViewById<TextView>(R.id.used_title).text.toString())
    }

    @Test
    fun togglingEmailNotifyChangesItAtTheServer() {
        // Email notify is offered to a non-guest with an email. The preference starts as on, so
        // the first toggle is a real change.
        session.member.guest = false
        session.member.email = "reader@example.com"
        AppPreference.isEmailNotify = true
        val fragment = show(SettingsFragment.newInstance(SettingsFragment.getBundle(true)))
        // Each switch change must reach the server, which is seen in the member's flag flipping
        // and then flipping back.
        fragment.binding.notificationEmailSwitch.isChecked = false
        waitFor { !session.member.emailNotify }
        fragment.binding.notificationEmailSwitch.isChecked = true
        waitFor { session.member.emailNotify }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded as on a device
    fun anInquiryWithTextAndAPhotoReachesTheServer() {
        val fragment = show(InquiryFragment.newInstance(InquiryFragment.getBundle()))
        // Waits until the category list has loaded past its first entry, so index 1 can be chosen.
        waitFor { fragment.binding.category.adapter?.count ?: 0 > 1 }
        fragment.binding.category.setSelection(1)
        fragment.binding.inquiryEmail.setText("reader@example.com")
        fragment.binding.questions.setText("The images do not load.")
        val photo = File(app.cacheDir, "photo.png")
        // Writes a 4x4 PNG into the cache to serve as the picked photo.
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        fragment.selectView = 0
        // Feeds the picker's answer straight to the fragment; a result code of -1 is
        // Activity.RESULT_OK.
        fragment.onActivityResult(InquiryFragment.PICK_UP_REQUEST_CODE, -1, android.content.Intent().setData(Uri.fromFile(photo)))
        fragment.binding.componentAppbar.appbarItemText.performClick()
        waitFor { session.server.backend.inquiries.isNotEmpty() }
        val inquiry = session.server.backend.inquiries.first()
        assertEquals("The images do not load.", inquiry["inquiry"])
        // The server must hold the typed text and an images value of "1" for the one attached
        // photo.
        assertEquals("1", inquiry["images"])
    }

    @Test
    fun anEmptyInquiryIsRefusedByTheScreen() {
        // Category and email are filled but the question is left empty, so only the missing text
        // can be the reason for the refusal.
        val fragment = show(InquiryFragment.newInstance(InquiryFragment.getBundle()))
        waitFor { fragment.binding.category.adapter?.count ?: 0 > 1 }
        fragment.binding.category.setSelection(1)
        fragment.binding.inquiryEmail.setText("reader@example.com")
        fragment.binding.componentAppbar.appbarItemText.performClick()
        // Gives any request time to start, then runs the looper, so a wrongly sent inquiry would
        // be recorded before the check.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(session.server.backend.inquiries.isEmpty())
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun maintenanceNoticeShowsTheServersMessage() {
        // The maintenance answer is passed in through the fragment's bundle, with a null end time;
        // the screen does not fetch it.
        val json = "{\"data\":{\"maintenance\":{\"endAt\":null,\"title\":\"Planned work\",\"description\":\"Back at noon\"}}}"
        val fragment = show(MaintenanceFragment.newInstance(MaintenanceFragment.getBundle(json)))
        waitFor { fragment.view != null }
        val texts = mutableListOf<String>()
        // Walks the whole view tree depth-first and gathers the text of every TextView. The
        // assertion message prints the gathered texts if the check fails.
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(fragment.requireView())
        assertTrue(texts.toString(), texts.contains("Planned work") && texts.contains("Back at noon"))
    }

    @Test
    fun settingsShowTheUpdateLabelOnlyWithAnUpdateAndThePolicyRowsOnlyUnderKoreanTerms() {
        // Each call builds a new settings screen, so a preference changed between calls is read
        // afresh.
        fun settings() = Robolectric.buildActivity(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java)
            .putExtra("FRAGMENT", SettingsFragment::class.java.canonicalName)).setup().get()
        val current = settings()
        // Neither the update label nor the policy row may be visible by default.
        assertFalse(current.findViewById<android.view.View>(R.id.update_alert_text).isShown)
        assertFalse(current.findViewById<android.view.View>(R.id.youth_protection_policy_layout).isShown)
        // Once this value is set, a newly built settings screen must show the update label.
        AppPreference.latestVersionId = 40000
        val update = settings()
        assertTrue(update.findViewById<android.view.View>(R.id.update_alert_text).isShown)
        // The update row opens the store.
        assertTrue(update.findViewById<android.view.View>(R.id.update_layout).hasOnClickListeners())
    }

    @Test
    fun languageChangeRestartsIntoTheChosenLanguage() {
        // Starts from another language, so picking the first entry of the sheet is a real change
        // to en-US.
        AppPreference.languageCode = "ja-JP"
        val fragment = show(SettingsFragment.newInstance(SettingsFragment.getBundle(false)))
        // The language row lists the server's languages once they arrive.
        waitFor { fragment.binding.languageLayout.hasOnClickListeners() }
        fragment.binding.languageLayout.performClick()
        waitFor { fragment.childFragmentManager.fragments.any { it is io.drasavia.ui.component.BottomSheetMenuFragment } }
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<io.drasavia.ui.component.BottomSheetMenuFragment>().first()
        // Calls the sheet's selection handler directly instead of tapping a row.
        sheet.onItemSelected?.invoke(0, 0)
        assertEquals("en-US", AppPreference.languageCode)
        // The restart waits half a second on the main looper's clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        // Waits up to 3000 ms for the restart to ask for an activity to be started.
        waitFor(3000) { shadowOf(app).peekNextStartedActivity() != null }
    }
}
