/*
 * Checks that the coin purchase screen, opened in EmptyActivity for a guest, starts
 * AccountActivity for a result on SIGNIN with sign-up offered.
 */
package io.drasavia.ui.main.account.puchasecoin

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import io.drasavia.testing.StubSession
import io.drasavia.ui.activity.EmptyActivity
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

/** The coin purchase screen, hosted by EmptyActivity as the content page and the account tab open it. */
@RunWith(RobolectricTestRunner::class)
class PurchaseCoinListTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        // A guest: the stub session signs one in.
        session = StubSession(app)
    }

    @After
    fun tearDown() = session.close()

    @Test
    fun aGuestIsSentToSignInBeforeBuying() {
        val intent = Intent(app, EmptyActivity::class.java)
            .putExtra(EmptyActivity.FRAGMENT, PurchaseCoinListFragment::class.java.name)
        // setup() is enough: by the time it returns the account screen has been queued on the
        // host's shadow.
        val host = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().get()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(AccountActivity::class.java.name, started.intent.component?.className)
        // The request code is compared as the exact number the host receives its result under.
        assertEquals(90, started.requestCode)
        assertEquals("SIGNIN", started.intent.getStringExtra(AccountActivity.FRAGMENT_INTENT_KEY))
        // Defaults to false, so it passes only if the extra is present and true.
        assertTrue(started.intent.getBooleanExtra(AccountActivity.IS_SHOW_SIGNUP, false))
    }
}
