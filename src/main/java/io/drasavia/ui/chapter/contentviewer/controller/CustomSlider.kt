/*
 * Material slider whose layout direction can be set at runtime, letting callers mirror the track
 * left-to-right or right-to-left.
 */
package io.drasavia.ui.chapter.contentviewer.controller

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

class CustomSlider : Slider {
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  fun setDirection(horizontalDirection: Int) {
    layoutDirection = horizontalDirection
  }
}
