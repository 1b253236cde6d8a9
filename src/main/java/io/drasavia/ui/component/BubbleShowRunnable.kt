/*
 * Shows the shared BubblePopup window next to an anchor view, placed by the bubble type. It takes
 * the anchor's screen position and places the window. For some types it registers a layout
 * listener that moves the window once the bubble has a size; the x, y and gap offsets are IntRefs
 * so that the listener can change them later. It then starts the auto-dismiss timer, the touch
 * interceptor and click-to-dismiss.
 */
package io.drasavia.ui.component

import android.app.Activity
import android.view.Gravity
import android.view.View
import io.drasavia.R
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.util
import kotlin.jvm.internal.Ref

class BubbleShowRunnable(
    private var anchorView: View,
    private val bubblePopup: BubblePopup
) : Runnable {

    override fun run() {
        val anchorLocation = anchorView.run {
            val location = intArrayOf(0, 0)
            getLocationOnScreen(location)
            location
        }
        // If the location array has no entry, the offset falls back to 0.
        val xOffset = Ref.IntRef().also { it.element = anchorLocation.getOrElse(0) { 0 } }
        val yOffset = Ref.IntRef().also { it.element = anchorLocation.getOrElse(1) { 0 } }
        val viewWidth = anchorView.width
        // Type 4 uses this gap, through BubbleOffsetLayoutListener, to push the bubble below the
        // anchor.
        val gapOffset = Ref.IntRef().also { it.element = anchorView.height }
        val binding = bubblePopup.binding
        val context = bubblePopup.context

        // Branches on ordinal, so reordering the BubbleType constants changes which placement each
        // type gets.
        when (bubblePopup.builder.bubbleType.ordinal) {
            // The window is first shown at the anchor's y. BubbleAnchorLayoutListener then lifts
            // it by the bubble's height.
            0, 1, 2 -> {
                BubblePopup.popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, yOffset.element)
                binding?.bubbleText?.setTextColor(getColorFromRes(context, R.color.colorWhite))

                binding?.root?.also { root ->
                    root.viewTreeObserver.addOnGlobalLayoutListener(
                        BubbleAnchorLayoutListener(root, xOffset, yOffset)
                    )
                }
            }

            3 -> try {
                // The window is not shown for a finishing activity. A context that is not an
                // Activity throws here, and the catch below prints that error.
                if (!(context as Activity).isFinishing) {
                    BubblePopup.popupWindow?.showAtLocation(anchorView, Gravity.TOP or Gravity.RIGHT, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            4 -> {
                BubblePopup.popupWindow?.showAtLocation(anchorView, Gravity.TOP, 0, yOffset.element)
                binding?.root?.also { root ->
                    root.viewTreeObserver.addOnGlobalLayoutListener(
                        BubbleOffsetLayoutListener(root, xOffset, yOffset, gapOffset)
                    )
                }
            }

            else -> {
                // Ordinals above 4 only update an existing window against the anchor; they do not
                // show it.
                BubblePopup.popupWindow?.update(anchorView, 0, 0, -2, -2)
            }
        }

        bubblePopup.builder.durationMillis.also { duration ->
            if (duration > 0) {
                // The timer is stored on the bubble so that BubbleDismissListener can cancel it
                // when the popup closes.
                bubblePopup.timer = BubbleDismissTimer(duration, duration, 0).start()
            }
        }

        BubblePopup.popupWindow?.setTouchInterceptor(BubbleTouchInterceptor)

        // Tapping the bubble itself runs DismissPopupAction.
        binding?.root?.also { root ->
            util.click(root, DismissPopupAction)
        }
    }
}
