/*
 * Drives the sign-in SDK end to end under Robolectric against a StubServer, whose URL replaces the
 * SDK's host through MiscUtils.forcedUrl. setUp starts the server, builds a host activity,
 * initialises PaycoIdManager with it and installs a listener that records onLogin and turns onFail
 * into a test failure. Each test then takes an intent the SDK starts for a result and builds a
 * SolteLorAuthWebViewActivity from it. followPage replays that page's redirect into the web view
 * client, the activity's result is fed back through handleAuthCallback, and the test waits for the
 * recorded login.
 */
package app.payco

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.net.MiscUtils
import app.payco.auth.PaycoIdManager
import app.payco.auth.SolteLorExtraResult
import app.payco.auth.SolteLorListener
import app.soltelor.SolteLorHelper
import com.pridalio.android.soltelor.SolteLorError
import com.pridalio.android.soltelor.auth.AuthCallbackRequestCodeOffset
import com.pridalio.android.soltelor.auth.AuthCallbackResultCodeOffset
import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity
import com.pridalio.android.soltelor.model.user.ProvisionTokenInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The PAYCO web sign-in SDK against the stub server's ID and API hosts: the web page path and the
 * PAYCO-app (one-time code) path with its agreement page, up to the listener's onLogin.
 */
@RunWith(RobolectricTestRunner::class)
class PaycoWebSignInTest {
    private lateinit var server: StubServer
    private lateinit var host: Activity
    /**
     * Null until the listener's onLogin runs. waitFor polls it, and onCancel does nothing, so a
     * cancelled flow shows only as a timeout.
     */
    private var login: SolteLorExtraResult? = null

    @Before
    fun setUp() {
        server = StubServer.start()
        MiscUtils.forcedUrl = server.url()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PaycoIdManager.getInstance().init(host)
        PaycoIdManager.getInstance().sessionManager.callbackHolder.listener = object : SolteLorListener {
            override fun onLogin(result: SolteLorExtraResult) {
                login = result
            }

            override fun onCancel() {}

            override fun onFail(error: SolteLorError) = throw AssertionError("sign-in failed: $error")
        }
    }

    @After
    fun tearDown() {
        // forcedUrl is set on the class rather than on this instance, so it is cleared here and
        // does not outlive this test's server.
        MiscUtils.forcedUrl = null
        server.stop()
    }

    /**
     * Polls cond for up to 5000 ms. Between tries it drains the main looper so posted SDK
     * callbacks run, then sleeps 20 ms to let network threads progress. On timeout it throws an
     * AssertionError.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the page the activity would load; the stub answers with a redirect, which the web view hands to its client. */
    private fun followPage(web: SolteLorAuthWebViewActivity, extraQuery: String = "") {
        val conn = URL(web.targetUrl + extraQuery).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header stay readable.
        conn.instanceFollowRedirects = false
        assertEquals(302, conn.responseCode)
        // The Location URL goes to the web view client's shouldOverrideUrlLoading, as a real page
        // load would, so the SDK's own client parses the callback and finishes the activity.
        shadowOf(web.webView).webViewClient.shouldOverrideUrlLoading(web.webView, conn.getHeaderField("Location"))
    }

    @Test
    fun theWebPageSignsInWithTheCodeItReturns() {
        SolteLorHelper.startLoginActivity(host)
        // The shadow captures the activity startLoginActivity asked for instead of launching it,
        // giving its intent and request code.
        val started = shadowOf(host).nextStartedActivityForResult
        val web = Robolectric.buildActivity(SolteLorAuthWebViewActivity::class.java, started.intent).setup().get()
        // The parameter is appended with "&" to the activity's target URL. This test sends
        // promotion=Y and later expects the TERMS_PROMOTION_ALLOWANCE extra on the login result.
        followPage(web, "&promotion=Y")
        waitFor { web.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        // The built web activity's result is not routed back to host by itself, so the captured
        // request code, result code and result intent are passed to handleAuthCallback by hand.
        PaycoIdManager.getInstance().sessionManager.handleAuthCallback(host, started.requestCode, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        waitFor { login != null }
        // The access token handed to onLogin is mapped back to an account by the server's backend.
        assertEquals("payco-member", server.backend.payco.accountOf(login!!.accessToken))
        assertTrue(login!!.extras!!.containsKey("TERMS_PROMOTION_ALLOWANCE"))
    }

    @Test
    fun theOneTimeCodeSignsInAfterTheAgreementPage() {
        val manager = PaycoIdManager.getInstance()
        // The result intent a one-time-code sign-in returns: the code, an id, the config's apiUrl
        // as clientId, the host's package name and the config's app name.
        val result = Intent().putExtra("onetimeCode", "code-1").putExtra("id", "app-member")
            .putExtra("clientId", manager.config.apiUrl).putExtra("clientPackageName", host.packageName)
            .putExtra("appName", manager.config.appName)
        // The ONETIME request code with the ONETIME_SUCCESS result code routes the intent as a
        // successful one-time-code sign-in.
        manager.sessionManager.handleAuthCallback(host, AuthCallbackRequestCodeOffset.ONETIME.requestCode,
            AuthCallbackResultCodeOffset.ONETIME_SUCCESS.resultCode, result)
        // The account has not agreed yet: the answer 430 opens the agreement page.
        var agreement: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult hands over the next captured start, so the lambda stores it
        // and loops until the SDK has opened the agreement page.
        waitFor { agreement = shadowOf(host).nextStartedActivityForResult; agreement != null }
        assertEquals(AuthCallbackRequestCodeOffset.AGREEMENT.requestCode, agreement!!.requestCode)
        val web = Robolectric.buildActivity(SolteLorAuthWebViewActivity::class.java, agreement!!.intent).setup().get()
        followPage(web)
        // No waitFor here: the agreement page has already finished by the time followPage returns.
        assertTrue(web.isFinishing)
        assertEquals(AuthCallbackResultCodeOffset.AGREEMENT_SUCCESS.resultCode, shadowOf(web).resultCode)
        // The agreement result carries the one-time code forward in a ProvisionTokenInfo.
        val info = shadowOf(web).resultIntent.getSerializableExtra("provisionTokenInfo") as ProvisionTokenInfo
        assertEquals("code-1", info.onetimeCode)
        manager.sessionManager.handleAuthCallback(host, agreement!!.requestCode, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        waitFor { login != null }
        // Here the backend reports the one-time code itself as the account, not the "app-member"
        // id in the first intent.
        assertEquals("code-1", server.backend.payco.accountOf(login!!.accessToken))
    }
}
