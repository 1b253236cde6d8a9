package io.drasavia.ui.component

import android.content.Context
import io.drasavia.R

class BubblePopupBuilder(val context: Context) {
    var bubbleType = BubblePopup.BubbleType.AVAILABLE_FREE
    var text = ""
    /**
     * 0 means the bubble stays until dismissed; there is no timer.
     */
    var durationMillis: Long = 0
    /**
     * null means no tint is set.
     */
    var tintColor: Int? = null
    var iconRes = R.drawable.ic_coin
    var styleRes = R.style.BubblePopupDefaultStyle

    fun build(): BubblePopup = BubblePopup(context, this)
}
