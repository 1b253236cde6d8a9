/*
 * Shows a page image fitted to the view and zooms it between 1x and 3x by pinch or double tap,
 * panning it by drag while zoomed. handleTouch feeds each touch event to a scale detector and a
 * gesture detector, and their callbacks change one shared matrix and currentZoom through zoomTo,
 * resetZoom and keepInside.
 */
package io.drasavia.ui.chapter.contentviewer.controller

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A page image that fits the view and zooms 1x-3x by pinch or double tap; a zoomed image pans by drag.
 * Single taps go to tabListener, which the viewer uses to turn pages or toggle its menus.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface TapListener {
        fun onDoubleTapConfirmed(e: MotionEvent?): Boolean
        fun onSingleTapConfirmed(e: MotionEvent?)
    }

    /**
     * When null, taps only toggle the zoom; a listener that returns true from onDoubleTapConfirmed
     * stops that toggle.
     */
    var tabListener: TapListener? = null

    private val zoomMatrix = Matrix()
    private var currentZoom = 1f

    val isZoomed: Boolean
        get() = currentZoom > 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor is relative to the last event, so it multiplies the current zoom: at 2x a
            // factor of 1.8 asks for 3.6, which zoomTo clamps to 3.
            zoomTo(currentZoom * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            tabListener?.onSingleTapConfirmed(e)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (tabListener?.onDoubleTapConfirmed(e) == true) return true
            if (isZoomed) resetZoom() else zoomTo(DOUBLE_TAP_ZOOM, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isZoomed) return false
            // Scroll distances are the old position minus the new one, hence the negation;
            // keepInside then closes any edge gap the move opened.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            keepInside()
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
        setOnTouchListener(ViewTouchListener(this, 1))
    }

    fun resetZoom() {
        currentZoom = 1f
        zoomMatrix.reset()
        scaleType = ScaleType.FIT_CENTER
    }

    private fun zoomTo(zoom: Float, focusX: Float, focusY: Float) {
        val target = zoom.coerceIn(1f, MAX_ZOOM)
        if (target == 1f) {
            resetZoom()
            return
        }
        // The first step from 1x starts from the fitted matrix, so the image grows from where it
        // already sits.
        if (scaleType != ScaleType.MATRIX) {
            zoomMatrix.set(imageMatrix)
            scaleType = ScaleType.MATRIX
        }
        // Scales by the ratio to the current zoom: going from 2x to 3x posts 1.5 around the focus
        // point.
        val factor = target / currentZoom
        zoomMatrix.postScale(factor, factor, focusX, focusY)
        currentZoom = target
        keepInside()
    }

    /** Keeps the zoomed image covering the view: no empty margin opens on a side the image is wider than. */
    private fun keepInside() {
        val d = drawable ?: return
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        zoomMatrix.mapRect(rect)
        val dx = when {
            // If the image is narrower than the view it is centered: in a view 1000 wide, an image
            // at 200..800 gives (1000-600)/2-200 = 0. If it is wider, a gap on the left is closed
            // (left at 50 shifts by -50), or one on the right.
            rect.width() <= width -> (width - rect.width()) / 2 - rect.left
            rect.left > 0 -> -rect.left
            rect.right < width -> width - rect.right
            else -> 0f
        }
        val dy = when {
            rect.height() <= height -> (height - rect.height()) / 2 - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < height -> height - rect.bottom
            else -> 0f
        }
        zoomMatrix.postTranslate(dx, dy)
        imageMatrix = zoomMatrix
        invalidate()
    }

    companion object {
        private const val MAX_ZOOM = 3f
        private const val DOUBLE_TAP_ZOOM = 2f

        /**
         * Feeds the gestures; while zoomed the pager behind may not take the drag.
         */
        @JvmStatic
        fun handleTouch(imageView: TouchImageView, view: android.view.View, event: MotionEvent): Boolean {
            imageView.scaleDetector.onTouchEvent(event)
            imageView.gestureDetector.onTouchEvent(event)
            // While zoomed or pinching, the parent may not intercept, so drags pan the image. At
            // 1x with one finger, the parent can take the swipe.
            view.parent?.requestDisallowInterceptTouchEvent(imageView.isZoomed || event.pointerCount > 1)
            return true
        }
    }
}
