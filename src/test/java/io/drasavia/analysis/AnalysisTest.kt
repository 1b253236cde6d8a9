package io.drasavia.analysis

import io.drasavia.preferences.AppPreference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnalysisTest {

    @Test
    fun screenAndClickLogsGoToTheServerOfTheServerDomainSetting() {
        val hits = LinkedBlockingQueue<Pair<String, Map<String, String>>>()
        val server = StubServer.start()
            .route("GET", "m") { hits.add("m" to HashMap(it.params)); "" }
            .route("GET", "cc") { hits.add("cc" to HashMap(it.params)); "" }
        try {
            AppPreference.setServerDomain(server.url())

            lcs(LCS.HOME, comicId = 7)
            val (screenPath, screen) = hits.poll(10, TimeUnit.SECONDS)!!
            assertEquals("m", screenPath)
            assertEquals(listOf(LCS.HOME.fullPath, "7", AppPreference.uuid), listOf(screen["u"], screen["TID"], screen["UUID"]))

            // A click carries the screen last logged as its referer.
            nclick(NClick.PUSH, contentId = 3)
            val (clickPath, click) = hits.poll(10, TimeUnit.SECONDS)!!
            assertEquals("cc", clickPath)
            assertEquals(listOf(NClick.PUSH.fullPath, LCS.HOME.screen, "3"), listOf(click["a"], click["e"], click["i"]))
        } finally {
            server.stop()
        }
    }
}
