/*
 * Checks under Robolectric that starting the application registers it as the shared instance, that
 * preference properties write into the "pref" shared-preferences file, and that the stored app
 * mode becomes AppCompat's default night mode.
 */
package io.drasavia.core

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrasaviaApplicationTest {

    @Test
    fun startUpHoldsTheInstanceOpensThePreferencesAndAppliesTheNightMode() {
        // Robolectric creates the manifest's application class before the test body runs, so the
        // context is cast straight to it.
        val app = ApplicationProvider.getApplicationContext<Context>() as DrasaviaApplication
        assertSame(app, DrasaviaApplication.instance)
        assertSame(app, DrasaviaApplication.getInstance())

        AppPreference.languageCode = "en-US"
        // Reading the raw file back shows the property is stored under languageCode in "pref", not
        // only held in memory.
        assertEquals("en-US", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("languageCode", null))
        assertEquals(AppPreference.appMode, AppCompatDelegate.getDefaultNightMode())
        // Firebase has started, so the Crashlytics calls of the preferences work.
        assertTrue(UserPreference.isGuest)
        // deviceUid is expected to be persisted under the key immutableUid in the same file.
        assertEquals(AppPreference.deviceUid, app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("immutableUid", null))
    }
}
