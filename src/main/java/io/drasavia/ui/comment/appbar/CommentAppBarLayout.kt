/*
 * Provides an app bar that can switch between a light and a dark style and can hold a replaceable
 * custom bar inside its root container. setRevert calls the static setButton to show the back
 * arrow, which triggers the host activity's back press, and then sets the background and arrow
 * colors. It also puts a listener on the root container so that, in the dark style, a view later
 * added through setCustomAppbar has all of its nested TextViews tinted white. For that reason,
 * call setRevert before setCustomAppbar.
 */
package io.drasavia.ui.comment.appbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import io.drasavia.R
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setVisible

class CommentAppBarLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) :
    AppBarLayout(context, attrs) {

    // This is null when the context is not an Activity, and the back arrow then does nothing when
    // clicked.
    val activity: Activity? = context as? Activity

    companion object {
        @JvmStatic
        fun setButton(layout: CommentAppBarLayout, hasShadow: Boolean) {
            layout.findViewById<View>(R.id.btn).setVisible(true)
            layout.findViewById<ImageView>(R.id.btn).setImageResource(R.drawable.ic_arrow_back_24dp)
            layout.findViewById<View>(R.id.btn).setColorRes(R.color.black)
            layout.findViewById<ImageView>(R.id.btn).safeClick {
                layout.activity?.onBackPressed()
            }
            layout.findViewById<View>(R.id.shadow).setVisible(hasShadow)
            // setRevert overrides this black tint right afterwards when it uses the dark style.
            layout.setButtonColor(R.color.black)
        }
    }

    // A null colorId leaves the current tint unchanged.
    fun setButtonColor(@ColorRes colorId: Int?) {
        colorId?.let {
            findViewById<View>(R.id.btn).setColorRes(colorId)
        }
    }

    /**
     * The light style (white bar, black back arrow) when reverted, the dark viewer style (black
     * bar, white arrow) otherwise. The back arrow is shown in both, with the shadow only in the
     * light style.
     */
    fun setRevert(isRevert: Boolean) {
        setButton(this, isRevert)
        setBackgroundResource(if (isRevert) R.color.white else R.color.black)
        setButtonColor(if (isRevert) R.color.black else R.color.white)
        // The custom bar comes later (setCustomAppbar): on the dark bar its texts turn white.
        findViewById<ViewGroup>(R.id.root).setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (!isRevert) whiteTexts(child)
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    // Walks the whole subtree depth first, so TextViews nested at any level are tinted, not only
    // the top view.
    private fun whiteTexts(view: View) {
        if (view is TextView) view.setColorRes(R.color.white)
        if (view is ViewGroup) view.children.forEach { whiteTexts(it) }
    }

    fun setCustomAppbar(view: View) {
        // In the dark style, the addView on the next line triggers onChildViewAdded, which whitens
        // the new bar's texts. The removals trigger only the empty removal callback.
        findViewById<RelativeLayout>(R.id.root).removeAllViews()
        findViewById<RelativeLayout>(R.id.root).addView(view)
    }
}
