/*
 * Calls the IAP plugin's actions through CordovaPage against a stub Play Store billing service and
 * the StubServer. setUp resets the billing stub, points Mobill at the server, lists the Play
 * Store, launches MainActivity, then logs in "reader-1" and calls init, waiting for its result.
 * Plugin results arrive through main-looper work, so await advances the looper and collects page
 * messages until the wanted result appears. The purchase test follows the flow into
 * ProxyBillingActivity and checks both the failure sent to the page and the reservation left on
 * the server.
 */
package com.galrolin.plugins.toastiapgg

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProxyBillingActivity
import com.android.vending.billing.PlayStoreBillingService
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.iap.IapResult
import com.cynovio.android.iap.mobill.MobillConfig
import com.galrolin.plugins.CordovaPage
import com.wisdomhouse.galrolin.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import java.time.Duration

/** The IAP plugin's actions, called as the launch page's JavaScript calls them ([CordovaPage]). */
@RunWith(RobolectricTestRunner::class)
class ToastiapggPluginTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer.start()
    private val controllers = mutableListOf<ActivityController<*>>()
    private lateinit var activity: MainActivity
    private lateinit var page: CordovaPage

    @Before
    fun setUp() {
        // Resets the shared billing stub so no state from an earlier test carries over.
        PlayStoreBillingService.get().reset()
        // Both steps must happen before the activity launches, so the plugin finds the stub server
        // and the listed store.
        MobillConfig.setForcedUrl(server.url())
        io.drasavia.testing.StubSession.listPlayStore(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).also { controllers += it }.setup().get()
        page = CordovaPage(activity)
        // Login comes before init. Only init's result is awaited.
        page.exec("ToastiapggPlugin", "login", "ToastiapggPlugin1", """["reader-1"]""")
        page.exec("ToastiapggPlugin", "init", "ToastiapggPlugin2", "[]")
        // "t" is Cordova's encoding of boolean true.
        assertEquals("t", await("init") { page.result("ToastiapggPlugin2") }.payload)
    }

    @After
    fun tearDown() {
        // Reversed so activities started later, such as ProxyBillingActivity, are destroyed before
        // MainActivity.
        controllers.reversed().forEach { it.destroy() }
        // Undoes the user id that the login in setUp set.
        CynoVioSdk.setUserId(null)
        MobillConfig.setForcedUrl(null)
        server.stop()
    }

    /** Runs the main looper (and its clock) and collects the page's results until the value is there. */
    private fun <T> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            value()?.let { return it }
            assertTrue("timed out waiting for $what: ${page.results}", System.currentTimeMillis() < end)
            // idleFor also advances the looper clock by 10 ms so delayed tasks run. messages()
            // then pulls any new results into page.results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            page.messages()
            Thread.sleep(5)
        }
    }

    @Test
    fun productsListTheStubServersProducts() {
        page.exec("ToastiapggPlugin", "products", "ToastiapggPlugin3", "[]")

        val result = await("the products") { page.result("ToastiapggPlugin3") }
        assertTrue(result.toString(), result.ok)
        val products = JSONArray(result.payload)
        // The stub server's products, in the order it lists them.
        assertEquals(listOf("101", "201", "301", "302", "303"), (0 until products.length()).map { products.getJSONObject(it).getString("productSequence") })
        assertEquals("KRW", products.getJSONObject(0).getString("priceCurrencyCode"))
    }

    @Test
    fun anUnpaidPurchaseReportsTheFailureToTheCallback() {
        page.exec("ToastiapggPlugin", "getUserId", "ToastiapggPlugin3", "[]")
        // "sreader-1" is the string "reader-1", the id given at login.
        assertEquals("sreader-1", await("the user id") { page.result("ToastiapggPlugin3") }.payload)

        page.exec("ToastiapggPlugin", "purchase", "ToastiapggPlugin4", """["coin_10", "buy-7", "inapp-3"]""")
        // The store's purchase screen, which the flow opens, ends the flow: billing answers unpaid.
        val started = await("the store screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(ProxyBillingActivity::class.java.name, started.component!!.className)
        // Creating the proxy activity ends the billing flow as unpaid. It is added to controllers
        // so tearDown destroys it.
        controllers += Robolectric.buildActivity(ProxyBillingActivity::class.java, started).create()

        val failure = await("the purchase result") { page.result("ToastiapggPlugin4") }
        assertFalse(failure.toString(), failure.ok)
        // The failure payload is JSON carrying the IapResult code.
        assertEquals(IapResult.USER_CANCELED, JSONObject(failure.payload).getInt("resultCode"))
        // The server's only purchase stays RESERVED, since the flow never completed it.
        val reservation = server.backend.mobill.purchases.values.single()
        assertEquals("RESERVED", reservation.status)
    }
}
