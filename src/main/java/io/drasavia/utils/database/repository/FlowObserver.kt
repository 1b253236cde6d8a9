/*
 * Ties a Flow collection to a lifecycle: collection starts in lifecycleScope on ON_START and is
 * cancelled on ON_STOP, so nothing is collected while the owner is stopped.
 */
package io.drasavia.utils.database.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FlowObserver<T>(
        private val lifecycleOwner: LifecycleOwner,
        private val flow: Flow<T>,
        val collector: suspend (T) -> Unit
) : LifecycleObserver {
    private var job: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Start collecting only if no collection is already running
        job ?: let {
            job = lifecycleOwner.lifecycleScope.launch { flow.collect { collector(it) } }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        job?.cancel()
        // Clearing job lets the next onStart launch a fresh collection.
        job = null
    }
}
