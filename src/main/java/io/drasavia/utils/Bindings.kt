/*
 * Data binding adapters that push bound values onto Android views: Glide image loads into
 * ImageView and RoundImageView, status badges, IDP connection lists, canvas component text and
 * colors, layout height and margins, drawables, tints and HTML text. The image adapters share the
 * checkSameTag extension, which keeps the last URL in the view's glide_tag slot so that a rebind
 * with an unchanged URL skips the reload. The color adapters add a leading '#' to hex strings, and
 * getColor falls back to colorMain on null or bad input. Each adapter is @JvmStatic so generated
 * binding code can call it statically.
 */
package io.drasavia.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.runtime.tasks.ImageMetrics
import app.runtime.tasks.LoginTokenCallback
import io.drasavia.R
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.IdpIconVisibility
import io.drasavia.core.IdpService
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.setTextStyle
import io.drasavia.library.extensions.toColorFromRes
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.extensions.visible
import io.drasavia.library.view.image.RoundImageView
import io.drasavia.model.CommentsItem
import io.drasavia.model.ExternalIdpsItem
import io.drasavia.model.item.BadgeType
import io.drasavia.model.item.ContentItem
import io.drasavia.model.item.StatusType
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.component.BaseComponentView
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.DisplayIdpState
import io.drasavia.ui.component.IdpComponent
import io.drasavia.ui.main.account.myaccount.IdpProcessListener
import transformation.ImageTransformation

object Bindings {
    /**
     * Pairs a status id string with a badge text style; none carries an empty id.
     */
    enum class BadgeStyle(val id: String, val style: Int) {
        /**
         * 진행중
         */
        started("started", R.style.badge_shadow_green),

        /**
         * 이벤트
         */
        event("event", R.style.badge_shadow_red),

        /**
         * 업데이트
         */
        updated("updated", R.style.badge_shadow_none),

        /**
         * 완결
         */
        completed("completed", R.style.badge_shadow_purple),

        /**
         * 대기
         */
        `suspend`("suspend", R.style.badge_shadow_yellow),

        /**
         * 표시 없음
         */
        none("", R.style.shadow)
    }

