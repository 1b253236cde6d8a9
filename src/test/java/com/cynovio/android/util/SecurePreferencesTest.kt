/*
 * Checks SecurePreferences, an encrypting wrapper over a SharedPreferences file. Values written
 * through one instance read back through a new instance on the same file, and the raw file never
 * contains the plaintext. Removal and default values are also checked. The second test copies an
 * encrypted value into a file of another name and expects it not to come back as the original
 * value.
 */
package com.cynovio.android.util

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurePreferencesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun valuesSurviveANewInstanceAndAreNotStoredInPlainText() {
        val prefs = SecurePreferences(app, "com.pridalio.ToastCore.Preferences")
        prefs.putString("com.pridalio.DeviceId", "device-1234")
        prefs.putLong("appDetails", 1_700_000_000_000L)

        val again = SecurePreferences(app, "com.pridalio.ToastCore.Preferences")
        assertEquals("device-1234", again.getString("com.pridalio.DeviceId"))
        assertEquals(1_700_000_000_000L, again.getLong("appDetails", 0L))

        // Reads the backing file directly, bypassing decryption, to look at what is stored on
        // disk.
        val raw = app.getSharedPreferences("com.pridalio.ToastCore.Preferences", Context.MODE_PRIVATE).all
        assertFalse(raw.values.any { it.toString().contains("device-1234") })

        again.remove("com.pridalio.DeviceId")
        // Removing through one instance is seen by the other, and a missing key then yields the
        // given default.
        assertNull(prefs.getString("com.pridalio.DeviceId"))
        assertEquals("fallback", prefs.getString("com.pridalio.DeviceId", "fallback"))
    }

    @Test
    fun anotherFileCannotDecryptTheValues() {
        SecurePreferences(app, "a").putString("k", "secret")
        val raw = app.getSharedPreferences("a", Context.MODE_PRIVATE).getString("k", null)
        // commit() writes synchronously, so the next instance sees the copied value.
        app.getSharedPreferences("b", Context.MODE_PRIVATE).edit().putString("k", raw).commit()
        // a wrong key fails the padding check (fallback) or gives garbage, never the value
        assertNotEquals("secret", SecurePreferences(app, "b").getString("k", "none"))
    }
}
