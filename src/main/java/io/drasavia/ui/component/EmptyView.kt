/*
 * A LinearLayout that inflates ComponentEmptyBinding into itself and fills the icon, caption,
 * description and time rows of an empty or maintenance screen. showFromResource and
 * showMaintenance set fixed icons and also call setVisible(true) on the whole view.
 * setResourceContent only changes the icon and texts and leaves visibility to the caller.
 */
package io.drasavia.ui.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.drasavia.R
import io.drasavia.databinding.ComponentEmptyBinding
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.setVisible

class EmptyView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    @JvmField
    val _binding: ComponentEmptyBinding?

    private val binding: ComponentEmptyBinding
        get() = _binding!!

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated rows become children of this layout and the
        // binding exists before any method runs; the binding getter relies on that with !!.
        _binding = ComponentEmptyBinding.inflate(inflater, this, true)
    }

    fun showFromResource(
        @StringRes
        description: Int
    ) {
        binding.emptyIcon.setImageResource(R.drawable.ic_comic_gray)
        binding.emptyCaption.run {
            // The caption is hidden when the resolved string is blank, yet its text is set either
            // way. The description always comes from free_coming_soon_tip, whatever resource is
            // passed.
            if (getToStringFromRes(description).isBlank()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = getToStringFromRes(description)
            }
            text = getToStringFromRes(description)
            typeface = Typeface.DEFAULT_BOLD
        }
        binding.emptyDescription.text = getToStringFromRes(R.string.free_coming_soon_tip)
        binding.emptyIcon.setColorFilter(getToColorFromRes(R.color.drasavia_base_gray_light))
        setVisible(true)
    }

    fun setResourceContent(
        @DrawableRes
        icon: Int,
        @StringRes
        title: Int,
        @StringRes
        message: Int,
    ) {
        binding.emptyIcon.setImageResource(icon)
        binding.emptyCaption.text = getToStringFromRes(title)
        binding.emptyDescription.text = getToStringFromRes(message)
        binding.emptyIcon.setColorFilter(getToColorFromRes(R.color.drasavia_base_gray_light))
    }

    fun showMaintenance(
        caption: String,
        description: String,
        utilTime: String?
    ) {
        binding.emptyIcon.setImageResource(R.drawable.ic_message_complete_white)
        binding.emptyCaption.text = caption
        binding.emptyCaption.run {
            text = caption
            setTextColor(getToColorFromRes(R.color.drasavia_base_gray_moderate))
            typeface = Typeface.DEFAULT_BOLD
        }
        binding.emptyDescription.text = description
        // The time row is made visible whatever utilTime holds, so a null value shows an empty
        // row.
        binding.emptyUtilTime.run {
            text = utilTime
            setVisible(true)
            typeface = Typeface.DEFAULT_BOLD
        }
        setVisible(true)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
    }
}
