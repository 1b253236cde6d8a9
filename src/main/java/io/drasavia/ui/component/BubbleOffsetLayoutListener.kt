/*
 * Waits until the bubble's root view has a size. It then moves the shared popup window once so
 * that it sits below the anchor, and runs LayoutVisibleAction3 200 ms later. It adds the anchor
 * height held in gapOffset to the shared y offset.
 */
package io.drasavia.ui.component

import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import io.drasavia.library.extensions.util
import kotlin.jvm.internal.Ref

internal class BubbleOffsetLayoutListener(
    private val anchorView: View,
    private val xOffset: Ref.IntRef,
    private val yOffset: Ref.IntRef,
    private val gapOffset: Ref.IntRef
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = anchorView
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Removed first so the shift is applied once, not on every layout pass.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val anchorView = view as RelativeLayout
            xOffset.element = 0
            // For example, an anchor y of 300 and an anchor height of 48 give 348, just under the
            // anchor.
            yOffset.element += gapOffset.element
            val yOffset = yOffset.element
            BubblePopup.popupWindow?.update(xOffset.element, yOffset, -2, -2)
            util.delayed(LayoutVisibleAction3(anchorView), 200L)
        }
    }
}
