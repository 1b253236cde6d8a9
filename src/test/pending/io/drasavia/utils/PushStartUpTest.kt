package io.drasavia.utils

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.push.CynoVioPush
import com.cynovio.android.push.CynoVioPushConfiguration
import com.cynovio.android.push.PushTestSupport
import com.cynovio.android.push.ShadowFirebaseMessaging
import com.cynovio.android.push.api.PushApiHosts
import com.cynovio.android.push.fcm.FirebaseMessageReceiver
import com.cynovio.android.push.notification.content.ProxyNotificationContentActivity
import com.google.firebase.messaging.RemoteMessage
import io.drasavia.R
import io.drasavia.core.BasePreferences
import io.drasavia.core.StoreInfo
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * consents, and a tap opening the content page the message names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class PushStartUpTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer
    private val appKey get() = app.getString(R.string.server_nhn_app_key)

    @Before
    fun start() {
        server = StubServer.start()
        BasePreferences.init(app)
        BasePreferences.base["server_domain"] = server.url()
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
        UserPreference.userId = "1001"
        AppPreference.isMarketInfoAgree = true
        AppPreference.isNightNotify = false

        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitUntil { server.backend.push.token(appKey, "fcm-app-token") != null }

        val token = server.backend.push.token(appKey, "fcm-app-token")!!
        assertEquals("1001", token.uid)
        assertTrue(token.adAgreement)
        assertFalse(token.nightAdAgreement)
        awaitUntil { AppPreference.deviceToken == "fcm-app-token" }
    }

    @Test
    fun tappingANotificationOpensTheContentPageItNamesAndSendsAnOpenedReceipt() {
        initialize("1004")
        app.initCommonPush()
        deliver(message("${StoreInfo.instance.prefixScheme}://comic/12"))

        shownNotification().contentIntent.send()
        val proxy = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(ProxyNotificationContentActivity::class.java, proxy).create()
        idle()
        val main = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == MainActivity::class.java.name }
        assertEquals("${StoreInfo.instance.prefixScheme}://comic/12", main.getStringExtra("NOTIFICATION_PUSH_URL"))
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        idle()

        val content = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == "io.drasavia.ui.comic.ContentActivity" }
        assertEquals(12, content.getIntExtra("contentId", 0))
        awaitUntil { server.backend.push.receipts.any { it.event == "OPENED" } }
    }

    private fun initialize(userId: String) {
        CynoVioSdk.setUserId(userId)
        CynoVioPush.initialize("FCM", CynoVioPushConfiguration.newBuilder(app, appKey).build())
    }

    private fun message(clickAction: String): RemoteMessage = RemoteMessage.Builder("sender@fcm.googleapis.com")
        .setData(mapOf(
            "title" to "New chapter",
            "body" to "Chapter 12 is out",
            "messageId" to "m-9",
            "clickAction" to clickAction,
            "messageDeliveryReceipt" to "true",
            "messageDeliveryReceiptData" to """{"messageId":"m-9"}""",
        )).build()

    private fun deliver(message: RemoteMessage) {
        Robolectric.setupService(FirebaseMessageReceiver::class.java).onMessageReceived(message)
        idle()
    }

    private fun shownNotification(): Notification {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitUntil { manager.allNotifications.isNotEmpty() }
        return manager.allNotifications.last()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }
}
