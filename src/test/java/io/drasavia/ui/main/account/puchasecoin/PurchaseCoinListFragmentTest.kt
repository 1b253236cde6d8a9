/*
 * Runs the coin purchase screen against a StubSession and the Play Store billing service in store,
 * with both billing and IAP SDK set up in setUp before any screen exists. Each test opens the
 * screen in EmptyActivity through show, taps a package with tapPackage, and then either finishes
 * the store's purchase activity or walks the PAYCO web view. Results are read from the server's
 * wallet and purchase records, from the store's own purchases, and from the latest toast. Prices,
 * loads and clicks arrive through posted and delayed work, so every wait goes through await, which
 * moves the main looper's clock forward as it polls.
 */
package io.drasavia.ui.main.account.puchasecoin

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProxyBillingActivity
import com.android.vending.billing.PlayStoreBillingService
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.iap.CynoVioIap
import com.cynovio.android.iap.CynoVioIapConfiguration
import com.cynovio.android.iap.mobill.MobillConfig
import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.main.account.puchasecoin.item.PurchaseTypeSelectSheetDialog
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
    /**
     * setUp resets it, so SKUs and the paid flag set in one test do not carry into the next.
     */
    private val store = PlayStoreBillingService.get()

    @Before
    fun setUp() {
        session = StubSession(app)
        // A signed-in member (a guest is sent to sign in).
        session.member.guest = false
        UserPreference.isGuest = false
        store.reset()
        // Pointed at this session's server and reset to null in tearDown.
        MobillConfig.setForcedUrl(session.server.url())
        io.drasavia.testing.StubSession.listPlayStore(app)
        CynoVioSdk.initialize(app)
        // The app key is read from the app's own resources, so the test uses the same key as the
        // app.
        CynoVioIap.initialize(CynoVioIapConfiguration.newBuilder(app)
            .setAppKey(app.getString(R.string.iap_app_key)).setStoreCode("GG").build())
    }

    @After
    fun tearDown() {
        MobillConfig.setForcedUrl(null)
        session.close()
    }

    /** The coin purchase screen in its host, as the account tab opens it. */
    private fun show(): Pair<FragmentActivity, PurchaseCoinListFragment> {
        // The FRAGMENT extra names the class that EmptyActivity hosts.
        val intent = Intent(app, EmptyActivity::class.java).putExtra(EmptyActivity.FRAGMENT, PurchaseCoinListFragment::class.java.name)
        // visible() attaches the window so the list lays out children, which tapPackage searches.
        val activity = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().visible().get()
        // single() fails if the host holds none or more than one purchase list.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<PurchaseCoinListFragment>().single()
    }

    /** Taps the first package of the list section titled [section]. */
    private fun tapPackage(activity: FragmentActivity, section: String) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // Only laid-out children are searched. The lambda returns null until a row with that exact
        // title is showing, which keeps await polling.
        val sectionView = await {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.purchase_item_title)?.text == section }
        }
        // The first cell of that row's inner list. getChildAt returns null until it is laid out,
        // so await retries until then.
        await { sectionView.findViewById<RecyclerView>(R.id.purchase_item_recyclerview).getChildAt(0) }.performClick()
    }

    @Test
    fun theListShowsTheServersPackagesAtTheStorePrices() {
        // The store gives coin_30 a price of 3300 KRW. The list should show it formatted as
        // "3,300" instead of the server's price.
        store.putSku("coin_30", "inapp", "30 coins + 3 free", 3300, "KRW")
        val (_, fragment) = show()

        // Waits on the store price, which arrives after the list itself.
        await { texts(fragment.requireView()).any { it.contains("3,300") } }

        val texts = texts(fragment.requireView())
        // Packages without a store SKU keep the prices "1,200" and "12,000". The text dump is the
        // failure message.
        assertTrue(texts.toString(), texts.any { it.contains("1,200") })
        assertTrue(texts.toString(), texts.any { it.contains("12,000") })
        // The server's own price of that package is not shown.
        assertTrue(texts.toString(), texts.none { it.contains("3,600") })
    }

    @Test
    fun anUnpaidPurchaseFailsAndCreditsNothing() {
        val (activity, _) = show()
        // Read before the tap so any credit from this purchase would show as a difference.
        val coinsBefore = session.server.backend.content.wallet(session.member).totalCoins()

        tapPackage(activity, "Coins")
        finishStorePurchaseUi(activity)

        // With store.setPaid never called, the purchase UI ends unpaid and the screen shows the
        // canceled message.
        await { toastText()?.contains(app.getString(R.string.purchase_iap_error_canceled)) == true }
        assertEquals(coinsBefore, session.server.backend.content.wallet(session.member).totalCoins())
        // The server holds one purchase record, and it is still RESERVED: nothing later moved it
        // on.
        assertEquals("RESERVED", session.server.backend.mobill.purchases.values.single().status)
    }

    @Test
    fun aPaidPurchaseIsReservedVerifiedConsumedAndCreditedAtTheServer() {
        // Set before the screen opens, so the store's purchase UI ends paid.
        store.setPaid(true)
        val (activity, _) = show()
        // The same wallet object is read again after the purchase, so its fields show the credited
        // value.
        val wallet = session.server.backend.content.wallet(session.member)
        val purchasedBefore = wallet.purchasedCoins

        tapPackage(activity, "Coins")
        finishStorePurchaseUi(activity)

        await { toastText() == app.getString(R.string.purchase_iap_success) }
        // The "Coins" package adds 10 to purchasedCoins.
        assertEquals(purchasedBefore + 10, wallet.purchasedCoins)
        // Verified, then consumed by the server once credited; consumed at the store too.
        assertEquals("CONSUMED", session.server.backend.mobill.purchases.values.single().status)
        // An empty INAPP_PURCHASE_DATA_LIST means the store no longer holds an owned purchase.
        assertEquals(0, store.getPurchases(app.packageName, "inapp").getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!.size)
    }

    @Test
    fun aCanceledPaycoPaymentReturnsToTheList() {
        // PAYCO is offered by the builds for stores other than Google Play.
        StoreInfo.instance.isGoogleStore = false
        try {
            val (activity, fragment) = show()
            tapPackage(activity, "Coins")
            // The view is null until the sheet has been created, so await waits for it to be
            // shown.
            val sheet = await { fragment.childFragmentManager.fragments.filterIsInstance<PurchaseTypeSelectSheetDialog>().firstOrNull()?.view }
            // Picks PAYCO, then confirms; the confirm alone would use whatever type the sheet
            // preselects.
            sheet.findViewById<View>(R.id.type_payco_layout).performClick()
            sheet.findViewById<View>(R.id.purchase_confirm).performClick()

            // The PAYCO page is added to the activity's manager, not to the list fragment's child
            // manager.
            val payco = await { activity.supportFragmentManager.fragments.filterIsInstance<PaycoWebViewFragment>().firstOrNull() }
            val webView = payco.binding.paycoWebview as WebView
            // The PAYCO stand-in's order sheet sends the payer on to the cancel result page; the web view follows it.
            val orderSheet = java.net.URI(shadowOf(webView).lastLoadedUrl).toURL().openConnection() as java.net.HttpURLConnection
            // Redirects are not followed, so the Location header that getHeaderField reads holds
            // the cancel result page and can go to the web view client.
            orderSheet.instanceFollowRedirects = false
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, orderSheet.getHeaderField("Location"))

            // The PAYCO page being removed is what returns control to the list.
            await { activity.supportFragmentManager.fragments.none { it is PaycoWebViewFragment } }
            assertEquals("결제가 취소되었습니다.", toastText())
            assertTrue(fragment.isVisible)
        } finally {
            StoreInfo.instance.isGoogleStore = true
        }
    }

    /** The store's purchase screen, which the flow opens, ends the flow. */
    private fun finishStorePurchaseUi(activity: FragmentActivity) {
        val intent = await { shadowOf(activity).nextStartedActivity }
        assertEquals(ProxyBillingActivity::class.java.name, intent.component!!.className)
        // Only onCreate is run. The test then waits on the toast, not on any further activity
        // steps.
        Robolectric.buildActivity(ProxyBillingActivity::class.java, intent).create()
    }

    /** The app's toasts carry their text in a view of their own. */
    private fun toastText(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString() }

    /**
     * Depth-first in child order, collecting TextView texts and skipping other leaves. A group
     * holding TextView "A" and a group with TextView "B" gives ["A", "B"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper (and its clock) until the value is there. */
    private fun <T> await(value: () -> T?): T {
        // A wall-clock limit of 15 s, which is separate from the looper's own clock.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            // Moves the main looper's clock forward 10 ms and runs what falls due, so delayed
            // posts fire while polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // false counts as not yet, like null, so a Boolean condition keeps polling and returns
            // only when true.
            value()?.takeIf { it != false }?.let { return it }
            // Lets threads off the main looper, such as network calls, make progress between
            // checks.
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }
}
