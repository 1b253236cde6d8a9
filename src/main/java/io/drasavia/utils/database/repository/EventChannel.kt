/*
 * Delivers events from a Channel to lifecycle-bound callbacks: send enqueues from sendScope
 * without suspending the caller, and receive collects through FlowObserver only while the owner is
 * started.
 */
package io.drasavia.utils.database.repository

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class EventChannel<T>(private val channel: Channel<T>, private val sendScope: CoroutineScope) {
    fun receive(lifecycleOwner: LifecycleOwner, callback: suspend (T) -> Unit) {
        val flowObserver = FlowObserver(lifecycleOwner, channel.receiveAsFlow(), callback)
        lifecycleOwner.lifecycle.addObserver(flowObserver)
    }

    fun send(event: T) {
        sendScope.launch {
            channel.send(event)
        }
    }
}
