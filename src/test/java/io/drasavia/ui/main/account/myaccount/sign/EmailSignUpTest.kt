/*
 * Covers email sign-up from the login hub and from the previous app's migration screen, plus
 * sign-out and signing in again, against a StubSession. hub builds AccountActivity with a fragment
 * key and idles the looper. tap pauses, advances the looper, asserts that the view accepts taps,
 * then clicks. signUp walks from the email screen through the mailed code to the password form.
 * Tests record coin totals and member fields before acting and compare them after.
 * StoreInfo.instance is shared, so tearDown puts appServiceType back to global in case a test left
 * the Korean store set.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.myaccount.FragmentIntentValue
import io.drasavia.ui.main.account.myaccount.sign.activity.LegacyMemberSingInActivity
import java.time.Duration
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
import server.AccountEndpoints

/** Email sign-up from the login hub (code mailed, verified, sign-up form), sign-out and sign-in again. */
@RunWith(RobolectricTestRunner::class)
class EmailSignUpTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
    }

    @After
    fun tearDown() {
        StoreInfo.instance.appServiceType = BaseStoreInfo.AppServiceType.global
        session.close()
    }

    /**
     * A null key opens the hub's default screen, which the sign-out step below relies on to reach
     * sign_out.
     */
    private fun hub(key: String?) = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)
        .putExtra(AccountActivity.FRAGMENT_INTENT_KEY, key)).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** On the email screen of the sign-up: the code mailed, typed in, then the sign-up form. */
    private fun Activity.signUp(email: String) {
        findViewById<EditText>(R.id.email).setText(email)
        tap(R.id.mail_send_button)
        waitFor { findViewById<View>(R.id.otp_view) != null }
        // The code comes from the stub server for this exact address. Setting the text alone moves
        // the flow on, since the form is then waited for with no tap.
        findViewById<EditText>(R.id.otp_view).setText(AccountEndpoints.verifyCode(email))
        waitFor { findViewById<View>(R.id.signup_email) != null }
        findViewById<EditText>(R.id.password).setText("secret-pass1")
        findViewById<EditText>(R.id.retype_password).setText("secret-pass1")
        tap(R.id.signup_email)
        // The activity finishing marks a completed sign-up.
        waitFor { isFinishing }
    }

    private fun Activity.tap(id: Int) {
        Thread.sleep(600)
        // Runs main-looper tasks due within the next 100 ms, so delayed posts such as enabling the
        // button have run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val view = findViewById<View>(id)
        // As a finger: a disabled view or one that takes no taps stops the job here.
        assertTrue(view.isEnabled && view.isClickable)
        view.performClick()
        // Runs what the click posted before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aGuestSignsUpKeepsItsCoinsSignsOutAndSignsInAgain() {
        val guest = session.member
        // Taken before sign-up. The later check proves the coins stay with the same member.
        val coins = session.server.backend.content.wallet(guest).totalCoins()
        val email = "new@example.com"
        val hub = hub(FragmentIntentValue.SIGNIN.name)
        hub.tap(R.id.email_login_layout)
        hub.tap(R.id.with_email)
        hub.signUp(email)
        assertFalse(UserPreference.isGuest)
        // The existing guest record gets the email, so sign-up upgrades that member rather than
        // creating a new one.
        assertEquals(email, guest.email)
        assertEquals(coins, session.server.backend.content.wallet(guest).totalCoins())

        // Sign-out is offered by the Korean store only: it resets the session and ends the app.
        StoreInfo.instance.appServiceType = BaseStoreInfo.AppServiceType.kr_drasavia
        // The account screen wires sign-out once the profile has come (intData).
        hub(null).apply { waitFor { findViewById<View>(R.id.sign_out).hasOnClickListeners() } }.tap(R.id.sign_out)
        // Pause before the confirmation dialog is read. Its positive button confirms sign-out.
        Thread.sleep(600)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        // An empty userId marks the reset session.
        waitFor { UserPreference.userId.isEmpty() }
        // Switched back before the next hub is built, so sign-in runs under the global store
        // again.
        StoreInfo.instance.appServiceType = BaseStoreInfo.AppServiceType.global

        val again = hub(FragmentIntentValue.SIGNIN.name)
        again.tap(R.id.email_login_layout)
        again.findViewById<EditText>(R.id.login_email).setText(email)
        again.findViewById<EditText>(R.id.login_password).setText("secret-pass1")
        again.tap(R.id.login_email_button)
        waitFor { !UserPreference.isGuest }
        // Signing in again must return the user id that the original guest had.
        assertEquals(guest.userId, UserPreference.userId)
    }

    @Test
    fun aGuestOfThePreviousAppMigratesByEmailSignUp() {
        val guest = session.member
        val coins = session.server.backend.content.wallet(guest).totalCoins()
        // These legacy values make the migration screen treat this as a user of the previous app,
        // linked by neoIdUid to the stub's member.
        LegacyUserPreference.legacyNeoId = guest.neoIdUid
        LegacyUserPreference.legacyAccessToken = "previous-app-token"
        val legacy = Robolectric.buildActivity(LegacyMemberSingInActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        legacy.tap(R.id.legacy_email_sign_up)
        legacy.signUp("old-guest@example.com")
        // A finished migration hands over to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(legacy).nextStartedActivity.component?.className)
        assertFalse(guest.guest)
        assertEquals(guest.userId, UserPreference.userId)
        assertEquals(coins, session.server.backend.content.wallet(guest).totalCoins())
        // The legacy marker must be cleared so the migration is not offered again.
        assertFalse(LegacyUserPreference.isLegacyUser())
    }

    @Test
    fun aGuestOfThePreviousAppSkipsSignUpAndStaysAGuest() {
        val guest = session.member
        LegacyUserPreference.legacyNeoId = guest.neoIdUid
        LegacyUserPreference.legacyAccessToken = "previous-app-token"
        // Blanked so that the check below proves skipping restores the guest's user id.
        UserPreference.userId = ""
        val legacy = Robolectric.buildActivity(LegacyMemberSingInActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        legacy.tap(R.id.guest_login_link)
        Thread.sleep(600)
        // Skipping asks for confirmation, and the positive button accepts it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        waitFor { legacy.isFinishing }
        assertEquals(guest.userId, UserPreference.userId)
        assertTrue(UserPreference.isGuest)
        assertFalse(LegacyUserPreference.isLegacyUser())
    }
}
