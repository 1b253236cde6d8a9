package io.drasavia.ui.main.account.myaccount.member.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * One preference as LiveData: it holds the stored value (or defaultValue) while observed and
 * emits again each time updates names its key.
 */
class LivePreference<T>(
    private val updates: Observable<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : LiveData<T>() {

    private var disposable: Disposable? = null

    override fun onActive() {
        super.onActive()
        value = read()
        disposable = updates.filter { it == key }.subscribe { value = read() }
    }

    override fun onInactive() {
        super.onInactive()
        disposable?.dispose()
        disposable = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(): T = (preferences.all[key] as? T) ?: defaultValue
}
