/*
 * Drives SNS sign-up, sign-in, linking and unlinking through IdpViewModel and the login and
 * account screens, with a new StubSession per test whose server address is forced into MiscUtils
 * for as long as the test runs. Outcomes are read back from that server's backend (the member's
 * guest flag, the linked IdP codes, the member count) and from UserPreference, so both the server
 * side and the app's copy are checked. The PAYCO tests need a fixed order: startPayco opens the
 * web sign-in, the page's redirect is handed to the web view client, and only after the activity
 * has finished does deliver pass its result on. Facebook is followed only as far as its web
 * dialog. Twitter's window is driven by calling its JavaScript bridge directly.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.net.MiscUtils
import app.payco.auth.PaycoIdManager
import com.facebook.FacebookActivity
import com.facebook.internal.WebDialog
import com.navercorp.nid.oauth.NidOAuthBridgeActivity
import com.pridalio.android.soltelor.auth.AuthCallbackRequestCodeOffset
import com.pridalio.android.soltelor.auth.AuthCallbackResultCodeOffset
import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity
import io.drasavia.preferences.UserPreference
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import io.drasavia.R
import io.drasavia.ui.component.IdpComponent
import io.drasavia.ui.main.account.AccountFragment
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpProcessType
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel
import io.drasavia.ui.main.account.myaccount.sign.idp.Interaction
import io.drasavia.ui.main.account.myaccount.sign.idp.TwitterSignInDialog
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
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sign-in with SNS accounts against the stub server: Kakao and Naver through their stand-ins, Facebook up to
 * its own sign-in screen, PAYCO
 * through the web sign-in and the stub's OAuth pages (its ID and API hosts point at the stub server).
 */
