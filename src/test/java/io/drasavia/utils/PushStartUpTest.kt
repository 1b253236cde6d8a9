/*
 * Covers the push work that runs through MainActivity. One test checks that start-up registers the
 * Firebase token with the member's id and consent preferences. The other checks that a push
 * intent's extras lead MainActivity to start the content page. Setup mirrors PushAppTest: a
 * StubServer for the app and the push SDK, reset notification state, an initialized SDK and a
 * fixed token, plus a session prepared for the app before the main screen starts. After each test
 * the forced host is cleared and the server stopped. Results are waited for with the same
 * looper-draining awaitUntil.
 */
package io.drasavia.utils

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.push.PushTestSupport
import com.cynovio.android.push.ShadowFirebaseMessaging
import com.cynovio.android.push.api.PushApiHosts
import io.drasavia.R
import io.drasavia.core.BasePreferences
import io.drasavia.core.StoreInfo
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.main.MainActivity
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
import org.robolectric.annotation.Config
import server.StubServer

/**
 * The push jobs that go through the main screen: start-up registration with the member's id and
 * consents, and the main screen opening the content page a tapped message names (the tap itself:
 * PushAppTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class PushStartUpTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer
    /**
     * Read from resources on each use. The server stores tokens under this key.
     */
    private val appKey get() = app.getString(R.string.server_nhn_app_key)

    @Before
    fun start() {
        server = StubServer.start()
        BasePreferences.init(app)
        BasePreferences.base["server_domain"] = server.url()
        io.drasavia.testing.StubSession.online(app)
        PushApiHosts.setForcedUrl(server.url())
        PushTestSupport.resetNotificationState()
        CynoVioSdk.initialize(app)
        ShadowFirebaseMessaging.token = "fcm-app-token"
    }

    @After
    fun stop() {
        PushApiHosts.setForcedUrl(null)
        server.stop()
    }

    @Test
    fun startUpRegistersTheDeviceTokenWithTheMembersIdAndConsents() {
        // Set before the activity is built, because registration during start-up is what reads
        // these three preferences.
        UserPreference.userId = "1001"
        AppPreference.isMarketInfoAgree = true
        AppPreference.isNightNotify = false

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Registration may run more than once at start; wait for the one with the member's consents.
        awaitUntil { server.backend.push.token(appKey, "fcm-app-token")?.uid == "1001" }

        // awaitUntil has already seen this token, so the !! cannot fail here.
        val token = server.backend.push.token(appKey, "fcm-app-token")!!
        assertEquals("1001", token.uid)
        assertTrue(token.adAgreement)
        // isNightNotify false must arrive as nightAdAgreement false, separate from the general
        // consent above.
        assertFalse(token.nightAdAgreement)
        // The stored device token can trail the server's record, so it is awaited on its own.
        awaitUntil { AppPreference.deviceToken == "fcm-app-token" }
    }

    @Test
    fun theMainScreenOpensTheContentPageAPushTapNames() {
        val url = "${StoreInfo.instance.prefixScheme}://comic/12"
        // The same three extras the tap path in PushAppTest hands to MainActivity.
        val push = Intent().setClassName(app, MainActivity::class.java.name)
            .putExtra("GCM", true).putExtra("NOTIFICATION_PUSH_URL", url).putExtra("NOTIFICATION_PUSH_ID", "m-9")

        Robolectric.buildActivity(MainActivity::class.java, push).setup()
        idle()

        val content = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == "io.drasavia.ui.comic.ContentActivity" }
        // The 12 at the end of the URL must arrive as an int extra, not as a string.
        assertEquals(12, content.getIntExtra("contentId", 0))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 10 seconds, draining the main looper and sleeping 10 ms between checks, and
     * throws "timed out" past the deadline.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }
}
