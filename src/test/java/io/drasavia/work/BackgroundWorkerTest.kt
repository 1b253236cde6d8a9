/*
 * Runs BackgroundWorker synchronously under Robolectric against a fresh StubSession whose member
 * has comic/101 subscribed, with the library update push switched on, and checks what it posted
 * through the shadow NotificationManager. runWorker builds the worker's parameters by hand and
 * calls doWork directly, so those tests involve no WorkManager scheduling. The session is closed
 * after each test.
 */
package io.drasavia.work

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import io.drasavia.preferences.AppPreference
import io.drasavia.testing.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

/** The library update push (BackgroundWorker) against the stub server. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var session: StubSession
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun start() {
        session = StubSession(app)
        session.server.backend.content.wallet(session.member).subscribed.add("comic/101")
        AppPreference.isLibraryUpdatePush = true
    }

    @After
    fun stop() = session.close()

    private fun runWorker() {
        // A random work id with empty input; the two trailing lambdas answer progress and
        // foreground updates with futures that are already complete.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> com.google.common.util.concurrent.Futures.immediateVoidFuture() }, { _, _, _ -> com.google.common.util.concurrent.Futures.immediateVoidFuture() })
        BackgroundWorker(app, params).doWork()
    }

    @Test
    fun aNewChapterOfASubscribedTitleIsNotifiedOnceADay() {
        session.server.backend.extras.publish("comic/101")
        runWorker()
        // Polls because the notification may be posted after doWork returns.
        StubSession.waitFor { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Harbor Lights has a new chapter.", shown.extras.getString("android.text"))
        // A successful push stores a nonzero sendUpdatePushTime.
        assertTrue(AppPreference.sendUpdatePushTime > 0)

        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        session.server.backend.extras.publish("comic/101")
        runWorker()
        // An absence can't be polled for, so this waits a fixed time and drains the main looper
        // before asserting that nothing was posted.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun theAppStartSchedulesTheUpdatePush() {
        // Exactly one work entry must exist under that unique name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("library_update_push").get().size)
    }

    @Test
    fun noTitleNewerThanTheLastPushPostsNothing() {
        // 2 * 24 * 3600 * 1000 = 172,800,000 ms, so the last push is set two days back. Nothing is
        // published in this test, so the run must post nothing.
        AppPreference.sendUpdatePushTime = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L
        runWorker()
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
