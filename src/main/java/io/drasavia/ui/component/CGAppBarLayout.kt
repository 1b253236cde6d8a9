/*
 * App bar whose methods look up their child views by id on each call, so the layout must contain
 * those ids before any setter runs. setButtons folds many alias flags into back, close, title and
 * border switches. It then hands the offerwall, point, prev and next buttons to setButton, which
 * also picks the setting slot's icon and applies the tint. The only stored state is visibleLogo
 * and the host activity; every other setting lives on the child views, so later calls overwrite
 * earlier ones.
 */
package io.drasavia.ui.component

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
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
     * Null when the context is not itself an Activity, and then the back and close clicks below do
     * nothing.
     */
    val activity: Activity? = if (getContext() is Activity) getContext() as Activity else null

    /**
     * Showing the logo fades it from alpha 0 to 1. Hiding it only changes visibility, with no
     * fade.
     */
    var visibleLogo = false
        set(value) {
            if (value) {
                findViewById<ImageView>(R.id.CGAppBar_Logo).alpha = 0f
                findViewById<ImageView>(R.id.CGAppBar_Logo).tween(a = 1f)
            }
            findViewById<ImageView>(R.id.CGAppBar_Logo).visible = value
            field = value
        }

    /**
     * Whether each callback is null decides whether its view shows; all three views are tinted
     * white. The thumbnail passes 300 to safeClick while the others use its default, and the next
     * callback receives the next view itself.
     */
    fun setChapter(onClickThumbnail: (() -> Unit)?,
                   onClickTitle: (() -> Unit)?,
                   subscribed: ((View) -> Unit)?) {

        findViewById<ImageView>(R.id.CGAppBar_Thumbnail).visible = onClickThumbnail.isNotNull
        findViewById<TextView>(R.id.CGAppBar_Title).visible = onClickTitle.isNotNull
        findViewById<View>(R.id.CGAppBar_Next).visible = subscribed.isNotNull

        findViewById<View>(R.id.CGAppBar_Thumbnail).setColorRes(R.color.white)
        findViewById<View>(R.id.CGAppBar_Title).setColorRes(R.color.white)
        findViewById<View>(R.id.CGAppBar_Next).setColorRes(R.color.white)

        findViewById<ImageView>(R.id.CGAppBar_Thumbnail).safeClick(300) { onClickThumbnail?.invoke() }
        findViewById<TextView>(R.id.CGAppBar_Title).safeClick { onClickTitle?.invoke() }
        findViewById<ImageView>(R.id.CGAppBar_Next).safeClick { subscribed?.invoke(findViewById(R.id.CGAppBar_Next)) }
    }

    /**
     * An empty label hides the text and leaves any earlier click listener in place. A non-empty
     * label is shown and passed back on click.
     */
    fun setButtonLabel(label: String, onClick: ((String) -> Unit)?) {
        findViewById<View>(R.id.appbar_item_text).visible = label.isNotEmpty()
        // Reads back the visibility just set, so this branch runs only for a non-empty label.
        if (findViewById<View>(R.id.appbar_item_text).visible) {
            findViewById<TextView>(R.id.appbar_item_text).text = label
            findViewById<TextView>(R.id.appbar_item_text).safeClick { onClick?.invoke(label) }
        }
    }

    /**
     * Clears the container first, so only the most recent custom view stays.
     */
    fun setCustomAppbar(view: View) {
        findViewById<RelativeLayout>(R.id.customLayout).removeAllViews()
        findViewById<RelativeLayout>(R.id.customLayout).addView(view)
    }

    /**
     * A null id leaves the current tints unchanged; the like button is never tinted here.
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

    /**
     * Has an effect only while the label is visible, so call it after setButtonLabel with a
     * non-empty label; a later label does not reapply this colour.
     */
    fun setButtonLabelColor(textColor: Int) {
        if (findViewById<View>(R.id.appbar_item_text).visible) {
            findViewById<TextView>(R.id.appbar_item_text).setTextColor(textColor)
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

        // If both flags are true, the setting icon and ButtonClick1 win over the next arrow. If
        // neither is true, the slot is hidden but keeps its old image and listener.
        if (useSetting) {
            findViewById<ImageView>(R.id.CGAppBar_Setting).setImageResource(R.drawable.ic_setting)
            findViewById<View>(R.id.CGAppBar_Setting).setColorRes(R.color.cg_icon_color)
            findViewById<View>(R.id.CGAppBar_Setting).safeClick(ButtonClick1(this))
        } else if (useNext) {
            findViewById<ImageView>(R.id.CGAppBar_Setting).setImageResource(R.drawable.rightside_arrow)
            findViewById<View>(R.id.CGAppBar_Setting).setColorRes(R.color.cg_icon_color)
            findViewById<View>(R.id.CGAppBar_Setting).safeClick(ButtonClick2(this))
        }

        // The offerwall click logs NClick.OFFERWALL and opens the store prefix scheme followed by
        // ://offerwall.
        findViewById<View>(R.id.CGAppBar_Offerwall).visible = useOfferwall
        findViewById<View>(R.id.CGAppBar_Offerwall).apply {
            if (visible) {
                safeClick {
                    nclick(NClick.OFFERWALL)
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

        // Only visibility is set for like; no click listener is attached here.
        findViewById<View>(R.id.CGAppBar_Like).visible = useLike

        // Runs last, so a non-null color replaces the cg_icon_color tint given to the setting slot
        // above.
        setButtonColor(color)
    }

    /**
     * Sets up the bar: [left] shows the back arrow, then the offerwall, point, prev and next
     * buttons as in [setButton], [color] tints the buttons, [showLine] shows the bottom line.
     * The named parameters after them are the other names callers give these switches.
     */
    fun setButtons(
        left: Boolean = false,
        useOfferwall: Boolean = false,
        usePoint: Boolean = false,
        usePrev: Boolean = false,
        useNext: Boolean = false,
        @ColorRes color: Int? = null,
        showLine: Boolean = false,
        backFlag: Boolean = false,
        isBack: Boolean = false,
        goBack: Boolean = false,
        backButton: Boolean = false,
        showBack: Boolean = false,
        showBackCustom: Boolean = false,
        isShowLeft: Boolean = false,
        isVisibleBack: Boolean = false,
        visibleLeft: Boolean = false,
        hasClose: Boolean = false,
        closeFlag: Boolean = false,
        isClose: Boolean = false,
        showCloseButton: Boolean = false,
        canClose: Boolean = false,
        title: Boolean = true,
        showTitle: Boolean = true,
        isShowTitle: Boolean = true,
        isTitleVisible: Boolean = true,
        showButtonLabel: Boolean = false,
        showDivider: Boolean = false,
        isVisibleLine: Boolean = false,
        visibleBorderBottom: Boolean = false,
        showBottomLine: Boolean = false,
        hideNotification: Boolean = false,
        @ColorRes buttonColor: Int? = null,
        @ColorRes iconTint: Int? = null,
        @ColorRes context: Int? = null,
        isTransparent: Boolean = false,
        isCustom: Boolean = false,
        isGone: Boolean = false,
        isMain: Boolean = false,
        isMy: Boolean = false,
        @DrawableRes iconExplore: Int? = null,
        iconLibrary: Boolean = false,
    ) {
        // Any one alias is enough, e.g. setButtons(goBack = true) shows the back arrow just as
        // left = true would.
        val back = left || backFlag || isBack || goBack || backButton || showBack || showBackCustom ||
                isShowLeft || isVisibleBack || visibleLeft
        val close = hasClose || closeFlag || isClose || showCloseButton || canClose
        // The first non-null of the four ids wins, e.g. color = null and iconTint = R.color.white
        // gives white.
        val tint = color ?: buttonColor ?: iconTint ?: context

        findViewById<View>(R.id.appbar_item_left).apply {
            visible = back
            // Back and close both call onBackPressed on the host activity.
            if (back) safeClick { activity?.onBackPressed() }
        }
        findViewById<View>(R.id.button_close).apply {
            visible = close
            if (close) safeClick { activity?.onBackPressed() }
        }
        // The title defaults to shown, and any one of its four flags set to false hides it.
        findViewById<View>(R.id.appbar_title).visible = title && showTitle && isShowTitle && isTitleVisible
        // Can only force the label on; false leaves its current visibility as it is.
        if (showButtonLabel) findViewById<View>(R.id.appbar_item_text).visible = true
        findViewById<View>(R.id.appbar_border).visible =
            showLine || showDivider || isVisibleLine || visibleBorderBottom || showBottomLine
        // Only ever sets transparency; false does not restore an earlier background.
        if (isTransparent) setBackgroundColor(Color.TRANSPARENT)

        // useSetting stays false and useLike defaults to false, so the setting slot shows only for
        // useNext and the like button is hidden.
        setButton(useOfferwall = useOfferwall, usePoint = usePoint, usePrev = usePrev, useNext = useNext, color = tint)

        // A custom icon takes the setting slot and opens the settings screen.
        iconExplore?.let {
            // Runs after setButton, so with useNext = true and iconExplore set, the slot shows the
            // custom icon with the ButtonClick1 listener instead of the next arrow.
            findViewById<View>(R.id.CGAppBar_Setting).visible = true
            findViewById<ImageView>(R.id.CGAppBar_Setting).setImageResource(it)
            findViewById<View>(R.id.CGAppBar_Setting).safeClick(ButtonClick1(this))
        }
        // setButton never tints back and close, so they get the resolved tint only here.
        tint?.let {
            findViewById<View>(R.id.appbar_item_left).setColorRes(it)
            findViewById<View>(R.id.button_close).setColorRes(it)
        }
    }
}
