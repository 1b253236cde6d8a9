/*
 * Sizes itself from the drawable's intrinsic aspect ratio. onMeasure takes the spec size of the
 * fixed axis and scales the other axis, while setFixWidth switches axes and requests a new layout.
 */
package io.drasavia.library.view.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that keeps its picture's aspect ratio. With a fixed width the height follows the
 * width; otherwise the width follows the height.
 */
class FlexibleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var fixWidth = true

    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_CENTER
    }

    fun setFixWidth(fixWidth: Boolean) {
        this.fixWidth = fixWidth
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        // With no drawable, or no intrinsic size, there is no ratio, so the default measuring
        // applies.
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (fixWidth) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Integer division rounds down: a 300-wide view showing a 200x100 picture gets height
            // 300*100/200 = 150.
            setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            setMeasuredDimension(height * d.intrinsicWidth / d.intrinsicHeight, height)
        }
    }
}
