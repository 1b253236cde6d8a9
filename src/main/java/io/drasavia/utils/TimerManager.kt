package io.drasavia.utils

import android.os.Handler
import android.os.Looper

/**
 * Hands out one-shot timers that call their TimerListener on the main thread once the duration has
 * passed. Starting a timer again drops the pending run and schedules a new one.
 */
class TimerManager private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun create(): TimerObject = TimerObject()

    inner class TimerObject {
        private var duration = 0L
        private var listener: TimerListener? = null
        private var count = 0
        private val complete = Runnable {
            count++
            listener?.onComplete(count)
        }

        fun setDuration(duration: Long): TimerObject {
            this.duration = duration
            return this
        }

        fun setListener(listener: TimerListener): TimerObject {
            this.listener = listener
            return this
        }

        fun start(duration: Long = this.duration) {
            this.duration = duration
            handler.removeCallbacks(complete)
            handler.postDelayed(complete, duration)
        }

        fun cancel() {
            handler.removeCallbacks(complete)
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
