package io.drasavia.ui.chapter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.drasavia.core.BasePreferences
import io.drasavia.testing.StubSession
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.Backend
import server.StubServer

/**
 * The viewer tests' common ground: the stub server, the app pointed at it with the shared content
 * key, a guest signed in, and a wait that lets the main looper and the app's network threads run.
 */
class ViewerTestSupport {
    val app: Application = ApplicationProvider.getApplicationContext()
    private val session = StubSession(app)
    val server: StubServer = session.server
    val member: Backend.Member = session.member

    init {
        BasePreferences.base["aes_secret_key"] = server.backend.viewer.contentKey
    }

    fun <T : Activity> open(cls: Class<T>, contentType: String, contentId: Int, chapterId: Int): ActivityController<T> =
        Robolectric.buildActivity(cls, Intent(app, cls)
            .putExtra("contentType", contentType)
            .putExtra("contentId", contentId)
            .putExtra("chapterId", chapterId)
            .putExtra("chapterFileSalesType", "product")).setup()

    /** Runs the main looper (and lets background calls finish) until done() holds, or fails after timeoutMs. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun stop() = session.close()
}
