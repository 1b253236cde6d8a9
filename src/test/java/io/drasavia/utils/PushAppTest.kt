/*
 * Exercises the app's push helpers against StubServer, whose backend records tokens, tags and
 * receipts per app key: registerToastTokenDefault, initCommonPush, logoutUnregisterToken and
 * removeTagsAndAddToastNotificationTags. Before each test, the preferences and the push SDK's API
 * host are pointed at the server, notification state is reset, the SDK is initialized, and the
 * Firebase shadow is given a fixed token. After each test, the forced host is cleared and the
 * server stopped. Each test first calls initialize with its own user id and only then the helper
 * it checks. Results are polled with awaitUntil, which drains the main looper between checks,
 * because the SDK's requests complete later than the calls that start them.
 */
package io.drasavia.utils

import android.app.Activity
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
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The app's use of the push SDK (utils/InitToastPush): consent changes re-register the token,
 * notifications show with the app's options and channel, a tap on a message naming an app target
 * goes to the main screen's push path, signing in tags the member, and sign-out unregisters the
 * token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class PushAppTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer
    /**
     * A getter, so the resource is read on each use. The server keys stored tokens and tags by
     * this value.
     */
    private val appKey get() = app.getString(R.string.server_nhn_app_key)

    @Before
    fun start() {
        server = StubServer.start()
        // BasePreferences must be initialized before its base map is written.
        BasePreferences.init(app)
        BasePreferences.base["server_domain"] = server.url()
        // Sends the push SDK's API calls to the same server, so its backend.push records can be
        // asserted.
        PushApiHosts.setForcedUrl(server.url())
        PushTestSupport.resetNotificationState()
        CynoVioSdk.initialize(app)
        // Every registration in these tests sends this token, which is the key the assertions look
        // it up by.
        ShadowFirebaseMessaging.token = "fcm-app-token"
    }

    @After
    fun stop() {
        PushApiHosts.setForcedUrl(null)
        server.stop()
    }

    @Test
    fun changingMarketingConsentUpdatesTheTokensAgreement() {
        initialize("1002")
        AppPreference.isMarketInfoAgree = true
        app.registerToastTokenDefault()
        // Waits for true, not just for a token, so the first registration is known to carry the
        // consent.
        awaitUntil { server.backend.push.token(appKey, "fcm-app-token")?.adAgreement == true }

        AppPreference.isMarketInfoAgree = false
        app.registerToastTokenDefault()

        // The token already exists from the first registration, so only the changed flag shows
        // that re-registering sent the new consent.
        awaitUntil { server.backend.push.token(appKey, "fcm-app-token")?.adAgreement == false }
    }

    @Test
    fun aMessageShowsInTheForegroundWithTheAppsPushIcon() {
        initialize("1003")
        app.initCommonPush()
        // Setting up an activity gives the app a resumed screen, so the message arrives while the
        // app is in the foreground.
        Robolectric.buildActivity(Activity::class.java).setup()

        deliver(message("${StoreInfo.instance.prefixScheme}://comic/12"))

        val notification = shownNotification()
        assertEquals("New chapter", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(R.drawable.ic_toast_push, notification.smallIcon.resId)
        // The channel must exist under this id after initCommonPush and delivery, or it is null.
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel("main_notification_channel") != null)
    }

    @Test
    fun tappingAMessageNamingAnAppTargetOpensItThroughTheMainScreensPushPath() {
        initialize("1004")
        app.initCommonPush()
        deliver(message("${StoreInfo.instance.prefixScheme}://comic/12"))

        // Sending the content intent queues the SDK's proxy activity. Robolectric does not start
        // activities itself, so that intent is fed to buildActivity to run it.
        shownNotification().contentIntent.send()
        Robolectric.buildActivity(ProxyNotificationContentActivity::class.java, shadowOf(app).nextStartedActivity).create()
        idle()

        // generateSequence ends at the first null, so first throws NoSuchElementException if
        // MainActivity was never started. Other started intents are skipped.
        val main = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == "io.drasavia.ui.main.MainActivity" }
        assertTrue(main.getBooleanExtra("GCM", false))
        assertEquals("${StoreInfo.instance.prefixScheme}://comic/12", main.getStringExtra("NOTIFICATION_PUSH_URL"))
        // "m-9" is the messageId from the message's data, handed on to the main screen.
        assertEquals("m-9", main.getStringExtra("NOTIFICATION_PUSH_ID"))
        // The tap must also be reported to the server as an OPENED receipt.
        awaitUntil { server.backend.push.receipts.any { it.event == "OPENED" } }
    }

    @Test
    fun signingInTagsTheMemberWithTheLanguageAndStoreTags() {
        initialize("1006")

        removeTagsAndAddToastNotificationTags()

        // Tags are stored under "appKey|userId". Waiting for two entries before comparing the set
        // avoids checking a half-finished update.
        awaitUntil { server.backend.push.tags["$appKey|1006"]?.size == 2 }
        assertEquals(setOf(StoreInfo.EnableLanguageCode.KR.tag, StoreInfo.instance.pushStoreTag), server.backend.push.tags["$appKey|1006"])
    }

    @Test
    fun signOutUnregistersTheToken() {
        initialize("1005")
        app.registerToastTokenDefault()
        // The registered token is kept as the app's device token once registration completes.
        awaitUntil { AppPreference.deviceToken == "fcm-app-token" && server.backend.push.token(appKey, "fcm-app-token") != null }

        // Runs only after the device token is stored, so there is a registered token to remove.
        app.logoutUnregisterToken()

        awaitUntil { server.backend.push.token(appKey, "fcm-app-token") == null }
    }

    private fun initialize(userId: String) {
        // The user id is set on the SDK before push is initialized with the app key.
        CynoVioSdk.setUserId(userId)
        CynoVioPush.initialize("FCM", CynoVioPushConfiguration.newBuilder(app, appKey).build())
    }

    /**
     * The title and messageId come back in the assertions, as the notification title and the
     * NOTIFICATION_PUSH_ID extra. clickAction is the app-scheme URL the tap should open.
     */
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
        // setupService creates the receiver, and onMessageReceived is called on it directly.
        // Idling then runs whatever it posted to the main looper.
        Robolectric.setupService(FirebaseMessageReceiver::class.java).onMessageReceived(message)
        idle()
    }

    private fun shownNotification(): Notification {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitUntil { manager.allNotifications.isNotEmpty() }
        // last() is the most recently posted notification.
        return manager.allNotifications.last()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 10 seconds. It runs the main looper's queued tasks and sleeps 10 ms between
     * checks, and check throws IllegalStateException with "timed out" once the deadline passes.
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
