/*
 * Applies a stored boolean to a ViewPager2's orientation: true gives horizontal paging, false
 * gives vertical. The flag is captured at construction but only takes effect when setUp is called.
 */
package io.drasavia.ui.chapter.contentviewer.controller

import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2

class OrientationController(private val viewPager: ViewPager2, isOrientation: Boolean) {

    private var isOrientation = false

    init {
        this.isOrientation = isOrientation
    }

    private fun setOrientation(isOrientation: Boolean) =
        when (isOrientation) {
            true -> ViewPager2.ORIENTATION_HORIZONTAL
            false -> ViewPager2.ORIENTATION_VERTICAL
        }

    fun setUp() {
        viewPager.orientation = setOrientation(isOrientation)
    }

    companion object {
        val selected = MutableLiveData<Boolean>()
    }
}
