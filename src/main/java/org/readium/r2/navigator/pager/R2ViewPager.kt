package org.readium.r2.navigator.pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the novel viewer: one page per resource of the book's reading order.
 */
class R2ViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
