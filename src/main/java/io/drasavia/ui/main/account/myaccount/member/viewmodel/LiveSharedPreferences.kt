package io.drasavia.ui.main.account.myaccount.member.viewmodel

import android.content.SharedPreferences
import io.reactivex.subjects.a_2

class LiveSharedPreferences(private val preferences: SharedPreferences) {

    private val publisher = a_2<String>()

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        publisher.onNext(key!!)
    }

    /**
     * The listener is registered when updates gains a subscriber. On disposal it is unregistered
     * only when publisher.d() returns false.
     */
    private val updates =
        publisher.doOnSubscribe { preferences.registerOnSharedPreferenceChangeListener(listener) }
            .doOnDispose {
                if (!publisher.d()) {
                    preferences.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }

    /**
     * Each call returns a new LivePreference, but all of them share the same updates stream.
     */
    fun getString(key: String,defaultValue:String):LivePreference<String>{
        return LivePreference(updates,preferences,key,defaultValue)
    }

}
