/*
 * Checks that the app registers exactly one account authenticator service, and that a guest
 * session created by a registration comes back when SplashActivity starts after the user
 * preferences have been reset. Each test gets a fresh StubSession from setUp, which tearDown
 * closes. The test calls the stub server through Api.service, finds the matching member record in
 * session.server.backend, and compares its fields with UserPreference.
 */
package io.drasavia.ui.main.account.myaccount.manager

import android.accounts.AccountManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.UserPreference
import io.drasavia.preferences.userPreferenceReset
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import io.drasavia.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The session kept in the Android AccountManager under the account type the manifest's authenticator declares. */
@RunWith(RobolectricTestRunner::class)
class DrasaviaAccountManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
    }

    @After
    fun tearDown() = session.close()

    @Test
    fun aSessionKeptInTheAccountManagerIsRestoredByTheStartAfterTheAppDataIsCleared() {
        // single() fails when no service, or more than one, answers the authenticator intent
        // inside the app's own package.
        val service = app.packageManager.queryIntentServices(android.content.Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
            .setPackage(app.packageName), android.content.pm.PackageManager.GET_META_DATA).single()
        assertEquals(AuthenticationService::class.java.name, service.serviceInfo.name)
        // A guest registration's answer writes the session (MemberModel.sync).
        var registered = false
        // The callback only sets the flag, and waitFor holds the test until it does, so the
        // session write has finished before the lookup below.
        Api.service.guestRegister("Y", "", "Y", "Y", "", "N", "N").send({ registered = true })
        waitFor { registered }
        // Pairs the stored token with its server record; single() fails if no member, or more than
        // one, holds that token.
        val member = session.server.backend.members.values.single { it.accessToken == UserPreference.accessToken }
        // Stands in for cleared app data. After this, the values checked below can only come back
        // through SplashActivity's start.
        UserPreference.userPreferenceReset()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(member.userId, UserPreference.userId)
        assertEquals(member.accessToken, UserPreference.accessToken)
        assertTrue(UserPreference.isGuest)
    }
}
