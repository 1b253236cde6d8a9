/*
 * Tests log delivery end to end against StubServers whose backend collects each posted log as a
 * JSON object. It covers CynoVioLogger through the SDK, CoreLogger instances with a filter and
 * offline storage, and AuditLogManager. The helpers record every server and CoreLogger they
 * create, so @After stops loggers, then servers, and clears the LoggingUrls forced URL. Sending
 * happens off the test thread, so tests wait by polling with waitFor or on latches counted down
 * from CoreLogger.Listener callbacks.
 */
package com.cynovio.android.logger

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.audit.AuditLogManager
import com.cynovio.android.logger.api.LoggingUrls
import com.cynovio.android.logger.filter.LogFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CynoVioLoggerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val servers = mutableListOf<StubServer>()
    private val loggers = mutableListOf<CoreLogger>()

    @After
    fun stop() {
        loggers.forEach { it.stop() }
        servers.forEach { it.stop() }
        LoggingUrls.setForcedUrl(null)
    }

    /**
     * Port 0 is the default. The offline test passes an earlier port to bring a server back at the
     * same URL.
     */
    private fun server(port: Int = 0) = StubServer.start(port).also { servers += it }

    private fun coreLogger(url: String, project: String) =
        CoreLogger(app, url, ApiVersion.V2, project, "1.0").also { loggers += it }

    /**
     * Unlike the other files' helpers, this only sleeps and never drains the main looper. It fails
     * through assertTrue after 10 s.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun aMessageWithUserFieldsArrivesAtTheLogServerWithTheFieldsFlattenedIntoTheLog() {
        val stub = server()
        LoggingUrls.setForcedUrl(stub.url())
        CynoVioSdk.initialize(app)
        CynoVioLogger.setUserField("user name", "reader-1")
        // "logLevel" clashes with a built-in field. The test expects it under reserved_logLevel
        // while the built-in logLevel stays INFO.
        CynoVioLogger.setUserField("logLevel", "shadowed")
        try {
            CynoVioLogger.initialize(CynoVioLoggerConfiguration.newBuilder().setAppKey("log-app-key").build())
            CynoVioLogger.info("chapter opened")
        } finally {
            CynoVioLogger.setUserField("user name", null)
            CynoVioLogger.setUserField("logLevel", null)
        }

        waitFor("the log") { stub.backend.logs.logs.isNotEmpty() }
        val log = stub.backend.logs.logs[0]
        assertEquals("chapter opened", log["body"].asString)
        assertEquals("INFO", log["logLevel"].asString)
        assertEquals("log-app-key", log["projectName"].asString)
        // The space in "user name" becomes an underscore in the flattened field.
        assertEquals("reader-1", log["user_name"].asString)
        assertEquals("shadowed", log["reserved_logLevel"].asString)
        // The user fields are flattened into the log, with no _userFields object left behind.
        assertFalse(log.has("_userFields"))
        assertEquals("v2", log["logVersion"].asString)
        assertEquals("cynovio-sdk", log["logSource"].asString)
        assertEquals("DEFAULT", log["logType"].asString)
        assertTrue(log["transactionID"].asString.isNotEmpty())
    }

    @Test
    fun aLogOfAFilteredLevelIsNotSent() {
        val stub = server()
        val filtered = CopyOnWriteArrayList<String>()
        val filteredSeen = CountDownLatch(1)
        val logger = coreLogger(stub.url(), "filtered")
        logger.addFilter(object : LogFilter {
            override fun isEnabled() = true
            // Returns 1 for levels below WARN and 0 otherwise, so DEBUG is reported to
            // onLogFiltered and ERROR is sent.
            override fun filter(log: LogData) = if (log.logLevel!!.isLessPriorityThan(LogLevel.WARN)) 1 else 0
        })
        logger.setListener(object : CoreLogger.Listener {
            override fun onLogAdded(log: LogData) {}
            override fun onLogSent(log: LogData) {}
            override fun onLogFiltered(log: LogData, filter: LogFilter) {
                filtered += log.body!!
                filteredSeen.countDown()
            }
            override fun onLogFailed(log: LogData, exception: Exception) {}
        })
        logger.start()

        logger.log(LogData().apply { setLogLevel(LogLevel.DEBUG); setBody("debug detail") })
        logger.log(LogData().apply { setLogLevel(LogLevel.ERROR); setBody("purchase failed") })

        waitFor("the error log") { stub.backend.logs.logs.isNotEmpty() }
        assertTrue(filteredSeen.await(10, TimeUnit.SECONDS))
        // Gives a wrongly sent debug log time to arrive before the exact list is compared.
        Thread.sleep(200)
        assertEquals(listOf("purchase failed"), stub.backend.logs.logs.map { it["body"].asString })
        assertEquals(listOf("debug detail"), filtered)
    }

    @Test
    fun withTheServerDownALogIsStoredAndSentWhenTheNetworkReturns() {
        val first = server()
        val url = first.url()
        // For a URL ending in ":12345/", substringAfterLast gives "12345/", and trimming "/"
        // leaves 12345.
        val port = url.substringAfterLast(':').trimEnd('/').toInt()
        // The server is stopped before the logger exists, so the first send fails and the log is
        // stored.
        first.stop()
        val saved = CountDownLatch(1)
        val sent = CountDownLatch(1)
        val logger = coreLogger(url, "offline")
        logger.setListener(object : CoreLogger.Listener {
            override fun onLogAdded(log: LogData) = saved.countDown()
            override fun onLogSent(log: LogData) = sent.countDown()
            override fun onLogFiltered(log: LogData, filter: LogFilter) {}
            override fun onLogFailed(log: LogData, exception: Exception) {}
        })
        logger.start()

        logger.log(LogData().apply { setLogLevel(LogLevel.WARN); setBody("read offline") })

        assertTrue(saved.await(10, TimeUnit.SECONDS))
        // Stored logs live under filesDir/cynovio/logger/<project>, one ".tlog" file each.
        val folder = File(app.filesDir, "cynovio/logger/offline")
        assertEquals(1, folder.listFiles { _, name -> name.endsWith(".tlog") }!!.size)

        val back = server(port)
        // The connectivity broadcast prompts a resend. Idling the main looper delivers it to
        // receivers registered there.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sent.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("read offline"), back.backend.logs.logs.map { it["body"].asString })
        // The stored file is removed once the log has been sent.
        waitFor("the stored file to go") { folder.listFiles { _, name -> name.endsWith(".tlog") }!!.isEmpty() }
    }

    @Test
    fun anAuditEntryGoesToTheLogServerUnderItsModuleTagWithItsFields() {
        val stub = server()
        LoggingUrls.setForcedUrl(stub.url())

        // The module tag is sent as projectName, and each map entry becomes a top-level field of
        // the log.
        AuditLogManager.getInstance(app).log("audit-test-module", LogLevel.ERROR, "token registration failed",
            mapOf("action" to "REGISTER", "pushType" to "FCM"))

        waitFor("the audit log") { stub.backend.logs.logs.isNotEmpty() }
        val log = stub.backend.logs.logs[0]
        assertEquals("audit-test-module", log["projectName"].asString)
        assertEquals("token registration failed", log["body"].asString)
        assertEquals("ERROR", log["logLevel"].asString)
        assertEquals("REGISTER", log["action"].asString)
        assertEquals("FCM", log["pushType"].asString)
    }
}
