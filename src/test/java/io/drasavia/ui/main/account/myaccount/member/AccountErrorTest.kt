package io.drasavia.ui.main.account.myaccount.member

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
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

/** The account-error screen a guest reaches when its session is refused: recovery with the refresh token. */
@RunWith(RobolectricTestRunner::class)
class AccountErrorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
    }

    @After
    fun tearDown() = session.close()

    @Test
    fun aGuestWhoseSessionExpiredRecoversItAndTheAppRestarts() {
        UserPreference.refreshToken = session.member.refreshToken
        UserPreference.accessToken = "expired"
        val screen = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)
            .putExtra(AccountActivity.FRAGMENT_INTENT_KEY, FragmentIntentValue.ACCOUNTERROR.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.retry_and_login).performClick()
        waitFor { UserPreference.accessToken != "expired" }
        assertEquals(session.member.accessToken, UserPreference.accessToken)
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)?.component,
            shadowOf(app).nextStartedActivity?.component)
    }
}
