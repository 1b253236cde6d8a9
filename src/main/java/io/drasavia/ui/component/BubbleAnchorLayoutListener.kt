/*
 * Waits until the bubble's root view has a size. It then lifts the shared popup window once so
 * that it sits above the anchor's screen y, and runs LayoutVisibleAction2 200 ms later. The
 * offsets are shared IntRefs set by BubbleShowRunnable.
 */
package io.drasavia.ui.component

import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import io.drasavia.library.extensions.util
import kotlin.jvm.internal.Ref

internal class BubbleAnchorLayoutListener(
    private val anchorView: View,
    private val xOffset: Ref.IntRef,
    private val yOffset: Ref.IntRef
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = anchorView
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Removed at once so the offset is applied only once, even though layout passes
            // repeat.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val anchorView = view as RelativeLayout
            xOffset.element = 0
            // For example, an anchor y of 800 and a bubble height of 120 give 680, which puts the
            // bubble's bottom at the anchor's top.
            yOffset.element -= anchorView.height
            BubblePopup.popupWindow?.update(xOffset.element, yOffset.element, -2, -2)
            util.delayed(LayoutVisibleAction2(anchorView), 200L)
        }
    }
}
