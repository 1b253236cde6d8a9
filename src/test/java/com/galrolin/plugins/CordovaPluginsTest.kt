/*
 * Launches MainActivity under Robolectric and calls its plugins through CordovaPage, the same way
 * the page's JavaScript reaches them. One test forces the logger URL to the stub server, sets a
 * user field from the page, and logs through the plugin's static info(). It then waits for the log
 * on the server and checks its fields. The other test launches with a data URI and checks the
 * event the Singular plugin logs and the deep link it returns. Launched activities are kept so
 * stop() can take each through pause, stop and destroy before the server stops.
 */
package com.galrolin.plugins

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cynovio.android.logger.api.LoggingUrls
import com.galrolin.plugins.toastLogger.ToastLoggerPlugin
import com.wisdomhouse.galrolin.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import server.StubServer

/**
 * The plugins in their host activity, called as the launch page's JavaScript calls them (through
 * Cordova's bridge and plugin manager, see [CordovaPage]).
 */
@RunWith(RobolectricTestRunner::class)
class CordovaPluginsTest {
    /**
     * Started in an initializer, so each test instance JUnit creates gets its own server.
     */
    private val server = StubServer.start()
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun stop() {
        activities.forEach { it.pause().stop().destroy() }
        server.stop()
        LoggingUrls.setForcedUrl(null)
    }

    /**
     * setup() takes the activity through create, start and resume, so the WebView and its bridge
     * exist before CordovaPage searches for them.
     */
    private fun launch(intent: Intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)) =
        CordovaPage(Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { activities += it }.get())

    /**
     * Unlike the other waits here it does not idle the main looper; it only gives other threads
     * time.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun loggerUserFieldsFromThePageAndAnInfoLogReachTheLogServer() {
        LoggingUrls.setForcedUrl(server.url())
        val page = launch()

        page.exec("ToastLoggerPlugin", "setUserField", "ToastLoggerPlugin1", """[{"reader id":"r-7"}]""")
        ToastLoggerPlugin.info("viewer opened")

        // "ssuccess" is the string "success", since 's' marks a string payload.
        assertEquals(CordovaPage.Result("ToastLoggerPlugin1", true, "ssuccess"), page.result("ToastLoggerPlugin1"))
        waitFor("the log") { server.backend.logs.logs.isNotEmpty() }
        val log = server.backend.logs.logs[0]
        assertEquals("viewer opened", log["body"].asString)
        assertEquals("INFO", log["logLevel"].asString)
        // The page's key "reader id" arrives on the server as "reader_id".
        assertEquals("r-7", log["reader_id"].asString)
        assertEquals("GOOGLE", log["platform"].asString)
    }

    @Test
    fun singularEventActionsPassTheirNameAndFieldsOnAndTheLaunchLinkIsTheDeeplink() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .setData(Uri.parse("galrolin://content/12"))
        val page = launch(intent)
        // Clears launch-time logs so only events from the exec calls below are compared.
        ShadowLog.clear()

        page.exec("SingularPlugin", "sendContentView", "SingularPlugin1", """[12, 34, "scroll", "Night Walk"]""")
        page.exec("SingularPlugin", "getDeeplink", "SingularPlugin2", "[]")

        val events = ShadowLog.getLogsForTag("Singular").map { it.msg }
        // The four positional arguments become comicId, chapterId, view_method and title, in that
        // order.
        assertEquals(listOf("""event content_view {"comicId":12,"chapterId":34,"view_method":"scroll","title":"Night Walk"}"""), events)
        // This payload is JSON passed through as it is, so it parses directly.
        val deeplink = JSONObject(page.result("SingularPlugin2")!!.payload)
        assertEquals("galrolin://content/12", deeplink.getString("deeplink"))
        assertEquals(false, deeplink.getBoolean("isDeferred"))
    }
}
