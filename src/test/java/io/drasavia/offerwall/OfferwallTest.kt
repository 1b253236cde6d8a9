/*
 * Opens the offerwall link from a DebugActivity, with a StubSession serving the backend. A member
 * gets OfferWallDialog. Its ad button records a tapjoy entry at the stub server and then shows a
 * not-available toast. Its card button starts EmptyActivity on the pointpark page. A guest gets a
 * different dialog instead.
 */
package io.drasavia.offerwall

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.core.OfferWallDialog
import io.drasavia.core.StoreInfo
import io.drasavia.debug.DebugActivity
import io.drasavia.preferences.UserPreference
import io.drasavia.testing.StubSession
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.utils.openScheme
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The offerwall, opened by its link as the unlock dialog and the app bar open it. */
@RunWith(RobolectricTestRunner::class)
class OfferwallTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var session: StubSession

    @Before
    fun start() {
        session = StubSession(app)
    }

    @After
    fun stop() = session.close()

    /**
     * Builds a visible DebugActivity as the host, opens the link and idles the main looper, so the
     * dialog is shown before the test looks for it.
     */
    private fun openOfferwall(): android.app.Activity {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().visible().get()
        // The link uses the app's own scheme prefix, the same one the stub catalogue is given.
        activity.openScheme("${StoreInfo.instance.prefixScheme}://offerwall")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aMemberOpensTheAdOfferwallThroughTheStandIn() {
        // Set after the session has signed in as a guest, so this test acts as a member.
        UserPreference.isGuest = false
        openOfferwall()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is OfferWallDialog)
        dialog.findViewById<TextView>(R.id.offerwall_ad_btn).performClick()
        // The server entry and the toast complete at different times, so each is waited for on its
        // own.
        StubSession.waitFor { session.member.userId in session.server.backend.extras.tapjoyEntries }
        StubSession.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.offerwall_not_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCardOfferwallOpensThePointparkPageInTheWebView() {
        UserPreference.isGuest = false
        val activity = openOfferwall()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.offerwall_card_btn).performClick()
        var started: android.content.Intent? = null
        // nextStartedActivity hands each intent out only once, so the intent is kept in started as
        // soon as it appears.
        StubSession.waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(EmptyActivity::class.java.name, started!!.component!!.className)
        // The URL must begin with the stub server's address followed by offerwall/pointpark/.
        assertTrue(started!!.getStringExtra("URL")!!.startsWith(session.server.url() + "offerwall/pointpark/"))
    }

    @Test
    fun aGuestIsAskedToSignInInstead() {
        UserPreference.isGuest = true
        openOfferwall()
        val dialog = ShadowDialog.getLatestDialog()
        // A guest sees a dialog that is showing but is not the offerwall.
        assertFalse(dialog is OfferWallDialog)
        assertTrue(dialog.isShowing)
    }
}
