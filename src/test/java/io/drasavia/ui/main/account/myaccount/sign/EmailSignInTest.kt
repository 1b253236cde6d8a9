/*
 * Drives email sign-in, the dormant-member screen and the password-reset mail under Robolectric,
 * each test with its own StubSession. Each test first sets up session.member's guest flag, email,
 * password or dormant state so the stub server can match the input. signIn then opens
 * AccountActivity on its sign-in fragment, switches to email sign-in, fills the fields and clicks.
 * Results are read from UserPreference, the server-side member, on-screen error text, started
 * activities or dialogs. The main looper is idled between steps so that fragment transactions
 * finish before views are looked up.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.preferences.UserPreference
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.FragmentIntentValue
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
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Email sign-in from the account hub's login screen against the stub server (RSA session key, member/signin). */
@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
    }

    @After
    fun tearDown() = session.close()

    /** Types email and password on the hub's email sign-in screen and taps "Sign in". */
    private fun signIn(email: String, password: String): AccountActivity {
        // The SIGNIN extra makes the hub start on MainLoginFragment. Any other starting fragment
        // makes the cast below throw.
        val hub = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)
            .putExtra(AccountActivity.FRAGMENT_INTENT_KEY, FragmentIntentValue.SIGNIN.name)).setup().get()
        // Lets the fragment attach so findFragmentById finds it.
        shadowOf(Looper.getMainLooper()).idle()
        (hub.supportFragmentManager.findFragmentById(R.id.fragment_layout) as MainLoginFragment).goToSignInFragment()
        // Lets the email sign-in fragment's views exist before findViewById looks for them.
        shadowOf(Looper.getMainLooper()).idle()
        hub.findViewById<EditText>(R.id.login_email).setText(email)
        hub.findViewById<EditText>(R.id.login_password).setText(password)
        // The click does not wait for the server. Callers wait on the outcome they expect, using
        // the returned hub.
        hub.findViewById<android.view.View>(R.id.login_email_button).performClick()
        return hub
    }

    @Test
    fun aMemberSignsInWithEmailAndPassword() {
        // The same values are passed to signIn, so the stub server sees matching credentials for
        // this member.
        val member = session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass" }
        signIn(member.email, member.password)
        waitFor { !UserPreference.isGuest }
        // The stored token must be the one the server holds for this member, not a new guest
        // token.
        assertEquals(member.accessToken, UserPreference.accessToken)
    }

    @Test
    fun receiveAllInTheInboxWorksRightAfterSigningIn() {
        val member = session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass" }
        val hub = signIn(member.email, member.password)
        // The hub finishing is taken as the end of sign-in.
        waitFor { hub.isFinishing }
        val inbox = io.drasavia.ui.main.inbox.InboxFragment()
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, inbox).commitNow()
        // The gift tab must have its view before recieveAll can act on it.
        waitFor { inbox.childFragmentManager.fragments.any { it is io.drasavia.ui.main.inbox.GiftFragment && it.view != null } }
        val gifts = inbox.childFragmentManager.fragments.filterIsInstance<io.drasavia.ui.main.inbox.GiftFragment>().first()
        waitFor { member.gifts.isNotEmpty() }
        Thread.sleep(600)
        // Called directly on the fragment, not through a tap.
        gifts.recieveAll()
        // Passes only once the server marks a coin gift of this member as received.
        waitFor { member.gifts.any { it["item"] == "coin" && it["received"] == true } }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass" }
        val hub = signIn("reader@example.com", "wrong-pass")
        // The error text starts empty, so any text means the server has answered.
        waitFor { hub.findViewById<TextView>(R.id.error_message).text.isNotEmpty() }
        assertEquals("The email or password is wrong.", hub.findViewById<TextView>(R.id.error_message).text.toString())
        // A failed sign-in leaves the guest session in place.
        assertTrue(UserPreference.isGuest)
    }

    @Test
    fun anEmptyEmailIsStoppedByTheForm() {
        // The app's HTTP log names every request it sends.
        val sent = mutableListOf<String>()
        // Collects every log message. The lock is there because publish may run on the network
        // thread while the test reads the list.
        val log = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(sent) { sent += record.message.orEmpty() } }
            override fun flush() {}
            override fun close() {}
        }
        // Added to the root logger so records from any child logger that passes records to its
        // parents reach it.
        Logger.getLogger("").addHandler(log)
        try {
            val hub = signIn("", "secret-pass")
            waitFor { hub.findViewById<TextView>(R.id.error_message).text.isNotEmpty() }
            assertEquals(hub.getString(R.string.member_signin_need_email_message), hub.findViewById<TextView>(R.id.error_message).text.toString())
            // Gives any request that did slip out time to be logged before the check.
            Thread.sleep(500)
            assertTrue(synchronized(sent) { sent.none { "member/" in it } })
        } finally {
            // Removed in finally so the handler does not stay on the shared root logger for later
            // tests.
            Logger.getLogger("").removeHandler(log)
        }
    }

    @Test
    fun aDormantMemberReactivatesOnTheDormantScreenAndIsSignedIn() {
        val member = session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass"; dormant = true }
        signIn(member.email, member.password)
        // A dormant member does not finish the hub. Sign-in starts another activity instead, whose
        // intent is then used to build the screen.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(EmptyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(600)
        screen.findViewById<android.view.View>(R.id.dormant_to_member_btn).performClick()
        waitFor { !UserPreference.isGuest }
        // Reactivation must clear the flag on the server-side member too.
        assertFalse(member.dormant)
        assertEquals(member.accessToken, UserPreference.accessToken)
    }

    @Test
    fun aForgottenPasswordSendsTheResetMailForAKnownEmail() {
        session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass" }
        // EmptyActivity hosts whichever fragment class the "FRAGMENT" extra names by its canonical
        // name.
        val screen = Robolectric.buildActivity(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java)
            .putExtra("FRAGMENT", io.drasavia.ui.main.account.myaccount.password.FindPasswordFragment::class.java.canonicalName)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.email).setText("reader@example.com")
        Thread.sleep(600)
        screen.findViewById<android.view.View>(R.id.mail_send_button).performClick()
        // The confirmation dialog appearing means the server accepted the known email.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(screen.getString(R.string.sns_setting_finish2),
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message).text.toString())
    }
}
