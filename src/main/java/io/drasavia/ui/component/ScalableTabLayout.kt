/*
 * Switches a TabLayout to fixed mode once the width it last measured fits within the width now
 * offered. Before the first measure the measured width is 0, so nothing changes. Nothing here
 * switches the mode back.
 */
package io.drasavia.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

class ScalableTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Child 0 is taken to be the ViewGroup that holds the tabs. Without tabs, the mode is left
        // as it is.
        val childAt = getChildAt(0) as ViewGroup
        if (childAt.childCount > 0) {
            val measuredWidth = measuredWidth
            if (measuredWidth > 0) {
                val size = View.MeasureSpec.getSize(widthMeasureSpec)
                // For example, a previous width of 600 and an offered width of 1080 switch to
                // fixed mode.
                if (measuredWidth <= size) {
                    tabMode = TabLayout.MODE_FIXED
                }
            }
        }

        // Runs after the mode change so that this pass already measures with the new mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
