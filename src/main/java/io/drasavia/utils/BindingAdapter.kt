/*
 * Data-binding adapters that map an age from 12 to 19 onto a drawable. The drawable is shown as an
 * ImageView background or as a tinted left drawable on a TextView, and a title is padded to leave
 * room for it. Every adapter repeats the same age table. Any other age, including null, yields no
 * icon.
 */
package io.drasavia.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.drasavia.R

object BindingAdapter {
    @androidx.databinding.BindingAdapter("age")
    @JvmStatic
    fun setDrawAge(imageView: ImageView, age: Int?) {
        // The view is hidden first, so a reused view bound to an unmapped age does not keep an
        // earlier icon. It is shown again only when an age matches.
        imageView.visibility = View.GONE
        // For example, 15 gives icon_c15, 12 gives icon_c with no number, and 20 or null gives
        // null.
        val ageIcon: Int? = when (age) {
            12 -> R.drawable.icon_c
            13 -> R.drawable.icon_c13
            14 -> R.drawable.icon_c14
            15 -> R.drawable.icon_c15
            16 -> R.drawable.icon_c16
            17 -> R.drawable.icon_c17
            18 -> R.drawable.icon_c18
            19 -> R.drawable.icon_c19
            else -> null
        }
        ageIcon?.let {
            imageView.visibility = View.VISIBLE
            imageView.setBackgroundResource(it)
        }
    }

    @androidx.databinding.BindingAdapter("age")
    @JvmStatic
    fun setDrawAge(textView: TextView, age: Int?) {
        val ageIcon: Int? = when (age) {
            12 -> R.drawable.icon_c
            13 -> R.drawable.icon_c13
            14 -> R.drawable.icon_c14
            15 -> R.drawable.icon_c15
            16 -> R.drawable.icon_c16
            17 -> R.drawable.icon_c17
            18 -> R.drawable.icon_c18
            19 -> R.drawable.icon_c19
            else -> null
        }
        // Clearing first means an unmapped age leaves the text without a stale icon from an
        // earlier binding.
        textView.setCompoundDrawables(null, null, null, null)
        ageIcon?.let {
            val iconDraw = ContextCompat.getDrawable(textView.context, it)
            // The icon is tinted with the current text colour so it matches the text.
            iconDraw?.let { icon ->
                icon.setTint(textView.currentTextColor)
                // setCompoundDrawables draws only within bounds already set on the drawable.
                // Without these bounds the icon would not appear.
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                textView.setCompoundDrawables(icon, null, null, null)
            }
        }
    }

    /**
     * Data binding calls this only when both name and age are set on the view.
     */
    @androidx.databinding.BindingAdapter("name", "age")
    @JvmStatic
    fun setTitleWithAge(textView: TextView, name: String?, age: Int?) {
        // The name is set first, so an unmapped or null age shows the plain name. This adapter
        // draws no icon itself.
        textView.text = name
        val ageIcon: Int? = when (age) {
            12 -> R.drawable.icon_c
            13 -> R.drawable.icon_c13
            14 -> R.drawable.icon_c14
            15 -> R.drawable.icon_c15
            16 -> R.drawable.icon_c16
            17 -> R.drawable.icon_c17
            18 -> R.drawable.icon_c18
            19 -> R.drawable.icon_c19
            else -> null
        }
        ageIcon?.let {
            // Leading spaces leave room for the age icon at the start; a null name shows here as
            // an empty name.
            textView.text = "      ${name ?: ""}"
        }
    }
}
