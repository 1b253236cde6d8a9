package io.drasavia.ui.main.account.myaccount.member

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.preferences.UserPreference
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import io.drasavia.ui.main.account.myaccount.AccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AccountEndpoints

/** A member changes its email from the account screen: a code to the new address, then the password. */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
    }

    @After
    fun tearDown() = session.close()

    private fun AccountActivity.tap(id: Int) {
        Thread.sleep(600)
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMemberChangesItsEmailWithACodeAndItsPassword() {
        val member = session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass" }
        UserPreference.isGuest = false
        val screen = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()
        // The rows answer taps once the profile has arrived.
        waitFor { screen.findViewById<View>(R.id.user_email_layout).hasOnClickListeners() }
        screen.tap(R.id.user_email_layout)
        screen.findViewById<EditText>(R.id.email).setText("other@example.com")
        screen.tap(R.id.mail_send_button)
        waitFor { screen.findViewById<View>(R.id.otp_view) != null }
        screen.findViewById<EditText>(R.id.otp_view).setText(AccountEndpoints.verifyCode("other@example.com"))
        waitFor { screen.findViewById<View>(R.id.edit_bot_edit) != null }
        val edit = screen.supportFragmentManager.fragments.filterIsInstance<MemberMyAccountEditFragment>().single().requireView()
        edit.findViewById<EditText>(R.id.edit_bot_edit).setText("secret-pass")
        Thread.sleep(600)
        edit.findViewById<View>(R.id.appbar_item_text).performClick()
        waitFor { member.email == "other@example.com" }
        waitFor { UserPreference.email == "other@example.com" }
    }
}
