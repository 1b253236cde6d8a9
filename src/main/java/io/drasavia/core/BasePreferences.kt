/*
 * Wraps a process-wide SharedPreferences in typed get and set calls keyed by string. The companion
 * holds the store, so init must run before any read or write. Until then, get returns the default
 * and writes are dropped. initLegacyPref opens a second store but only keeps it in legacyPref.
 * base is a shared instance, and every method acts on the same companion store.
 */
package io.drasavia.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

open class BasePreferences {

    companion object {
        val base = BasePreferences()

        var pref: SharedPreferences? = null

        var legacyPref: SharedPreferences? = null

        fun init(context: Context, preferences_name: String = "pref") {
            pref = context.getSharedPreferences(preferences_name, Context.MODE_PRIVATE)
        }

        fun initLegacyPref(context: Context, preferences_name: String = "login.dat") {
            legacyPref = context.getSharedPreferences(preferences_name, Context.MODE_PRIVATE)
        }
    }

    fun clear() {
        pref?.edit()?.clear()?.apply()
    }

    /**
     * Picks the typed getter from the runtime type of the default. A null default, or any other
     * type, falls through and returns the default unchanged, so the default decides how the stored
     * value is read.
     */
    fun <T> get(key: String, defalut: T): T {
        pref?.apply {
            if (defalut is Int) {
                return getInt(key, defalut as Int) as T
            } else if (defalut is String) {
                return getString(key, defalut as String) as T
            } else if (defalut is Float) {
                return getFloat(key, defalut as Float) as T
            } else if (defalut is Long) {
                return getLong(key, defalut as Long) as T
            } else if (defalut is Boolean) {
                return getBoolean(key, defalut as Boolean) as T
            }
        }
        return defalut
    }

    /**
     * Writes asynchronously with apply and returns the value it was given. A value of an
     * unsupported type, including null, leaves the editor empty, but it is still applied.
     */
    operator fun <T> set(key: String, value: T): T {
        pref?.edit()?.apply {
            if (value is Int) {
                putInt(key, value as Int)
            } else if (value is String) {
                putString(key, value as String)
            } else if (value is Float) {
                putFloat(key, value as Float)
            } else if (value is Long) {
                putLong(key, value as Long)
            } else if (value is Boolean) {
                putBoolean(key, value as Boolean)
            }
            apply()
        }
        return value
    }

    /**
     * Throws a NullPointerException if init has not run, because the null result is forced with
     * !!.
     */
    fun isContains(key: String): Boolean = pref?.contains(key)!!

    @SuppressLint("ApplySharedPref")
    fun <T> setCommit(key: String, value: T): T {
        pref?.edit()?.apply {
            if (value is Int) {
                putInt(key, value as Int)
            } else if (value is String) {
                putString(key, value as String)
            } else if (value is Float) {
                putFloat(key, value as Float)
            } else if (value is Long) {
                putLong(key, value as Long)
            } else if (value is Boolean) {
                putBoolean(key, value as Boolean)
            }
            commit()
        }
        return value
    }

    @SuppressLint("ApplySharedPref")
    fun removeCommit(key: String) {
        pref?.edit()?.apply {
            remove(key)
            apply()
        }
    }
}
