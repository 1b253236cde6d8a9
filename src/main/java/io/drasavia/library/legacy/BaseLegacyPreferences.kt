/*
 * Wraps two Android SharedPreferences files, "login.dat" and "uuid.dat", behind typed get and set
 * calls and a clear operation. initLegacyPref must run first to open both files into the shared
 * companion fields; until then every get returns its default and every set and clear does nothing.
 * The name-based get and set pick the file by exact name match and hand off to the
 * SharedPreferences overloads, which choose the typed accessor from the runtime type of the
 * default or value.
 */
package io.drasavia.library.legacy

import android.content.Context
import android.content.SharedPreferences

open class BaseLegacyPreferences {

    /**
     * Any name other than the two known file names returns the default without reading anything.
     */
    fun <T> get(preferencesName: String, key: String, defalut: T): T {
        val prefs: SharedPreferences?

        if (preferencesName == "login.dat") {
            prefs = legacyPref
            return get(prefs, key, defalut)
        } else if (preferencesName == "uuid.dat") {
            prefs = legacyUuidPref
            return get(prefs, key, defalut)
        }
        return defalut
    }

    /**
     * Unknown names skip storage and just echo the value back.
     */
    fun <T> set(preferencesName: String, key: String, value: T): T {
        var pref: SharedPreferences?

        if (preferencesName == "login.dat") {
            pref = legacyPref
            return set(pref, key, value)
        } else if (preferencesName == "uuid.dat") {
            pref = legacyUuidPref
            return set(pref, key, value)
        }
        return value
    }

    /**
     * Only Int, String, Float, Long and Boolean are read; for any other type, or a null
     * preferences, the default comes back unchanged. For example, defalut = 0L selects getLong,
     * while the same key read with 0 would go through getInt instead.
     */
    fun <T> get(preferences: SharedPreferences?, key: String, defalut: T): T {
        if (preferences != null) {
            if (defalut is Int) {
                return preferences.getInt(key, defalut) as T
            } else if (defalut is String) {
                return preferences.getString(key, defalut) as T
            } else if (defalut is Float) {
                return preferences.getFloat(key, defalut) as T
            } else if (defalut is Long) {
                return preferences.getLong(key, defalut) as T
            } else if (defalut is Boolean) {
                return preferences.getBoolean(key, defalut) as T
            }
        }

        return defalut
    }

    /**
     * Writes asynchronously via apply and returns the given value whether or not it was stored; a
     * value of another type still opens and applies an empty edit.
     */
    fun <T> set(preferences: SharedPreferences?, key: String, value: T): T {
        if (preferences != null) {
            val edit = preferences.edit()
            if (edit != null) {
                if (value is Int) {
                    edit.putInt(key, value)
                } else if (value is String) {
                    edit.putString(key, value)
                } else if (value is Float) {
                    edit.putFloat(key, value)
                } else if (value is Long) {
                    edit.putLong(key, value)
                } else if (value is Boolean) {
                    edit.putBoolean(key, value)
                }
                edit.apply()
            }
        }

        return value
    }

    fun clearLegacyData() {
        // commit writes synchronously, so both files are empty on disk once this returns.
        legacyPref?.edit()?.clear()?.commit()
        legacyUuidPref?.edit()?.clear()?.commit()
    }

    companion object {

        /**
         * These stay null until initLegacyPref runs, and every instance's name-based get and set
         * reads them.
         */
        var legacyPref: SharedPreferences? = null
        var legacyUuidPref: SharedPreferences? = null

        val baseLegacyPreferences =  BaseLegacyPreferences()

        fun initLegacyPref(context: Context, preferences_name: String = "login.dat") {
            legacyPref = context.getSharedPreferences("login.dat", Context.MODE_PRIVATE)
            legacyUuidPref = context.getSharedPreferences("uuid.dat", Context.MODE_PRIVATE)
        }
    }

}
