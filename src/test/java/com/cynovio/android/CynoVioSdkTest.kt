/*
 * Tests two parts of CynoVioSdk: its user-id broadcast, and how manifest metadata picks the
 * service zones and URLs for launching and indicators. The first test registers a local broadcast
 * receiver for CoreManager.userIdChangedAction and records getUserId on each delivery. The second
 * routes the launching GET and indicator POST on a StubServer and writes the metadata Bundle into
 * the package info. It then initialises the SDK, creates an activity and waits on a latch for the
 * indicator POST.
 */
package com.cynovio.android

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CynoVioSdkTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Nullable because only the second test starts a server; stop() uses ?. to skip it otherwise.
     */
    private var server: StubServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    @Test
    fun setUserIdReachesTheUserIdListenersOncePerChange() {
        CynoVioSdk.initialize(app)
        val seen = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Records the SDK's current user id when the broadcast arrives, not anything
                // carried in the intent.
                seen += CynoVioSdk.getUserId()
            }
        }, IntentFilter(CoreManager.userIdChangedAction))

        CynoVioSdk.setUserId("reader-1")
        // LocalBroadcastManager delivers through the main looper, so each change is drained before
        // the next call.
        shadowOf(Looper.getMainLooper()).idle()
        CynoVioSdk.setUserId("reader-1")
        shadowOf(Looper.getMainLooper()).idle()
        CynoVioSdk.setUserId(null)
        shadowOf(Looper.getMainLooper()).idle()

        // Three calls give two deliveries: repeating "reader-1" sends none, and clearing to null
        // counts as a change.
        assertEquals(listOf("reader-1", null), seen)
    }

    @Test
    fun projectSettingsPickTheZoneAndServersOfLaunchingAndIndicators() {
        val stub = StubServer.start().also { server = it }
        // Single-slot arrays let the route lambdas hand values back to the test.
        val launchingQuery = arrayOfNulls<String>(1)
        val indicators = arrayOfNulls<String>(1)
        val posted = CountDownLatch(1)
        // Records the query parameters as key=value pairs joined with "&".
        stub.route("GET", "/projects/p1/launching") { ex ->
            launchingQuery[0] = ex.params.entries.joinToString("&") { "${it.key}=${it.value}" }
            """{"header":{"isSuccessful":true,"resultCode":0,"resultMessage":""},"launching":{"optionalPolicyEnabled":false}}"""
        }
        stub.route("POST", "/projects/p1/indicators") { ex ->
            indicators[0] = ex.body
            posted.countDown()
            """{"header":{"isSuccessful":true,"resultCode":0,"resultMessage":""}}"""
        }
        // The metadata goes into the package info Robolectric serves before CynoVioSdk.initialize
        // runs.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData = Bundle().apply {
            putString("com.pridalio.sdk.ToastProjectId", "p1")
            putString("com.pridalio.sdk.launching.ServiceZone", "beta")
            putString("com.pridalio.sdk.launching.Url", stub.url())
            // The test expects this unrecognised zone to be reported as REAL in the indicator
            // body, while "beta" above is sent as BETA.
            putString("com.pridalio.sdk.indicator.collector.ServiceZone", "nowhere")
            putString("com.pridalio.sdk.indicator.collector.Url", stub.url())
        }

        CynoVioSdk.initialize(app)
        // The activity is only created. This, together with initialize, is expected to produce
        // both requests.
        Robolectric.buildActivity(Activity::class.java).create()

        // The latch is released by the indicator route; the launching query is checked after it.
        assertTrue(posted.await(10, TimeUnit.SECONDS))
        assertEquals("serviceZone=BETA", launchingQuery[0])
        assertTrue(indicators[0]!!.contains("\"serviceZone\":\"REAL\""))
        assertTrue(indicators[0]!!.contains("\"policies\":[\"appDetail\"]"))
    }
}
