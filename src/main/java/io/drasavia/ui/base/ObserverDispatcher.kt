package io.drasavia.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * A single observer type that calls a static handler chosen by selector. Only selector 0 is
 * registered (BaseActivity's network state): target must then be the observed LiveData. The
 * screens that once shared this dispatcher (magazine viewer content, content and comment report
 * reasons, account profile, Facebook sign-in step) observe with their own lambdas.
 */
class ObserverDispatcher(@JvmField val target: Any, @JvmField val selector: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (selector) {
            0 -> BaseActivity.onNetworkStateChanged(target as LiveData<Boolean>, value as Boolean?)
        }
    }
}
