/*
 * Checks several preference rules. Alias properties of AppPreference and UserPreference share one
 * stored key in the "pref" file. The magazine direction is a nullable setting. The stored tab
 * comes back only once after a theme change. The server domain setting is stored under its own
 * key. Values are read both through the properties and from the raw file.
 */
package io.drasavia.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceAliasTest {
    /**
     * The raw file, read to show which key a property writes.
     */
    private val file = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("pref", Context.MODE_PRIVATE)

    @Test
    fun aliasPairsReadAndWriteOneKey() {
        AppPreference.allowEmailNotify = false
        // The read default is true, so false here is a stored value under isEmailNotify.
        assertFalse(file.getBoolean("isEmailNotify", true))
        assertFalse(AppPreference.isAllowEmailNotify)
        assertFalse(AppPreference.emailNotify)
        // Writing through one alias reads back through another, so all the email-notify names
        // share one key.
        AppPreference.isEmailNotify = true
        assertTrue(AppPreference.allowEmailNotify)

        AppPreference.libraryUpdatePush = false
        // libraryUpdatePush is stored under update_push.
        assertFalse(file.getBoolean("update_push", true))
        assertFalse(AppPreference.isLibraryUpdatePush)

        AppPreference.showedViewerDirection = true
        assertTrue(AppPreference.isShowedViewerDirection)
        UserPreference.guest = false
        assertFalse(UserPreference.isGuest)
        assertFalse(UserPreference.isGuest())
        UserPreference.userId = "42"
        assertEquals("42", UserPreference.getUserId())
    }

    @Test
    fun magazineDirectionIsUnsetUntilChosenAndNullRemovesTheChoice() {
        // Before any choice, the getter returns null rather than false.
        assertNull(AppPreference.isMagazineViewerTTB())
        AppPreference.setMagazineViewerTTB(false)
        assertEquals(false, AppPreference.isMagazineViewerTTB)
        // Assigning null removes the key from the file instead of storing a value.
        AppPreference.isMagazineViewerTTB = null
        assertFalse(file.contains("isMagazineViewerTTB"))
    }

    @Test
    fun theStoredTabIsReturnedOnceAfterAThemeChange() {
        AppPreference.lastTapId = 7
        // Without a theme change, the stored tab is not returned; home is returned instead.
        assertEquals(R.id.homeNavigation, AppPreference.lastTapId)
        AppPreference.changeTheme = true
        // After changeTheme, the stored 7 comes back once, and the next read gives home again.
        assertEquals(7, AppPreference.lastTapId)
        assertEquals(R.id.homeNavigation, AppPreference.lastTapId)
    }

    @Test
    fun theServerDomainSettingIsStoredUnderItsKey() {
        AppPreference.setServerDomain("http://127.0.0.1:1/")
        assertEquals("http://127.0.0.1:1/", file.getString("server_domain", null))
    }
}