    @BindingAdapter(value = ["url"])
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        // Skips the load when the same URL was bound last time; a null URL neither loads nor
        // touches the stored tag, so the view keeps its previous image.
        if (imageView.checkSameTag(R.id.glide_tag, url)) return
        url?.let { imageView.load(it) }
    }

    @BindingAdapter(value = ["url"])
    @JvmStatic
    fun loadImage(roundImageView: RoundImageView, url: String?) {
        // Same tag check as the plain ImageView adapter, but loads into the inner imageView and
        // passes the placeholder_thumbnail2_bg color resource to load.
        if (roundImageView.checkSameTag(R.id.glide_tag, url)) return
        url?.let { roundImageView.imageView.load(it, R.color.placeholder_thumbnail2_bg) }
    }

    @BindingAdapter(value = ["url", "rate"])
    @JvmStatic
    fun loadImage(roundImageView: RoundImageView, url: String?, rate: Float?) {
        // The rate is applied before the tag check, so the height is reset on every bind even when
        // the URL is unchanged; for example, a width of 300 with rate 1.5 gives a height of 450.
        rate?.let {
            roundImageView.layoutParams = roundImageView.layoutParams.apply {
                height = (width * it).toInt()
            }
        }
        if (roundImageView.checkSameTag(R.id.glide_tag, url)) return
        url?.let {
            roundImageView.imageView.load(it, R.color.placeholder_thumbnail2_bg)
        }
    }

    @BindingAdapter(value = ["url", "effect"])
    @JvmStatic
    fun loadImage(roundImageView: RoundImageView, url: String?, requiredCertificatedMature: Boolean) {
        url?.let {
            if (requiredCertificatedMature) {
                Glide.with(roundImageView.imageView)
                    .asBitmap()
                    .load(it)
                    .placeholder(R.color.placeholder_thumbnail2_bg)
                    .transform(ImageTransformation())
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false on failure leaves the error handling to Glide and its
                        // target.
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The loaded bitmap is handed, with an ImageMetrics instance, to
                            // LoginTokenCallback, whose loadBitmapInto writes into the same inner
                            // imageView.
                            resource?.let {
                                with(roundImageView) {
                                    val blurView = View(context).apply {
                                        tag = "E"
                                    }
                                    val metrics = ImageMetrics().apply {
                                        radius = 25
                                        sampling = 1
                                        color = 0
                                        radius = 25
                                        sampling = 2
                                    }.run {
                                        LoginTokenCallback(context, it, this, true)
                                    }
                                    blurView.run {
                                        metrics.loadBitmapInto(roundImageView.imageView)
                                    }
                                }
                            }
                            // Returning false lets Glide still deliver the resource to the target
                            // given to into; returning true would consume it.
                            return false
                        }
                    })
                    .into(roundImageView.imageView)
            } else {
                // Without the effect, the usual tag check applies, so an unchanged URL is not
                // reloaded.
                if (roundImageView.checkSameTag(R.id.glide_tag, url)) return
                roundImageView.imageView.load(it, R.color.placeholder_thumbnail2_bg)
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    @BindingAdapter(value = ["publishDay"])
    @JvmStatic
    fun setComicPublishDay(textView: TextView, contentItem: ContentItem) {
    }

    @BindingAdapter("contentStatus", "contentBadge", "contentLabel")
    @JvmStatic
    fun setContentBadge(textView: TextView, contentStatus: String?, contentBadge: String?, contentLabel: String?) {
        // The event badge takes priority over the status: a contentBadge equal to "event",
        // ignoring case, shows contentLabel with the event style whatever contentStatus holds.
        if (contentBadge.equals("event", true)) {
            textView.text = contentLabel
            textView.setTextStyle(BadgeType.event.styleResId)
            textView.visibility = View.VISIBLE
        } else {
            // Maps the status string to one of four StatusType entries; any other value, including
            // null, falls back to StatusType.none.
            val is_Visibled = when (contentStatus) {
                StatusType.started.id -> StatusType.started
                StatusType.updated.id -> StatusType.updated
                StatusType.completed.id -> StatusType.completed
                StatusType.suspend.id -> StatusType.suspend
                else -> StatusType.none
            }

            // The badge is shown only when the chosen type's id is non-empty, and the label and
            // style are set only then, so a hidden badge keeps its old text.
            textView.visible = is_Visibled.id.isNotEmpty()
            if (textView.visible) {
                textView.text = is_Visibled.labelResId.toStringFromRes
                textView.setTextStyle(is_Visibled.styleResId)
            }
        }
    }

    @BindingAdapter("onFocusChangeListener")
    @JvmStatic
    fun onFocusChangeListener(view: AppCompatEditText, item: CommentsItem) {
        // The listener captures the bound item, so each rebind replaces it with one for the new
        // comment item.
        view.setOnFocusChangeListener { v, hasFocus -> checkPermissionOnFocus(item, v, hasFocus) }
    }

    /**
     * The comment field's focus check (FocusChangeHandler's comment role).
     */
    @JvmStatic
    fun checkPermissionOnFocus(item: CommentsItem, view: View, hasFocus: Boolean) {
        // Acts only when the field gains focus; a successful check does nothing, and a failure
        // shows a dialog with the server message. contentType must be non-null here, or !! throws.
        if (hasFocus) {
            item.run {
                Api.service.getCheckPermission(contentType!!, contentId, chapterId).sendWithMessage(
                    {
                    },
                    { _, _, message ->
                        CGDialog(context!!, false).set("", message, "", "OK").show()
                    }
                )
            }
        }
    }

    @BindingAdapter(value = ["android:drawableLeft"])
    @JvmStatic
    fun setDrawableLeft(textView: TextView, @DrawableRes resourceId: Int) {
        // setCompoundDrawables draws nothing without bounds, so they are set to the intrinsic size
        // first; the call replaces the left drawable and clears the top, right and bottom ones.
        ContextCompat.getDrawable(textView.context, resourceId)?.let { drawable ->
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            textView.setCompoundDrawables(drawable, null, null, null)
        }
    }


    @BindingAdapter("idpListener", "externalIdpsItemList", requireAll = false)
    @JvmStatic
    fun setIdpData(idpComponent: IdpComponent, idpListener: IdpProcessListener, externalIdpsItemList: ArrayList<ExternalIdpsItem>?) {
        // displayIdpList holds connect rows for services flagged visible and is used only when
        // currentIdpList, the rows for linked IDPs, ends up empty.
        val displayIdpList = arrayListOf<DisplayIdpState>()
        val currentIdpList = arrayListOf<DisplayIdpState>()

        when (StoreInfo.instance.appServiceType) {
            BaseStoreInfo.AppServiceType.kr_drasavia -> {
                // isPayco is true when the list holds no payco code; with the size check, the
                // PAYCO connect row is added only for an empty list. A null list gives isPayco
                // false, while an empty list adds the row, which then also hides displayIdpList.
                val isPayco = 0 == (externalIdpsItemList?.filterTo(ArrayList()) { it.code == IdpService.PAYCO.name.lowercase() })?.size
                if (isPayco && !(externalIdpsItemList?.size != 0)) {
                    currentIdpList.add(
                        DisplayIdpState(
                            IdpService.PAYCO.iconId,
                            IdpService.PAYCO.label,
                            "connect",
                            R.string.account_idp_console_connect.toStringFromRes,
                            false
                        )
                    )
                }
            }
            else -> {
            }
        }

        // Each service is matched against the items by its lowercased enum name; duplicate codes
        // in the list add duplicate rows.
        IdpService.values().forEach { idpService ->
            externalIdpsItemList?.forEach { idpItem ->
                if (idpService.name.lowercase() == idpItem.code) {
                    // Without a stored email, a linked IDP is shown as connected with the last
                    // flag true; with an email, it gets a remove action instead.
                    if (UserPreference.email.isNullOrEmpty()) {
                        currentIdpList.add(
                            DisplayIdpState(
                                idpService.iconId,
                                idpService.label,
                                "connected",
                                R.string.account_idp_console_connected.toStringFromRes,
                                true
                            )
                        )
                    } else {
                        // email 있는 상태에서만 제거 가능
                        currentIdpList.add(
                            DisplayIdpState(
                                idpService.iconId,
                                idpService.label,
                                "remove",
                                R.string.account_idp_console_disconnected.toStringFromRes,
                                false
                            )
                        )

                    }
                }
            }
            // Connect rows are collected for every visible service whether or not it is linked,
            // but they are used only when currentIdpList stays empty.
            IdpIconVisibility.values().forEach { iconVisibility ->
                if (iconVisibility.isMappingVisibility &&
                    iconVisibility.name == idpService.name
                ) {
                    displayIdpList.add(
                        DisplayIdpState(
                            idpService.iconId,
                            idpService.label,
                            "connect",
                            R.string.account_idp_console_connect.toStringFromRes,
                            false
                        )
                    )
                }
            }
        }

        // ifEmpty picks one list or the other, so linked rows and connect rows never mix in one
        // call.
        idpComponent.setIdpList(currentIdpList.ifEmpty { displayIdpList }, idpListener)
    }

    @BindingAdapter("app:bindingUrl")
    @JvmStatic
    fun canvasImage(view: BaseComponentView, url: String?) {
        // A null URL leaves the component's current image as it is.
        url?.let { view.setImage(view.context, it) }
    }

    @BindingAdapter("app:bindingText")
    @JvmStatic
    fun canvasText(view: BaseComponentView, text: String) =
        view.setText(text, com.rainist.canvas.color_primary)

    @BindingAdapter("app:bindingText", "app:bindingTextColor")
    @JvmStatic
    fun canvasText(view: BaseComponentView, text: String, color: String) =
        view.setText(text, color)

    @BindingAdapter("app:bindingColor")
    @JvmStatic
    fun canvasColor(view: BaseComponentView, color: String?) =
        color?.run {
            // A color without a leading '#' gets one, so "ff0000" becomes "#ff0000"; a null color
            // sets the transparent color resource instead.
            val target = if (startsWith("#")) this else "#${this}"
            view.setBackgroundColor(Color.parseColor(target))
        } ?: view.setBackgroundColor(android.R.color.transparent.toColorFromRes)


    /**
     * Falls back to colorMain for null and for any string Color.parseColor rejects; for example,
     * "12" becomes "#12", throws IllegalArgumentException and yields colorMain.
     */
    private fun getColor(color: String?): Int {
        return try {
            color?.run {
                Color.parseColor(if (startsWith("#")) this else "#${this}")
            } ?: getColorFromRes(R.color.colorMain)
        } catch (e: Exception) {
            e.printStackTrace()
            getColorFromRes(R.color.colorMain)
        }
    }

    /**
     * Returns true when the value stored under key equals tag; otherwise it stores tag and returns
     * false so the caller goes ahead. A null tag is never stored and always returns false.
     */
    fun View.checkSameTag(key: Int, tag: Any?): Boolean {
        if (tag != null) {
            if (getTag(key) == tag) return true
            setTag(key, tag)
        }
        return false
    }

    @BindingAdapter(value = ["visible"])
    @JvmStatic
    fun visible(view: View, value: Boolean) {
        // False maps to GONE, so the hidden view takes no layout space.
        view.visibility = when (value) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    @BindingAdapter(value = ["layoutHeight"])
    @JvmStatic
    fun setLayoutHeight(view: View, dimen: Float) {
        // Only ConstraintLayout params are changed; under any other parent the view is left
        // untouched.
        if (view.layoutParams is ConstraintLayout.LayoutParams) {
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = dimen.toInt().toPx
                // The height and the bottom margin change. The dimen is truncated to Int before
                // toPx, e.g. 12.7 becomes 12.
                setMargins(leftMargin, topMargin, rightMargin, dimen.toInt().toPx)
            }.run {
                // Params are reassigned and a layout is requested so the new height and margin take effect.
                view.layoutParams = this
                view.requestLayout()
            }
        }
    }

    @BindingAdapter(value = ["layoutMarginBottom"])
    @JvmStatic
    fun setLayoutMarginBottom(view: View, dimen: Float) {
        // Works with any MarginLayoutParams and keeps the other three margins as they are.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, rightMargin, dimen.toInt().toPx)
            }.run {
                view.layoutParams = this
                view.requestLayout()
            }
        }
    }

    @BindingAdapter("srcCompat")
    @JvmStatic
    fun setSrcCompat(imageview: ImageView, @DrawableRes resourceId: Int) {
        // A null drawable leaves the current image in place.
        val drawable = ContextCompat.getDrawable(imageview.context, resourceId)
        drawable?.let { imageview.setImageDrawable(it) }
    }

    @BindingAdapter("backgroundColor")
    @JvmStatic
    fun setBackgroundColor(view: View, color: String?) {
        // Uses getColor's colorMain fallback for null or malformed strings.
        view.setBackgroundColor(getColor(color))
    }

    @BindingAdapter("cardBackgroundColor")
    @JvmStatic
    fun setCardBackgroundColor(view: CardView, color: String?) {
        view.setCardBackgroundColor(getColor(color))
    }

    @BindingAdapter("android:htmltext")
    @JvmStatic
    fun setHtmlText(textView: TextView, html: String) {
        // COMPACT mode separates block elements with single line breaks.
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    }

    @BindingAdapter(value = ["drawableTintCompat"])
    @JvmStatic
    fun setDrawableTintCompat(textView: TextView, color: Int) {
        // compoundDrawables is ordered left, top, right, bottom; an empty array returns early.
        val drawables = textView.compoundDrawables.takeUnless { it.isEmpty() } ?: return
        for ((imgPos, drawable) in drawables.withIndex()) {
            drawable?.let {
                // Each non-null drawable is wrapped so the tint can be applied through
                // DrawableCompat, and SRC_IN keeps its shape while replacing its pixels with
                // color, an ARGB int.
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrappedDrawable, color)
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
                drawables[imgPos] = wrappedDrawable
            }
        }
        // Setting the drawables again with intrinsic bounds installs the wrapped ones, which
        // replaced the originals in the array.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
    }
}
