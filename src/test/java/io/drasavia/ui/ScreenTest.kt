package io.drasavia.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.drasavia.core.BasePreferences
import io.drasavia.core.StoreInfo
import io.drasavia.testing.StubSession
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import java.time.Duration

/**
 * Screen tests run the app's own activities against the stub server (its address in the app's
 * server-domain setting) and follow the activities they start, as the start command does.
 */
abstract class ScreenTest {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected lateinit var server: StubServer
    protected val stack = ArrayDeque<ActivityController<out Activity>>()

    @Before
    fun startServer() {
        // The catalogue's links use the app's own scheme.
        System.setProperty("stub.scheme", StoreInfo.instance.prefixScheme)
        server = StubServer.start()
        BasePreferences.init(app)
        BasePreferences.base["server_domain"] = server.url()
        BasePreferences.base["max_reward_key"] = "stub-reward-unit"
        StubSession.online(app)
    }

    @After
    fun stopServer() {
        // The screens go, as with the process: an answer still in flight then lays out no view into the next test.
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    protected val top: Activity get() = stack.last().get()

    protected fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent(app, cls)): A {
        val controller = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().visible()
        stack.addLast(controller)
        return controller.get()
    }

    /** Runs the main looper and the app's background work for about [millis], starting what the app starts. */
    protected fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            shadowOf(app).nextStartedActivity?.let { next ->
                if (next.component != null) {
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(next.component!!.className) as Class<Activity>
                    stack.addLast(Robolectric.buildActivity(cls, next).setup().visible())
                }
            }
            while (stack.size > 1 && stack[stack.size - 2].get().isFinishing) stack.removeAt(stack.size - 2)
        } while (System.currentTimeMillis() < end)
    }

    /** Waits up to [millis] for [done], running the app meanwhile. */
    protected fun until(millis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) settle(100)
    }
}
