package io.drasavia.ui.main.account.puchasecoin

import android.content.Intent
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.ScreenTest
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coin purchase screen, hosted by EmptyActivity as the content page and the account tab open it. */
@RunWith(RobolectricTestRunner::class)
class PurchaseCoinListTest : ScreenTest() {

    @Test
    fun aGuestIsSentToSignInBeforeBuying() {
        UserPreference.isGuest = true
        val host = launch(
            EmptyActivity::class.java,
            Intent().putExtra(EmptyActivity.FRAGMENT, PurchaseCoinListFragment::class.java.name)
        )
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(AccountActivity::class.java.name, started.intent.component?.className)
        assertEquals(90, started.requestCode)
        assertEquals("SIGNIN", started.intent.getStringExtra(AccountActivity.FRAGMENT_INTENT_KEY))
        assertTrue(started.intent.getBooleanExtra(AccountActivity.IS_SHOW_SIGNUP, false))
    }
}
