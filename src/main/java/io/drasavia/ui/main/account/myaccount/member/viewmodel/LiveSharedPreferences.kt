package io.drasavia.ui.main.account.myaccount.member.viewmodel

import android.content.SharedPreferences
import io.drasavia.ui.main.MainDelegateListener
import io.reactivex.subjects.PublishSubject

class LiveSharedPreferences(private val preferences: SharedPreferences) {

    private val publisher = PublishSubject.create<String>()

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        publisher.onNext(key!!)
    }

    /**
     * The listener is registered when updates gains a subscriber. On disposal it is unregistered
     * only when the publisher has no observers left.
     */
    private val updates =
        publisher.doOnSubscribe { preferences.registerOnSharedPreferenceChangeListener(listener) }
            .doOnDispose(MainDelegateListener(this, 0))

    /**
     * Each call returns a new LivePreference, but all of them share the same updates stream.
     */
    fun getString(key: String,defaultValue:String):LivePreference<String>{
        return LivePreference(updates,preferences,key,defaultValue)
    }


    companion object {
        /** The updates stream was disposed: the listener is dropped once nobody observes the publisher. */
        @JvmStatic
        fun onUpdatesDisposed(target: LiveSharedPreferences) {
            if (!target.publisher.hasObservers()) {
                target.preferences.unregisterOnSharedPreferenceChangeListener(target.listener)
            }
        }
    }
}
