/*
 * Exercises HttpClient and LoggingHttpClient over real HTTP against a StubServer. The echo route
 * answers with the Content-Type header and body it received, so method, headers and body are all
 * checked at once. An unrouted path shows that an error status comes back as a response, not an
 * exception. Stopping the server before sending shows LoggingHttpClient raising
 * ConnectionException.
 */
package com.cynovio.android.http

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun defaultRequestReachesTheStubServerWithMethodHeadersAndBody() {
        server.route("PUT", "/echo/tag-ids") { ex ->
            """{"type":"${ex.header("Content-Type")}","got":${ex.body}}"""
        }
        val response = HttpClient.execute(DefaultHttpRequest.newBuilder()
            .addHeader("Content-Type", "application/json")
            .setMethod("PUT")
            .setUrl(server.url() + "echo/tag-ids")
            .setBody("""{"tagIds":["a"]}""")
            .build())

        assertTrue(response.isSuccessful)
        assertEquals(200, response.code)
        assertEquals("""{"type":"application/json","got":{"tagIds":["a"]}}""", response.body)
    }

    @Test
    fun anErrorStatusIsAResponseWithTheErrorBody() {
        val response = HttpClient.execute(DefaultHttpRequest.newBuilder()
            .setMethod("GET")
            .setUrl(server.url() + "missing")
            .build())

        assertFalse(response.isSuccessful)
        assertEquals(404, response.code)
        // The StubServer's answer for a method and path with no route.
        assertTrue(response.body!!.contains("no such endpoint: GET missing"))
    }

    @Test(expected = LoggingHttpClient.ConnectionException::class)
    fun loggingClientReportsAnUnreachableServerAsAConnectionFailure() {
        // The URL is taken before stopping, so it names a port where nothing listens any more.
        val url = server.url() + "v2/log"
        server.stop()
        LoggingHttpClient.execute(DefaultHttpRequest.newBuilder().setMethod("POST").setUrl(url).setBody("[]").build(),
            DefaultHttpResponse::class.java)
    }
}