@RunWith(RobolectricTestRunner::class)
class SnsSignInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Made in setUp and closed in tearDown, so every test starts with its own server and its own
     * member; session.member is the account the app is signed in as.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
        // Set before any screen is built. tearDown resets it to null, so no later test inherits
        // this server's address.
        MiscUtils.forcedUrl = session.server.url()
    }

    @After
    fun tearDown() {
        MiscUtils.forcedUrl = null
        session.close()
    }

    /**
     * setup() takes a bare FragmentActivity to resumed. commitNow adds the fragment at once, so
     * its view exists when this returns. Each call makes a new activity.
     */
    private fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Reads the links from the server backend, not from the app, and keeps only each record's
     * "code" entry; after a Kakao sign-up this gives ["kakao"].
     */
    private fun linkedIdps() = session.server.backend.externalIdps.idps(session.member).map { it["code"] }

    /** The address the stub's authorize page sends the browser on to. */
    private fun redirectOf(url: String): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        // Without this the connection would follow the 302, and the Location header this helper
        // returns would be lost.
        conn.instanceFollowRedirects = false
        // Reading responseCode sends the request; any status other than 302 fails the test here.
        assertEquals(302, conn.responseCode)
        return conn.getHeaderField("Location")
    }

    /** Starts the PAYCO sign-in from the login screen and opens the web sign-in it asks for. */
    private fun startPayco(type: IdpProcessType): Pair<Activity, SolteLorAuthWebViewActivity> {
        val login = show(MainLoginFragment.newInstance())
        IdpViewModel(login, type).payco()
        // The shadow queues what the view model started. Checking the class and the LOGIN request
        // code proves that the flow asked for the web sign-in before it is run.
        val started = shadowOf(login.requireActivity()).nextStartedActivityForResult
        assertEquals(SolteLorAuthWebViewActivity::class.java.name, started.intent.component!!.className)
        assertEquals(AuthCallbackRequestCodeOffset.LOGIN.requestCode, started.requestCode)
        // The web activity is built from that same intent, so it loads the address the flow chose.
        // The login host is returned with it because deliver needs it.
        return login.requireActivity() to Robolectric.buildActivity(SolteLorAuthWebViewActivity::class.java, started.intent).setup().get()
    }

    /** Hands the web sign-in's result to the session manager, as BaseMyAccountActivity.onActivityResult does. */
    private fun deliver(host: Activity, web: SolteLorAuthWebViewActivity) {
        // Passes the LOGIN request code that startPayco asserted, together with the result code
        // and intent the web activity set before finishing. It is only meaningful after the
        // activity has finished.
        PaycoIdManager.getInstance().sessionManager.handleAuthCallback(host, AuthCallbackRequestCodeOffset.LOGIN.requestCode,
                shadowOf(web).resultCode, shadowOf(web).resultIntent)
    }

    @Test
    fun kakaoSignUpThroughTheStandInCreatesAMemberShownOnTheAccountTab() {
        val login = show(MainLoginFragment.newInstance())
        // SIGNUP type. The guest flag on the server's member turning false is the sign that a
        // member was created.
        IdpViewModel(login, IdpProcessType.SIGNUP).kakao()
        waitFor { !session.member.guest }
        assertEquals(listOf("kakao"), linkedIdps())
        val account = show(AccountFragment())
        // The comment history button becoming visible is what shows the tab has a member. _binding
        // is read with safe calls because the view may not be bound on the first checks.
        waitFor { account._binding?.btnCommentHistory?.visibility == View.VISIBLE }
    }

    @Test
    fun facebookSignInOpensFacebooksSignInScreen() {
        val login = show(MainLoginFragment.newInstance())
        // Runs the work the fragment posted while starting, before its icon is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        login.requireView().findViewById<View>(R.id.facebook_icon).performClick()
        // Runs what the click posted, which includes starting the Facebook activity that is read
        // next.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(login.requireActivity()).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        // Opened for a result on a device that granted the manifest's INTERNET permission, it shows Facebook's web sign-in.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET)
        // The calling activity is set on the shadow before setup runs, so it is already in place
        // while the activity is created.
        val facebook = Robolectric.buildActivity(FacebookActivity::class.java, started.intent)
            .also { shadowOf(it.get()).setCallingActivity(login.requireActivity().componentName) }.setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The activity must stay open and show a WebDialog; finishing at once would mean it
        // refused to start the sign-in.
        assertFalse(facebook.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog() is WebDialog)
    }

    @Test
    fun linkingNaverToAnEmailMemberShowsItLinkedAndUnlinkingRemovesIt() {
        // The server's member and the app's preference are both made a non-guest email member, so
        // the app and its server agree on who is signed in.
        session.member.guest = false
        session.member.email = "reader@example.com"
        UserPreference.isGuest = false
        // The account hub opens a member's own account screen.
        val hub = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // This cast fails if the hub opened any screen other than the member account screen.
        val screen = hub.supportFragmentManager.findFragmentById(R.id.frame_container) as MemberMyAccountFragment
        // The screen offers the accounts to link.
        val idps = hub.findViewById<IdpComponent>(R.id.include_idp_component).binding!!.recyclerview
        waitFor { (idps.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out by hand so that its children exist for the count
        // below.
        idps.measure(1080, 1920); idps.layout(0, 0, 1080, 1920)
        assertTrue(idps.childCount > 0)
        // Made on the member screen with the MAPPING type, the same way the screen would start a
        // link.
        val vm = IdpViewModel(screen, IdpProcessType.MAPPING)
        vm.naverSign {}
        // Naver's bridge is started without a request for a result, so the plain started-activity
        // queue is read.
        val bridge = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(NidOAuthBridgeActivity::class.java.name, bridge.component!!.className)
        Robolectric.buildActivity(NidOAuthBridgeActivity::class.java, bridge).setup()
        // Waits on the app's own copy of the links; the next line checks the server's copy.
        waitFor { UserPreference.externalIdps?.any { it.code == "naver" } == true }
        assertEquals(listOf("naver"), linkedIdps())
        // The empty callbacks leave the assertions to the waits that follow, which check the app's
        // copy first and then the server's.
        vm.processIdpDelete(IdpProcessType.DELETE, MemberMyAccountFragment.ExternalIdpName.Naver, {}, { _, _ -> })
        waitFor { UserPreference.externalIdps?.none { it.code == "naver" } == true }
        assertTrue(linkedIdps().isEmpty())
    }

    @Test
    fun paycoWebFlowSignsInWithTheCodeTheStubOAuthPageReturns() {
        val (host, web) = startPayco(IdpProcessType.SIGNIN)
        // The sign-in page the activity loads answers with a redirect to the app's callback address.
        val callback = redirectOf(web.targetUrl)
        // Called directly with the callback address, as the web view would be while following the
        // redirect.
        shadowOf(web.webView).webViewClient.shouldOverrideUrlLoading(web.webView, callback)
        // Finishing happens after the callback is handled, so the test waits for it before reading
        // the result.
        waitFor { web.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        deliver(host, web)
        // No member has this PAYCO account yet: the sign-in answers 417 and the app signs up with it.
        waitFor { !session.member.guest }
        assertEquals(listOf("payco"), linkedIdps())
    }

    @Test
    fun aCallbackWithAnotherStateIsRefusedAndTheGuestStays() {
        val (host, web) = startPayco(IdpProcessType.SIGNIN)
        // Only the state value changes. The pattern stops at the next "&", so
        // "...code=c&state=s1&x=y" becomes "...code=c&state=forged&x=y".
        val callback = redirectOf(web.targetUrl).replace(Regex("state=[^&]*"), "state=forged")
        shadowOf(web.webView).webViewClient.shouldOverrideUrlLoading(web.webView, callback)
        // Checked without waiting: the refusal takes place inside the shouldOverrideUrlLoading
        // call.
        assertTrue(web.isFinishing)
        assertEquals(AuthCallbackResultCodeOffset.LOGIN_FAIL.resultCode, shadowOf(web).resultCode)
        // -1 is only the default for a missing extra; the test expects the error code 128 that the
        // web activity put there.
        assertEquals(128, shadowOf(web).resultIntent.getIntExtra("pa_in_er_c", -1))
        deliver(host, web)
        // Nothing should change, so there is no condition to wait for. The test pauses 300 ms and
        // calls waitFor with a condition that holds at once, then checks that the guest stayed a
        // guest.
        Thread.sleep(300)
        waitFor { true }
        assertTrue(session.member.guest)
        assertTrue(linkedIdps().isEmpty())
    }

    @Test
    fun aCancelledSnsSignInLeavesTheGuestSessionAsItWas() {
        // Captured before the flow starts, so the check at the end proves the token was left as it
        // was.
        val token = UserPreference.accessToken
        val (host, web) = startPayco(IdpProcessType.SIGNIN)
        // Backing out of the web sign-in is the cancel; it sets RESULT_CANCELED, which is what
        // gets delivered.
        web.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).resultCode)
        deliver(host, web)
        Thread.sleep(300)
        waitFor { true }
        assertEquals(token, UserPreference.accessToken)
        assertTrue(UserPreference.isGuest)
        assertTrue(session.member.guest)
    }

    @Test
    fun kakaoSignInWithoutALinkedMemberCreatesNoMember() {
        val login = show(MainLoginFragment.newInstance())
        // Counting the backend's members before the attempt shows that a SIGNIN with an unlinked
        // account adds none.
        val before = session.server.backend.members.size
        IdpViewModel(login, IdpProcessType.SIGNIN).kakao()
        Thread.sleep(300)
        waitFor { true }
        assertEquals(before, session.server.backend.members.size)
        assertTrue(session.member.guest)
        assertTrue(linkedIdps().isEmpty())
    }

    @Test
    fun anErrorPageInTheTwitterWindowReportsAFailedSignIn() {
        // Records the bridge callbacks in the order they arrive, so the final list shows which
        // input caused which callback.
        val results = mutableListOf<String>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = TwitterSignInDialog(activity, "SIGNIN", null, object : Interaction {
            override fun onAppleEmailSuccess(token: String) {}
            override fun onAppleEmailFailed(sub: String) {}
            override fun onTwitterAuthorizeSuccess(token: String) { results += "token $token" }
            override fun onTwitterAuthorizeFailed(sub: String) { results += "failed" }
        })
        dialog.show()
        // The WebView is the first child of the dialog's content view; this cast fails if the
        // dialog's layout puts anything before it.
        val webView = dialog.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView
        val page = "https://${io.drasavia.core.StoreInfo.instance.domain}/member/external-idp/app/twitter/token"
        // Finishing on the token page at the store's domain comes before the bridge calls below.
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        // The "Android" interface is taken from the shadow so getHtml can be called the way the
        // page's script would call it.
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as TwitterSignInDialog.MyJavascriptInterface
        bridge.getHtml("Rate limit exceeded")
        // Text that is not JSON gives "failed", then JSON with data.token gives "token t-1". The
        // exact list shows each call produced one callback, in order.
        bridge.getHtml("{\"data\":{\"token\":\"t-1\"}}")
        assertEquals(listOf("failed", "token t-1"), results)
    }
}
