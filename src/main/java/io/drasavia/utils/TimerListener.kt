package io.drasavia.utils

/**
 * onComplete can be overridden; onUpdate is final and does nothing.
 */
open class TimerListener {
    // 카운트 다운
    fun onUpdate(count: Int) {}

    // 카운트 다운 끝
    open fun onComplete(count: Int) {}
}
