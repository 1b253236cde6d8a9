package io.drasavia.ui.main.account.puchasecoin

import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProxyBillingActivity
import com.android.vending.billing.PlayStoreBillingService
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.iap.CynoVioIap
import com.cynovio.android.iap.CynoVioIapConfiguration
import com.cynovio.android.iap.mobill.MobillConfig
import io.drasavia.R
import io.drasavia.preferences.UserPreference
import io.drasavia.testing.StubSession
import io.drasavia.ui.webview.PaycoWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PurchaseCoinListFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession
    private val store = PlayStoreBillingService.get()

    @Before
    fun setUp() {
        session = StubSession(app)
        // A signed-in member (a guest is sent to sign in).
        session.member.guest = false
        UserPreference.isGuest = false
        store.reset()
        MobillConfig.setForcedUrl(session.server.url())
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            ResolveInfo().apply {
                serviceInfo = ServiceInfo().apply {
                    packageName = "com.android.vending"
                    name = "com.android.vending.billing.InAppBillingService"
                }
            })
        CynoVioSdk.initialize(app)
        CynoVioIap.initialize(CynoVioIapConfiguration.newBuilder(app)
            .setAppKey(app.getString(R.string.iap_app_key)).setStoreCode("GG").build())
    }

    @After
    fun tearDown() {
        MobillConfig.setForcedUrl(null)
        session.close()
    }

    private fun show(): Pair<FragmentActivity, PurchaseCoinListFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PurchaseCoinListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun theListShowsTheServersPackagesAtTheStorePrices() {
        store.putSku("coin_30", "inapp", "30 coins + 3 free", 3300, "KRW")
        val (_, fragment) = show()

        await { texts(fragment.requireView()).any { it.contains("3,300") } }

        val texts = texts(fragment.requireView())
        assertTrue(texts.toString(), texts.any { it.contains("1,200") })
        assertTrue(texts.toString(), texts.any { it.contains("12,000") })
        // The server's own price of that package is not shown.
        assertTrue(texts.toString(), texts.none { it.contains("3,600") })
    }

    @Test
    fun anUnpaidPurchaseFailsAndCreditsNothing() {
        val (activity, fragment) = show()
        val coinsBefore = session.server.backend.content.wallet(session.member).totalCoins()

        fragment.iapApproval("301")
        finishStorePurchaseUi(activity)

        await { ShadowToast.getTextOfLatestToast()?.contains(app.getString(R.string.purchase_iap_error_canceled)) == true }
        assertEquals(coinsBefore, session.server.backend.content.wallet(session.member).totalCoins())
        assertEquals("RESERVED", session.server.backend.mobill.purchases.values.single().status)
    }

    @Test
    fun aPaidPurchaseIsReservedVerifiedConsumedAndCreditedAtTheServer() {
        store.setPaid(true)
        val (activity, fragment) = show()
        val wallet = session.server.backend.content.wallet(session.member)
        val purchasedBefore = wallet.purchasedCoins

        fragment.iapApproval("301")
        finishStorePurchaseUi(activity)

        await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.purchase_iap_success) }
        assertEquals(purchasedBefore + 10, wallet.purchasedCoins)
        // Verified, then consumed by the server once credited; consumed at the store too.
        assertEquals("CONSUMED", session.server.backend.mobill.purchases.values.single().status)
        assertEquals(0, store.getPurchases(app.packageName, "inapp").getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!.size)
    }

    @Test
    fun aCanceledPaycoPaymentReturnsToTheList() {
        val (activity, fragment) = show()

        fragment.iapApproval("301", false, "")
        val payco = await { activity.supportFragmentManager.fragments.filterIsInstance<PaycoWebViewFragment>().firstOrNull() }
        val webView = payco.binding.paycoWebview
        // The PAYCO stand-in's order sheet sends the payer back to the cancel result page.
        val cancelUrl = session.server.url() + "coinpurchase/result/cancel?token=" +
            session.server.backend.coins.orders.keys.single()
        shadowOf(webView as WebView).webViewClient.shouldOverrideUrlLoading(webView, cancelUrl)

        await { activity.supportFragmentManager.fragments.none { it is PaycoWebViewFragment } }
        assertEquals("결제가 취소되었습니다.", ShadowToast.getTextOfLatestToast())
        assertTrue(fragment.isVisible)
    }

    /** The store's purchase screen, which the flow opens, ends the flow. */
    private fun finishStorePurchaseUi(activity: FragmentActivity) {
        val intent = await { shadowOf(activity).nextStartedActivity }
        assertEquals(ProxyBillingActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(ProxyBillingActivity::class.java, intent).create()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper (and its clock) until the value is there. */
    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.takeIf { it != false }?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }
}
