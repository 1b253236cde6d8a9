package io.drasavia.ui.main.account.myaccount.sign

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.preferences.UserPreference
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.FragmentIntentValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun aMemberSignsInWithEmailAndPassword() {
        val member = session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass" }
        val hub = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)
            .putExtra(AccountActivity.FRAGMENT_INTENT_KEY, FragmentIntentValue.SIGNIN.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (hub.supportFragmentManager.findFragmentById(R.id.fragment_layout) as MainLoginFragment).goToSignInFragment()
        shadowOf(Looper.getMainLooper()).idle()
        hub.findViewById<EditText>(R.id.login_email).setText(member.email)
        hub.findViewById<EditText>(R.id.login_password).setText(member.password)
        hub.findViewById<android.view.View>(R.id.login_email_button).performClick()
        waitFor { !UserPreference.isGuest }
        assertEquals(member.accessToken, UserPreference.accessToken)
    }
}
