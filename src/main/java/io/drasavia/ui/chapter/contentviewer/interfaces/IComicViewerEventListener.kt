/*
 * Callbacks a comic viewer raises for touches, scrolling, single taps, reaching top or bottom, and
 * menu visibility.
 */
package io.drasavia.ui.chapter.contentviewer.interfaces

import android.view.MotionEvent

interface IComicViewerEventListener {
    fun onEventCheck()
    fun touchEvent(event: MotionEvent?)
    fun onScrollChanged()
    fun onSingleTap()
    fun onTop()
    fun onBottom()
    fun onMenuShow()
    fun onMenuHide()
}
