package io.drasavia.ui.component

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * A touch outside the bubble dismisses it; touches on it go on as usual.
 */
internal object BubbleTouchInterceptor : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_OUTSIDE) return false
        BubblePopup.popupWindow?.dismiss()
        return true
    }
}
