/*
 * Holds the settings for a BubblePopup, and build passes this builder to BubblePopup. Several
 * names are delegated properties that read and write the same field, so callers can use any of
 * them.
 */
package io.drasavia.ui.component

import android.content.Context
import io.drasavia.R

class BubblePopupBuilder(val context: Context) {
    var bubbleType = BubblePopup.BubbleType.AVAILABLE_FREE
    var text = ""
    /**
     * BubbleShowRunnable starts an auto-dismiss timer only when this is above 0, so 0 means the
     * bubble stays until it is dismissed.
     */
    var durationMillis: Long = 0
    var tintColor: Int? = null
    var iconRes = R.drawable.ic_coin
    var styleRes = R.style.BubblePopupDefaultStyle

    var type: BubblePopup.BubbleType by this::bubbleType
    var duration: Long by this::durationMillis
    var style: Int by this::styleRes
    var textStyleResId: Int by this::styleRes
    var icon: Int by this::iconRes
    var iconResId: Int by this::iconRes
    /**
     * These four names all read and write tintColor, so the last value written through any of them
     * wins.
     */
    var tint: Int? by this::tintColor
    var colorRes: Int? by this::tintColor
    var backgroundColor: Int? by this::tintColor
    var shapeColorTintResId: Int? by this::tintColor

    /**
     * Renamed for the JVM because var text already generates a setText(String) setter with the
     * same signature.
     */
    @JvmName("putText")
    fun setText(text: String) {
        this.text = text
    }

    fun setMessage(message: String) {
        text = message
    }

    fun build(): BubblePopup = BubblePopup(context, this)
}
