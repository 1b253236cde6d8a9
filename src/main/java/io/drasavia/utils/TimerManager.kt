/*
 * Runs delayed callbacks on the main looper through one shared manager from getInstance. create
 * numbers each timer, and the chained setters store a duration and a listener for start. Each
 * start removes the timer's pending task before posting it again, so at most one run per timer is
 * ever queued.
 */
package io.drasavia.utils

import android.os.Handler
import android.os.Looper

/**
 * One-shot timers on the main thread. A timer calls its listener's onComplete with its own
 * number once its duration has passed; starting it again reschedules it.
 */
class TimerManager private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var count = 0

    /**
     * Numbers start at 1 and rise by one per call, so the first timer is 1 and the second is 2.
     */
    fun create(): TimerObject = TimerObject(++count)

    inner class TimerObject(val number: Int) {
        private var duration = 0L
        private var listener: TimerListener? = null
        // The listener is read only when the task runs, so a listener set after start still fires,
        // and a null listener makes the run do nothing.
        private val task = Runnable { listener?.onComplete(number) }

        fun setDuration(duration: Long): TimerObject {
            this.duration = duration
            return this
        }

        fun setListener(listener: TimerListener?): TimerObject {
            this.listener = listener
            return this
        }

        fun start(): TimerObject = start(duration)

        fun start(duration: Long): TimerObject {
            this.duration = duration
            handler.removeCallbacks(task)
            // The duration is in milliseconds, as postDelayed takes it.
            handler.postDelayed(task, duration)
            return this
        }

        fun stop() {
            handler.removeCallbacks(task)
        }
    }

    companion object {
        private var instance: TimerManager? = null

        @JvmStatic
        fun getInstance(): TimerManager? {
            if (instance == null) instance = TimerManager()
            return instance
        }
    }
}
