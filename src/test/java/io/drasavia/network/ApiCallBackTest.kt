/*
 * Sends requests to the stub server while an onboarding screen is open, then waits until the
 * screen that ApiCallBack opens for a special result code is on top.
 */
package io.drasavia.network

import io.drasavia.ui.ScreenTest
import io.drasavia.ui.main.OnboardingActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.fragment.ForceUpdateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The result codes that ApiCallBack turns into screens instead of onFail. */
@RunWith(RobolectricTestRunner::class)
class ApiCallBackTest : ScreenTest() {

    @Test
    fun anExpiredTokenOpensTheAccountErrorScreen() {
        launch(OnboardingActivity::class.java)
        // The answer to this call makes ApiCallBack start AccountActivity, with ACCOUNTERROR as
        // its fragment key.
        Api.service.get401Error().send()
        until { top is AccountActivity }
        assertEquals("ACCOUNTERROR", top.intent.getStringExtra(AccountActivity.FRAGMENT_INTENT_KEY))
    }

    @Test
    fun anAppBelowTheServersMinimumVersionOpensTheForcedUpdate() {
        launch(OnboardingActivity::class.java)
        // A minimum version id set on the backend makes the appLaunched answer open
        // ForceUpdateFragment.
        server.backend.minimumVersionId = 30046
        var failed = false
        Api.service.appLaunched().send({}, { failed = true })
        until { top.intent.getStringExtra("FRAGMENT") == ForceUpdateFragment::class.java.canonicalName }
        assertEquals(ForceUpdateFragment::class.java.canonicalName, top.intent.getStringExtra("FRAGMENT"))
        // The forced update takes the place of the failure callback, so onFail must not have run.
        assertTrue(!failed)
    }
}
