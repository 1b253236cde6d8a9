/*
 * Checks that screen logs (lcs) and click logs (nclick) go to the server set as AppPreference's
 * server domain. Hits are read from the stub's beacon queue. A screen hit on path "m" carries u,
 * TID and UUID, and a click hit on "cc" carries the screen last logged as e.
 */
package io.drasavia.analysis

import io.drasavia.preferences.AppPreference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnalysisTest {

    @Test
    fun screenAndClickLogsGoToTheServerOfTheServerDomainSetting() {
        val server = StubServer.start()
        // A blocking queue: poll waits up to ten seconds and returns null on timeout, which the !!
        // turns into a failure.
        val hits = server.backend.logs.beacons
        try {
            AppPreference.setServerDomain(server.url())

            lcs(LCS.HOME, comicId = 7)
            val screen = hits.poll(10, TimeUnit.SECONDS)!!
            assertEquals("m", screen.path)
            assertEquals(listOf(LCS.HOME.fullPath, "7", AppPreference.uuid), listOf(screen.param("u"), screen.param("TID"), screen.param("UUID")))

            // A click carries the screen last logged as its referer.
            nclick(NClick.PUSH, contentId = 3)
            val click = hits.poll(10, TimeUnit.SECONDS)!!
            assertEquals("cc", click.path)
            assertEquals(listOf(NClick.PUSH.fullPath, LCS.HOME.screen, "3"), listOf(click.param("a"), click.param("e"), click.param("i")))
        } finally {
            server.stop()
        }
    }
}
