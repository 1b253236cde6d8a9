/*
 * Drives the push SDK end to end under Robolectric by handing a built FCM data message straight to
 * FirebaseMessageReceiver. Each test then reads the one notification held by the shadow
 * NotificationManager and fires its content or action PendingIntent. It checks what the SDK
 * started, what it told its listeners, and which receipts reached the StubServer. start() points
 * the push API at a fresh stub server and clears the SDK's singletons before both SDK layers are
 * initialized, so nothing built for an earlier test's application survives. Work the SDK posts to
 * the main looper runs only when idle() is called, so awaitUntil alternates idling with short
 * sleeps.
 */
package com.cynovio.android.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.push.api.PushApiHosts
import com.cynovio.android.push.fcm.FirebaseMessageReceiver
import com.cynovio.android.push.listener.PushAction
import com.cynovio.android.push.listener.PushListener
import com.cynovio.android.push.listener.PushListenerManager
import com.cynovio.android.push.message.CynoVioPushMessage
import com.cynovio.android.push.notification.CynoVioNotification
import com.cynovio.android.push.notification.action.ProxyNotificationActionActivity
import com.cynovio.android.push.notification.content.ProxyNotificationContentActivity
import com.google.firebase.messaging.RemoteMessage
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

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class PushNotificationTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        // The forced URL must be set before initialization so that receipts sent by this test's
        // SDK go to this test's stub server.
        PushApiHosts.setForcedUrl(server.url())
        // Clears the state before initialize() so the notification singletons are rebuilt with
        // this test's application.
        PushTestSupport.resetNotificationState()
        CynoVioSdk.initialize(app)
        CynoVioPush.initialize("FCM", CynoVioPushConfiguration.newBuilder(app, APP_KEY).build())
    }

    @After
    fun stop() {
        // Undoes the override from start() before the server it points to is stopped.
        PushApiHosts.setForcedUrl(null)
        server.stop()
    }

    @Test
    fun aDataMessageShowsANotificationWithItsTitleAndButtonsAndSendsAReceivedReceipt() {
        // Without a clickAction the message carries the default buttons, OPEN_APP "Read now" and
        // DISMISS "Later", which is where the two expected action titles come from.
        deliver(message(clickAction = null))

        val notification = shownNotification()
        assertEquals("New chapter", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Chapter 12 is out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("Read now", "Later"), notification.actions.map { it.title.toString() })
        // Receipts are sent asynchronously because the message sets messageDeliveryReceipt to
        // "true", so the test polls. The receipt's data is the messageDeliveryReceiptData JSON,
        // which is why messageId reads "m-1".
        awaitUntil { server.backend.push.receipts.any { it.event == "RECEIVED" } }
        assertEquals("m-1", server.backend.push.receipts.first().receiptData.get("messageId").asString)
    }

    @Test
    fun tappingANotificationOpensItsClickActionTellsTheListenerAndSendsAnOpenedReceipt() {
        var clicked: CynoVioPushMessage? = null
        CynoVioNotification.setOnClickListener { clicked = it }
        deliver(message(clickAction = "drasavia://content/comic/12"))

        // Tapping the notification goes first to ProxyNotificationContentActivity. Robolectric
        // only records that start, so the test creates the activity from the recorded intent and
        // idles to let it work.
        shownNotification().contentIntent.send()
        val proxy = shadowOf(app).nextStartedActivity
        assertEquals(ProxyNotificationContentActivity::class.java.name, proxy.component!!.className)
        Robolectric.buildActivity(ProxyNotificationContentActivity::class.java, proxy).create()
        idle()

        // The proxy then starts an ACTION_VIEW intent whose data is the message's clickAction.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("drasavia://content/comic/12", opened.dataString)
        assertEquals("m-1", clicked!!.messageId)
        awaitUntil { server.backend.push.receipts.any { it.event == "OPENED" } }
        // Clears the click listener on the PushListenerManager singleton so it does not reach into
        // later tests.
        PushListenerManager.getInstance().setListener(PushListener.Type.CLICK_NOTIFICATION, null)
    }

    @Test
    fun aDismissButtonRemovesTheNotificationAndTellsTheActionListener() {
        var action: PushAction? = null
        CynoVioNotification.setOnActionListener { action = it }
        deliver(message(clickAction = null))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))

        // Fires the DISMISS button. Its handling finishes asynchronously, so the test waits for
        // the listener before checking.
        shownNotification().actions.single { it.title.toString() == "Later" }.actionIntent.send()
        awaitUntil { action != null }

        assertEquals(PushAction.ActionType.DISMISS, action!!.actionType)
        assertEquals("m-1", action!!.message.messageId)
        // Dismissing also cancels the notification, leaving the manager empty.
        assertTrue(manager.allNotifications.isEmpty())
        PushListenerManager.getInstance().setListener(PushListener.Type.RECEIVE_ACTION, null)
    }

    @Test
    fun aReplyButtonHandsTheTypedTextToTheActionListener() {
        var action: PushAction? = null
        CynoVioNotification.setOnActionListener { action = it }
        deliver(message(clickAction = null, buttons = """[{"buttonType":"REPLY","name":"Reply","hint":"Your answer"}]"""))

        val reply = shownNotification().actions.single()
        // Builds the fill-in intent the system would send, with "Thanks" stored under the action's
        // only RemoteInput result key. send(app, 0, typed) merges it into the action's intent.
        val typed = Intent().also { android.app.RemoteInput.addResultsToIntent(reply.remoteInputs, it,
            android.os.Bundle().apply { putCharSequence(reply.remoteInputs.single().resultKey, "Thanks") }) }
        reply.actionIntent.send(app, 0, typed)
        awaitUntil { action != null }

        assertEquals(PushAction.ActionType.REPLY, action!!.actionType)
        assertEquals("Thanks", action!!.userText.toString())
        PushListenerManager.getInstance().setListener(PushListener.Type.RECEIVE_ACTION, null)
    }

    @Test
    fun anOpenUrlButtonOpensItsLinkThroughTheProxyActivity() {
        deliver(message(clickAction = null, buttons = """[{"buttonType":"OPEN_URL","name":"Read","link":"drasavia://content/comic/12"}]"""))

        shownNotification().actions.single().actionIntent.send()
        // An OPEN_URL button also goes through a proxy activity, ProxyNotificationActionActivity,
        // which is created here from the recorded start so it can open the link.
        Robolectric.buildActivity(ProxyNotificationActionActivity::class.java, shadowOf(app).nextStartedActivity).create()
        idle()

        assertEquals("drasavia://content/comic/12", shadowOf(app).nextStartedActivity.dataString)
        // Opening the link also removes the notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    /**
     * Builds the FCM data map the SDK parses. richMessage wraps the buttons JSON, so each test
     * picks its own button set.
     */
    private fun message(clickAction: String?,
                        buttons: String = """[{"buttonType":"OPEN_APP","name":"Read now"},{"buttonType":"DISMISS","name":"Later"}]"""): RemoteMessage {
        val data = mutableMapOf(
            "title" to "New chapter",
            "body" to "Chapter 12 is out",
            "messageId" to "m-1",
            "richMessage" to """{"buttons":$buttons}""",
            "messageDeliveryReceipt" to "true",
            "messageDeliveryReceiptData" to """{"messageId":"m-1","sender":"push"}""",
        )
        // The key is left out entirely for null, so those messages take the no-link path.
        if (clickAction != null) data["clickAction"] = clickAction
        return RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build()
    }

    private fun deliver(message: RemoteMessage) {
        // setupService runs the service's lifecycle creation, then the message is handed over
        // directly without FCM. idle() runs whatever the service posted to the main looper.
        Robolectric.setupService(FirebaseMessageReceiver::class.java).onMessageReceived(message)
        idle()
    }

    private fun shownNotification(): Notification {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitUntil { manager.allNotifications.isNotEmpty() }
        // single() fails if more than one notification is showing, so each test expects exactly
        // one.
        return manager.allNotifications.single()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun awaitUntil(condition: () -> Boolean) {
        // Ten-second deadline: check throws IllegalStateException("timed out") once it passes.
        // Each round idles the main looper because the condition may wait on posted work, and
        // sleeps so background threads can progress.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    companion object {
        const val APP_KEY = "push-app-key"
    }
}
