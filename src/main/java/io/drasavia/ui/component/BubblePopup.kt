package io.drasavia.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import io.drasavia.databinding.ViewBubblePopupBinding

/**
 * Tooltip bubble next to an anchor view. Only one bubble is on screen at a time: it is held in
 * [popupWindow], and showing a new one dismisses the old one.
 */
class BubblePopup(val context: Context, val builder: BubblePopupBuilder) {

    /**
     * Where the bubble goes by ordinal: 0 to 2 above the anchor, 3 at the top right of the
     * window, 4 below the anchor.
     */
    enum class BubbleType {
        AVAILABLE_FREE,
        AVAILABLE_FREE_GAUGE,
        RENTAL_FREE,
        DETAIL_SUBSCRIBE,
        PAYCO_ACCOUNT
    }

    var timer: CountDownTimer? = null
    var binding: ViewBubblePopupBinding? = null

    fun show(anchor: View) {
        popupWindow?.takeIf { it.isShowing }?.dismiss()

        val binding = ViewBubblePopupBinding.inflate(LayoutInflater.from(context))
        this.binding = binding
        binding.bubbleText.setTextAppearance(builder.styleRes)
        binding.bubbleText.text = builder.text
        binding.bubbleIcon.setImageResource(builder.iconRes)
        builder.tintColor?.let {
            binding.bubbleLayout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, it))
        }
        // Bubbles that are moved after their first layout stay hidden until they are in place.
        if (builder.bubbleType.ordinal != 3) binding.root.visibility = View.INVISIBLE

        popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            setOnDismissListener(BubbleDismissListener(this@BubblePopup))
        }
        anchor.post(BubbleShowRunnable(anchor, this))
    }

    companion object {
        @JvmField
        var popupWindow: PopupWindow? = null

        var popup: PopupWindow? by this::popupWindow
    }
}
