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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member registers a mobile number from the account screen. */
@RunWith(RobolectricTestRunner::class)
class RegisterMobileTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
    }

    @After
    fun tearDown() = session.close()

    @Test
    fun aMemberRegistersAMobileNumber() {
        val member = session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass" }
        UserPreference.isGuest = false
        val screen = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(600)
        screen.findViewById<View>(R.id.user_mobile_layout).performClick()
        waitFor { screen.supportFragmentManager.fragments.any { it is MemberRegisterMobileFragment } }
        val form = screen.supportFragmentManager.fragments.filterIsInstance<MemberRegisterMobileFragment>().single().requireView()
        form.findViewById<EditText>(R.id.mobile).setText("010-1234-5678")
        shadowOf(Looper.getMainLooper()).idle()
        val register = form.findViewById<View>(R.id.appbar_item_text)
        assertTrue(register.isClickable)
        Thread.sleep(600)
        register.performClick()
        waitFor { member.cellPhone != null }
        assertEquals("01012345678", member.cellPhone)
    }
}
