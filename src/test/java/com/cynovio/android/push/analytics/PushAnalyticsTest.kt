/*
 * Covers the push analytics queue: moving events left behind by the older SDK, and FileQueue's own
 * persistence and capacity rules. The migration test writes a Java-serialized older AnalyticsEvent
 * into a FileQueue at the older path. It then initializes CynoVioPushAnalytics and polls until the
 * stub server holds the receipt and the old file is gone. The second test reopens a small queue to
 * check its entry count, free space and removal.
 */
package com.cynovio.android.push.analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cynovio.android.push.analytics.util.FileQueue
import com.cynovio.android.push.api.PushApiHosts
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import java.nio.file.Files
import com.pridalio.android.push.analytics.AnalyticsEvent as OldAnalyticsEvent

@RunWith(RobolectricTestRunner::class)
class PushAnalyticsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Nullable because only the migration test starts a server; stop() skips it otherwise.
     */
    private var server: StubServer? = null

    @After
    fun stop() {
        PushApiHosts.setForcedUrl(null)
        server?.stop()
    }

    @Test
    fun eventsLeftInTheOlderQueueReachThePushServerAndTheOlderQueueIsDeleted() {
        val stub = StubServer.start().also { server = it }
        PushApiHosts.setForcedUrl(stub.url())
        val oldQueue = File(app.filesDir, "toast/push/analytics-queue")
        FileQueue(oldQueue, 20480, true).apply {
            initialize()
            add(serialize(OldAnalyticsEvent("old-key", "2024-05-01T10:00:00.000+09:00", "OPENED", "FCM",
                """{"messageId":"m-old"}""", "REAL")))
            close()
        }

        CynoVioPushAnalytics.initialize(app)

        val end = System.currentTimeMillis() + 10_000
        // Waits for both conditions, because the receipt can arrive before the old file is deleted
        // or the other way round.
        while (stub.backend.push.receipts.isEmpty() || oldQueue.exists()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
        // single() also checks that the migrated event is sent only once.
        val receipt = stub.backend.push.receipts.single()
        assertEquals("old-key", receipt.appKey)
        assertEquals("OPENED", receipt.event)
        assertEquals("2024-05-01T10:00:00.000+09:00", receipt.eventDateTime)
        assertEquals("m-old", receipt.receiptData.get("messageId").asString)
    }

    @Test
    fun aFileQueueKeepsItsEntriesAcrossReopeningAndRefusesWhatExceedsItsCapacity() {
        val file = File(Files.createTempDirectory("queue").toFile(), "q")
        FileQueue(file, 32, false).apply {
            initialize()
            add(byteArrayOf(1, 2, 3))
            // Capacity is 32 bytes. After a 3-byte entry the 10-byte offer fits, and the 20-byte
            // offer returns false because too little space is left (worked below).
            assertTrue(offer(ByteArray(10)))
            assertFalse(offer(ByteArray(20)))
            close()
        }

        val reopened = FileQueue(file, 32, false).apply { initialize() }

        assertEquals(2, reopened.size())
        // Each entry costs its length plus 4 bytes: 3+4=7 and 10+4=14, leaving 32-7-14=11. That is
        // also why the 20-byte offer (24 bytes) was refused.
        assertEquals(32 - 7 - 14, reopened.remainingBytes())
        assertArrayEquals(byteArrayOf(1, 2, 3), reopened.poll())
        // poll() removed the first entry from the file itself, so a third instance sees only one
        // entry.
        assertEquals(1, FileQueue(file, 32, false).apply { initialize() }.size())
    }

    /**
     * Java serialization, the form in which the older queue stored its events.
     */
    private fun serialize(event: OldAnalyticsEvent): ByteArray =
        ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(event) } }.toByteArray()
}
