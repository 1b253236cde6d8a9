/*
 * Drives CynoVioIap's product query and purchase flow through Play Billing's ProxyBillingActivity.
 * The store side is PlayStoreBillingService, and the server side is a StubServer reached through
 * MobillConfig's forced URL. setUp resets the store, calls StubSession.listPlayStore, initialises
 * the SDK with user reader-1, creates an activity and registers a listener that collects every
 * IapPurchaseResult. Only after that does it initialise CynoVioIap with an app key and store code.
 * Tests read outcomes from the collected updates, from the backend's purchase records and from its
 * step log. tearDown unregisters, clears the user and destroys every activity built.
 */
package com.cynovio.android.iap

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProxyBillingActivity
import com.android.vending.billing.PlayStoreBillingService
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.iap.mobill.MobillConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CynoVioIapTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer.start()
    /**
     * Obtained from a static get(), so its state would carry between tests without the reset in
     * setUp.
     */
    private val store = PlayStoreBillingService.get()
    private val updates = mutableListOf<IapPurchaseResult>()
    /**
     * Appends every update; each test reads only the first.
     */
    private val listener = IapService.PurchasesUpdatedListener { updates += it }
    /**
     * Every controller built here, including those for ProxyBillingActivity, is destroyed in
     * tearDown.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        store.reset()
        MobillConfig.setForcedUrl(server.url())
        io.drasavia.testing.StubSession.listPlayStore(app)
        CynoVioSdk.initialize(app)
        CynoVioSdk.setUserId("reader-1")
        activity = Robolectric.buildActivity(Activity::class.java).also { controllers += it }.setup().get()
        CynoVioIap.registerPurchasesUpdatedListener(listener)
        CynoVioIap.initialize(CynoVioIapConfiguration.newBuilder(app).setAppKey("iap-app-key").setStoreCode("GG").build())
    }

    @After
    fun tearDown() {
        CynoVioIap.unregisterPurchasesUpdatedListener(listener)
        CynoVioSdk.setUserId(null)
        controllers.forEach { it.destroy() }
        MobillConfig.setForcedUrl(null)
        server.stop()
    }

    @Test
    fun productDetailsAreTheServersProductsAtTheStorePrices() {
        var answer: Triple<IapResult, List<IapProductDetails>?, List<IapProduct>?>? = null
        // The callback stores all three values at once, so await can poll a single non-null value.
        CynoVioIap.queryProductDetails(activity) { result, details, invalid -> answer = Triple(result, details, invalid) }

        val (result, details, invalid) = await { answer }

        assertTrue(result.toString(), result.isSuccess)
        // Pairs of productSequence and price, in the order the SDK returns them.
        assertEquals(listOf("101" to 1200f, "201" to 5900f, "301" to 1200f, "302" to 3600f, "303" to 12000f),
            details!!.map { it.productSequence to it.price })
        assertEquals("KRW", details[0].priceCurrencyCode)
        // Retired at the server and not listed by the store.
        assertEquals(listOf("coin_1000"), invalid!!.map { it.productId })
    }

    @Test
    fun anUnpaidPurchaseFlowEndsCanceledAndNothingIsVerified() {
        CynoVioIap.launchPurchaseFlow(activity,
            IapPurchaseFlowParams.newBuilder().setProductId("coin_10").setDeveloperPayload("order-1").build())
        // Without setPaid, the store screen ends without payment.
        finishStorePurchaseUi()

        val result = await { updates.firstOrNull() }

        assertEquals(IapResult.USER_CANCELED, result.code)
        assertEquals(null, result.purchase)
        // single() also checks that exactly one reservation was made; it stays RESERVED.
        val reservation = server.backend.mobill.purchases.values.single()
        assertEquals("RESERVED", reservation.status)
        // Reservation and purchasing succeed, then PURCHASED is logged as canceled; no acknowledge
        // or verify step follows.
        assertEquals(listOf("RESERVED:success", "PURCHASING:success", "PURCHASED:canceled"), steps())
    }

    @Test
    fun aPaidPurchaseIsReservedVerifiedStatusChangedAndConsumed() {
        // Makes the store complete payment in its purchase screen.
        store.setPaid(true)
        CynoVioIap.launchPurchaseFlow(activity,
            IapPurchaseFlowParams.newBuilder().setProductId("coin_10").setDeveloperPayload("order-1").build())
        finishStorePurchaseUi()

        val result = await { updates.firstOrNull() }

        assertTrue(result.message, result.isSuccess)
        val purchase = result.purchase!!
        assertEquals("order-1", purchase.developerPayload)
        // coin_10 is sold as product sequence 301, one of the product details listed above.
        assertEquals("301", purchase.productSeq)
        assertEquals("reader-1", purchase.userId)
        assertEquals("VERIFY_COMPLETED", server.backend.mobill.purchase(purchase.paymentSequence).status)
        assertEquals(listOf("RESERVED:success", "PURCHASING:success", "PURCHASED:success", "ACKNOWLEDGED:success",
            "VERIFIED:success", "STATUS_CHANGED:success", "CONSUMED:success"), steps())
        // Consumed at the store: it can be bought again.
        assertEquals(0, store.getPurchases(app.packageName, "inapp").getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!.size)
    }

    @Test
    fun aPurchaseWithoutAUserFailsBeforeAnythingIsReserved() {
        // Clears the user that setUp registered.
        CynoVioSdk.setUserId(null)
        CynoVioIap.launchPurchaseFlow(activity, IapPurchaseFlowParams.newBuilder().setProductId("coin_10").build())

        val result = await { updates.firstOrNull() }

        assertEquals(IapResult.USER_ID_NOT_REGISTERED, result.code)
        // No reservation exists, so the check happens before any server call.
        assertTrue(server.backend.mobill.purchases.isEmpty())
    }

    @Test
    fun aProductTheServerNoLongerSellsIsRefusedBeforeAnythingIsReserved() {
        // The product the detail query reports as invalid.
        CynoVioIap.launchPurchaseFlow(activity, IapPurchaseFlowParams.newBuilder().setProductId("coin_1000").build())

        val result = await { updates.firstOrNull() }

        assertEquals(IapResult.PRODUCT_UNAVAILABLE, result.code)
        assertTrue(server.backend.mobill.purchases.isEmpty())
    }

    /** The store's purchase screen, which the flow opens, ends the flow. */
    private fun finishStorePurchaseUi() {
        // nextStartedActivity hands over the captured start, so await returns the intent the flow
        // launched.
        val intent = await { shadowOf(activity).nextStartedActivity }
        assertEquals(ProxyBillingActivity::class.java.name, intent.component!!.className)
        // The proxy activity is only created, which is enough to end the flow. Its controller is
        // kept for tearDown.
        controllers += Robolectric.buildActivity(ProxyBillingActivity::class.java, intent).create()
    }

    private fun steps(): List<String> =
        server.backend.mobill.logs.toList().map { "${it["stepCode"]}:${it["status"]}" }

    /** Runs the main looper (and its clock) until the value is there. */
    private fun <T> await(value: () -> T?): T {
        // 15 s budget. idleFor advances the looper clock by 10 ms, so delayed posts also run.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.let { return it }
            Thread.sleep(5)
        }
        fail("timed out")
        // fail always throws, so this line is never reached; it only gives the method a non-null
        // exit.
        throw IllegalStateException()
    }
}
