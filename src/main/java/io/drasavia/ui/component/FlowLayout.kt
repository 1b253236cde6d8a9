/*
 * Lays children out left to right, wraps them into rows, then centers each row horizontally.
 * onMeasure measures every visible child, counts the wraps and stores the tallest child plus its
 * spanHeight in rowHeight. onLayout, which runs after it, steps each new row down by that one
 * shared height. Both passes cast to ComponentLayoutParams and add its spanWidth after each child,
 * so the layout-params overrides give every child that type.
 */
package io.drasavia.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

@SuppressLint("DrawAllocation", "Recycle")
class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    @JvmField
    var rowHeight: Int = 0

    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is ComponentLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return ComponentLayoutParams()
    }

    /**
     * The incoming params are discarded and replaced with fresh ComponentLayoutParams, so the
     * casts below receive that type, but any sizes on the incoming params are dropped.
     */
    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return ComponentLayoutParams()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        val width = r - l
        var xpos = paddingLeft
        var ypos = paddingTop

        // Children are grouped by their row top so the second pass can shift each row as a unit.
        val rows: HashMap<Int, ArrayList<View>> = HashMap()

        for (i in 0 until childCount) {
            val mChild = getChildAt(i)
            if (mChild.visibility != GONE) {
                val childWidth = mChild.measuredWidth
                val childHeight = mChild.measuredHeight
                val lp = mChild.layoutParams as ComponentLayoutParams
                // A child that would pass the full width r - l starts a new row at paddingLeft,
                // rowHeight lower, using the value onMeasure stored.
                if (xpos + childWidth > width) {
                    xpos = paddingLeft
                    ypos += rowHeight
                }

                if (rows[ypos].isNullOrEmpty()) rows[ypos] = arrayListOf()

                rows.getValue(ypos).also {
                    it.add(mChild)
                }

                mChild.layout(xpos, ypos, xpos + childWidth, ypos + childHeight)
                xpos += childWidth + lp.spanWidth
            }
        }

        for ((_, lines) in rows) {
            // The rightmost child's x is its left from the layout just done, and half the gap to
            // the right edge becomes the row's shift. With width 300 and children at 0 and 130,
            // both 120 wide, the offset is (300 - 130 - 120) / 2 = 25, moving them to 25 and 155.
            val maxView = lines.maxByOrNull {
                it.x
            }
            val offset = maxView?.let { (width - it.x - it.width) / 2 } ?: 0f
            lines.forEach { mChild ->
                (mChild.x + offset).let { offsetX ->
                    mChild.layout(
                        offsetX.toInt(),
                        mChild.y.toInt(),
                        (offsetX + mChild.width).toInt(),
                        (mChild.y + mChild.height).toInt()
                    )
                }
            }
        }
        rows.clear()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSize = 0
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val maximumWidth =
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var availableHeight = (MeasureSpec.getSize(heightMeasureSpec)) - paddingTop - paddingBottom

        val childCount = childCount

        var xPos = paddingLeft
        var yPos = paddingTop

        // Children get the available height as an AT_MOST limit only when this view is itself
        // AT_MOST; under EXACTLY and UNSPECIFIED they measure with no height limit.
        val childHeightMeasureSpec = if (MeasureSpec.getMode(
                heightMeasureSpec
            ) == MeasureSpec.AT_MOST
        ) {
            MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }

        var maxRowHeight = 0
        var rowCount = 0

        for (index in 0 until childCount) {
            val mChild = getChildAt(index)
            if (mChild.visibility != GONE) {
                val lp = mChild.layoutParams as ComponentLayoutParams
                mChild.measure(
                    MeasureSpec.makeMeasureSpec(maximumWidth, MeasureSpec.AT_MOST),
                    childHeightMeasureSpec
                )
                val childWidth = mChild.measuredWidth
                maxRowHeight = maxRowHeight.coerceAtLeast(lp.spanHeight + mChild.measuredHeight)
                // Worked case with no padding and spanWidth 10: widths 120, 120, 120 in a width of
                // 300 give xPos 130, then 260. The third child would end at 380, so rowCount
                // becomes 1 and yPos later grows by one row height.
                if (xPos + childWidth > maximumWidth) {
                    xPos = paddingLeft
                    rowCount++
                }
                xPos += childWidth + lp.spanWidth
            }
        }
        rowHeight = maxRowHeight
        yPos += rowCount * maxRowHeight

        when (heightMode) {
            // Mode 0 is UNSPECIFIED. The height is the last row's top plus one row plus the bottom
            // padding, so with yPos 80, rows of 40 and no padding the height is 120.
            0 -> {
                heightSize = yPos + maxRowHeight + paddingBottom
            }
            MeasureSpec.AT_MOST -> {
                heightSize = yPos + maxRowHeight + paddingBottom
                if (heightSize > MeasureSpec.getSize(heightMeasureSpec)) {
                    heightSize = MeasureSpec.getSize(heightMeasureSpec)
                }
            }
            else -> {
                heightSize = MeasureSpec.getSize(heightMeasureSpec)
            }
        }

        // Width always reports the full spec size, whatever the mode and however narrow the
        // children.
        setMeasuredDimension(maximumWidth + paddingLeft + paddingRight, heightSize)
    }
}
