/*
 * Tests CynoVioPush token registration, token replacement, token removal and user tags against a
 * StubServer set through PushApiHosts. ShadowFirebaseMessaging supplies whatever FCM token a test
 * sets. Each test gets a fresh server, and the SDK is initialised with user member-42, CynoVioPush
 * with type "FCM" and APP_KEY. Results come through callbacks that set local variables, which
 * awaitUntil polls while draining the main looper. The backend keeps tokens by app key and token,
 * and tags by "appKey|userId".
 */
package com.cynovio.android.push

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.push.api.PushApiHosts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class CynoVioPushTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        PushApiHosts.setForcedUrl(server.url())
        CynoVioSdk.initialize(app)
        CynoVioSdk.setUserId("member-42")
        CynoVioPush.initialize("FCM", CynoVioPushConfiguration.newBuilder(app, APP_KEY).build())
    }

    @After
    fun stop() {
        PushApiHosts.setForcedUrl(null)
        server.stop()
    }

    @Test
    fun registerTokenSendsTheMemberAndItsAgreementsToThePushServer() {
        // The shadow hands out this token when the SDK asks for one.
        ShadowFirebaseMessaging.token = "fcm-token-1"
        // The first builder argument shows up as notificationAgreement true on the stored token.
        val agreement = CynoVioPushAgreement.newBuilder(true)
            .setAllowAdvertisements(true).setAllowNightAdvertisements(false).build()
        var result: PushResult? = null
        var info: TokenInfo? = null

        CynoVioPush.registerToken(app, agreement) { r, i -> result = r; info = i }
        awaitUntil { result != null }

        assertTrue(result!!.message, result!!.isSuccess)
        // Looked up by app key and token string; !! fails the test if nothing was stored.
        val token = server.backend.push.token(APP_KEY, "fcm-token-1")!!
        assertEquals("member-42", token.uid)
        assertTrue(token.notificationAgreement)
        assertTrue(token.adAgreement)
        assertFalse(token.nightAdAgreement)
        assertEquals("member-42", info!!.userId)
        assertTrue(info!!.agreement.allowAdvertisements())
    }

    @Test
    fun aNewTokenReplacesTheOldOneAtThePushServer() {
        ShadowFirebaseMessaging.token = "fcm-token-1"
        var done = false
        CynoVioPush.registerToken(app, CynoVioPushAgreement.newBuilder(true).build()) { _, _ -> done = true }
        awaitUntil { done }

        ShadowFirebaseMessaging.token = "fcm-token-2"
        // Reset so the wait below waits for the second callback, not the first.
        done = false
        CynoVioPush.registerToken(app, CynoVioPushAgreement.newBuilder(true).build()) { _, _ -> done = true }
        awaitUntil { done }

        // Registering under a new token removes the old one at the server.
        assertNull(server.backend.push.token(APP_KEY, "fcm-token-1"))
        assertEquals("member-42", server.backend.push.token(APP_KEY, "fcm-token-2")!!.uid)
    }

    @Test
    fun unregisterTokenRemovesTheTokenFromThePushServer() {
        ShadowFirebaseMessaging.token = "fcm-token-3"
        var registered = false
        CynoVioPush.registerToken(app, CynoVioPushAgreement.newBuilder(true).build()) { _, _ -> registered = true }
        awaitUntil { registered }
        assertNotNull(server.backend.push.token(APP_KEY, "fcm-token-3"))

        var result: PushResult? = null
        // No token is passed; the SDK removes the token it registered before.
        CynoVioPush.unregisterToken(app) { r, _ -> result = r }
        awaitUntil { result != null }

        assertTrue(result!!.message, result!!.isSuccess)
        assertNull(server.backend.push.token(APP_KEY, "fcm-token-3"))
    }

    @Test
    fun userTagsAreAddedToTheMembersTagsAtThePushServer() {
        var tags: Set<String>? = null
        CynoVioPush.addUserTag(setOf("KR", "google")) { r, t -> assertTrue(r.message, r.isSuccess); tags = t }
        awaitUntil { tags != null }

        assertEquals(setOf("KR", "google"), tags)
        // The backend stores tags under APP_KEY and the user id joined by "|".
        assertEquals(setOf("KR", "google"), server.backend.push.tags["$APP_KEY|member-42"])
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException once 10 s have passed.
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    companion object {
        const val APP_KEY = "push-app-key"
    }
}
