/*
 * Checks that BasePreferences writes String, Int, Boolean, Long and Float values into the "pref"
 * SharedPreferences file. It reads each back through get with a default of the same type, and
 * clear() empties the file. A value of an unsupported type is not stored, so reading it yields the
 * default.
 */
package io.drasavia.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasePreferencesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun storesEachSupportedTypeInThePrefFile() {
        // init must run before base is used.
        BasePreferences.init(app)
        val base = BasePreferences.base
        base["server_domain"] = "http://127.0.0.1:1/"
        base["count"] = 3
        base["flag"] = true
        base["time"] = 5L
        base["ratio"] = 0.5f
        // Reads the file directly to confirm which file the value lands in.
        assertEquals("http://127.0.0.1:1/", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("server_domain", null))
        assertEquals(listOf(3, true, 5L, 0.5f),
            listOf(base.get("count", 0), base.get("flag", false), base.get("time", 0L), base.get("ratio", 0f)))
        base.clear()
        // After clear() the key is gone, so the default comes back.
        assertEquals("none", base.get("server_domain", "none"))
    }

    @Test
    fun unsupportedTypesAreNotStoredAndReadTheDefault() {
        BasePreferences.init(app)
        val base = BasePreferences.base
        base["list"] = listOf(1)
        // The list was not stored, so the given default listOf(2) is returned.
        assertEquals(listOf(2), base.get("list", listOf(2)))
    }
}
