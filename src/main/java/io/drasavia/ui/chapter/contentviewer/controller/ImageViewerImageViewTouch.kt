/*
 * Zoomable page image that opens fitted to the screen, zooms between 1x and 2x, and pans only
 * while zoomed. Drags are kept from the parent while the image can still move. They are released
 * back to it at scale 1 or at an image edge, so a surrounding pager can take over.
 */
package io.drasavia.ui.chapter.contentviewer.controller

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

class ImageViewerImageViewTouch : ImageViewTouch {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        setOnTouchListener(ViewTouchListener(this, 0))
        displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
    }

    /**
     * Turns double-tap zoom and pinch scaling on or off together.
     */
    fun enableZoom(isEnable: Boolean) {
        setDoubleTapEnabled(isEnable)
        setScaleEnabled(isEnable)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // At 1x nothing can pan, so the drag is left for the parent.
        if (scale == 1f) return false

        // A drag with no horizontal part always pans; otherwise it pans only if canScroll allows
        // that horizontal move, else the parent may intercept it.
        return if (distanceX == 0.0f || canScroll(-distanceX.toInt())) {
            parent.requestDisallowInterceptTouchEvent(true)
            mUserScaled = true
            scrollBy(-distanceX, -distanceY)
            invalidate()
            true
        } else {
            parent.requestDisallowInterceptTouchEvent(false)
            false
        }
    }

    public override fun getMinScale() = 1f

    public override fun getMaxScale() = 2f

    companion object {
        /**
         * Keeps the parent from intercepting touches while zoomed in; returning false lets
         * ImageViewTouch still handle the event.
         */
        @JvmStatic
        fun handleTouch(imageView: ImageViewerImageViewTouch, view: android.view.View, event: MotionEvent): Boolean {
            when {
                imageView.scale > 1f -> imageView.parent.requestDisallowInterceptTouchEvent(true)
                else -> imageView.parent.requestDisallowInterceptTouchEvent(false)
            }
            return false
        }
    }
}
