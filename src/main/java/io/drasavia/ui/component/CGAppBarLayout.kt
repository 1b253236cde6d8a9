package io.drasavia.ui.component

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.google.android.material.appbar.AppBarLayout
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.isNotNull
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.tween
import io.drasavia.library.extensions.visible
import io.drasavia.utils.openScheme

/**
 * One Line Toolbar own view
 */
class CGAppBarLayout(
    context: Context, attrs: AttributeSet
) : AppBarLayout(context, attrs) {
    /**
     * Null when the view is inflated with a context that is not itself an Activity.
     */
    val activity: Activity? = if (getContext() is Activity) getContext() as Activity else null

    var visibleLogo = false
        set(value) {
            // Reset alpha to 0 before tweening so the logo fades in each time it is shown. Hiding
            // is immediate.
            if (value) {
                findViewById<ImageView>(R.id.CGAppBar_Logo).alpha = 0f
                findViewById<ImageView>(R.id.CGAppBar_Logo).tween(a = 1f)
            }
            findViewById<ImageView>(R.id.CGAppBar_Logo).visible = value
            field = value
        }

    /**
     * Each view shows only when its callback is non-null. The next arrow passes itself to
     * subscribed.
     */
    fun setChapter(onClickThumbnail: (() -> Unit)?,
                   onClickTitle: (() -> Unit)?,
                   subscribed: ((View) -> Unit)?) {

        findViewById<ImageView>(R.id.CGAppBar_Thumbnail).visible = onClickThumbnail.isNotNull
        findViewById<TextView>(R.id.CGAppBar_Title).visible = onClickTitle.isNotNull
        findViewById<View>(R.id.CGAppBar_Next).visible = subscribed.isNotNull

        // These three views are forced white. A later setButtonColor recolors Next again.
        findViewById<View>(R.id.CGAppBar_Thumbnail).setColorRes(R.color.white)
        findViewById<View>(R.id.CGAppBar_Title).setColorRes(R.color.white)
        findViewById<View>(R.id.CGAppBar_Next).setColorRes(R.color.white)

        // The thumbnail click uses a 300 ms guard. The title and next views use safeClick's
        // default.
        findViewById<ImageView>(R.id.CGAppBar_Thumbnail).safeClick(300) { onClickThumbnail?.invoke() }
        findViewById<TextView>(R.id.CGAppBar_Title).safeClick { onClickTitle?.invoke() }
        findViewById<ImageView>(R.id.CGAppBar_Next).safeClick { subscribed?.invoke(findViewById(R.id.CGAppBar_Next)) }
    }

    fun setButtonLabel(label: String, onClick: ((String) -> Unit)?) {
        // An empty label only hides the view. The old text and click handler stay attached.
        findViewById<View>(R.id.CGAppBar_SingleLabel).visible = label.isNotEmpty()
        if (findViewById<View>(R.id.CGAppBar_SingleLabel).visible) {
            findViewById<TextView>(R.id.CGAppBar_SingleLabel).text = label
            findViewById<TextView>(R.id.CGAppBar_SingleLabel).safeClick { onClick?.invoke(label) }
        }
    }

    fun setCustomAppbar(view: View) {
        // Clears any earlier custom view, so only one is held at a time.
        findViewById<RelativeLayout>(R.id.customLayout).removeAllViews()
        findViewById<RelativeLayout>(R.id.customLayout).addView(view)
    }

    /**
     * Null leaves every color unchanged. Thumbnail, Title and Like are never recolored here.
     */
    fun setButtonColor(@ColorRes colorId: Int?) {
        colorId?.let {
            findViewById<View>(R.id.CGAppBar_Setting).setColorRes(it)
            findViewById<View>(R.id.CGAppBar_Offerwall).setColorRes(it)
            findViewById<View>(R.id.CGAppBar_Point).setColorRes(it)
            findViewById<View>(R.id.CGAppBar_Prev).setColorRes(it)
            findViewById<View>(R.id.CGAppBar_Next).setColorRes(it)
        }
    }

    fun setButtonLabelColor(textColor: Int) {
        // Only applied while the label is visible, so call it after setButtonLabel.
        if (findViewById<View>(R.id.CGAppBar_SingleLabel).visible) {
            findViewById<TextView>(R.id.CGAppBar_SingleLabel).setTextColor(textColor)
        }
    }

    fun setButton(
        useSetting: Boolean = false,
        useOfferwall: Boolean = false,
        usePoint: Boolean = false,
        usePrev: Boolean = false,
        useNext: Boolean = false,
        color: Int? = null,
        useLike: Boolean = false
    ) {

        // The setting button slot is shared by the setting and next buttons
        findViewById<View>(R.id.CGAppBar_Setting).visible = useSetting || useNext

        // When useSetting and useNext are both true, useSetting wins and the slot shows the
        // setting icon.
        if (useSetting) {
            findViewById<ImageView>(R.id.CGAppBar_Setting).setImageResource(R.drawable.ic_setting)
            findViewById<View>(R.id.CGAppBar_Setting).setColorRes(R.color.cg_icon_color)
            findViewById<View>(R.id.CGAppBar_Setting).safeClick(ButtonClick1(this))
        } else if (useNext) {
            findViewById<ImageView>(R.id.CGAppBar_Setting).setImageResource(R.drawable.rightside_arrow)
            findViewById<View>(R.id.CGAppBar_Setting).setColorRes(R.color.cg_icon_color)
            findViewById<View>(R.id.CGAppBar_Setting).safeClick(ButtonClick2(this))
        }

        findViewById<View>(R.id.CGAppBar_Offerwall).visible = useOfferwall
        // A click handler is attached only when the view is visible. Hiding it keeps any earlier
        // handler.
        findViewById<View>(R.id.CGAppBar_Offerwall).apply {
            if (visible) {
                safeClick {
                    nclick(NClick.OFFERWALL)
                    // Opens "<prefixScheme>://offerwall".
                    this@CGAppBarLayout.context.openScheme("${StoreInfo.getInstance().prefixScheme}://offerwall")
                }
            }
        }

        findViewById<View>(R.id.CGAppBar_Point).visible = usePoint
        findViewById<View>(R.id.CGAppBar_Point).apply {
            if (visible) {
                safeClick(ButtonClick4(this@CGAppBarLayout))
            }
        }

        findViewById<View>(R.id.CGAppBar_Prev).visible = usePrev
        findViewById<View>(R.id.CGAppBar_Prev).apply {
            if (visible) {
                safeClick(ButtonClick5(this@CGAppBarLayout))
            }
        }

        // Only visibility is toggled. No click handler is set for Like here.
        findViewById<View>(R.id.CGAppBar_Like).visible = useLike

        // Runs last so a non-null color overrides the cg_icon_color set on the setting slot above.
        setButtonColor(color)
    }
}
