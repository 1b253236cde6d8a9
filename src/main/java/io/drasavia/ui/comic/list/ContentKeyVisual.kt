/*
 * Shows the header of a content detail screen: it inflates a data-bound layout into itself and
 * fills in the key visual image, name, genre link and info for one content item. setContent is the
 * entry point. It resizes the image through changeLayout, sets padding and theme color by content
 * kind, picks an image URL for setImage, scales the name on phones and hands the model and item to
 * the binding. changeLayout runs again on every configuration change, so the image height follows
 * the new screen width. The binding is created in init, and every other method relies on it.
 */
package io.drasavia.ui.comic.list

import android.content.res.Configuration
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

import app.runtime.tasks.ImageMetrics
import app.runtime.tasks.LoginTokenCallback
import io.drasavia.R
import io.drasavia.core.Config
import io.drasavia.databinding.ItemKeyvisualBinding
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.ContentModel
import io.drasavia.model.item.ContentItem
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.utils.load
import io.drasavia.utils.openScheme
import io.drasavia.core.StoreInfo
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ContentKeyVisual(activity: ContentActivity) :
        RelativeLayout(activity) {
    lateinit var binding: ItemKeyvisualBinding
    /**
     * Last URL given to setImage; a repeat call with the same URL skips both image loads.
     */
    private var tempUrl = ""
    var contentActivity: ContentActivity? = activity

    init {
        initView()
    }

    private fun initView() {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Passing true attaches the inflated layout as a child of this RelativeLayout, so the
        // binding's root lives inside this view.
        val root = DataBindingUtil.inflate<ItemKeyvisualBinding >(layoutInflater, R.layout.item_keyvisual, this, true)

        binding = root
    }

    fun changeLayout() {
        val view = binding.root
        val set = ConstraintSet()
        set.clone(binding.chapterKeyvisualLayout)
        // The constraints are cloned, changed and applied back, because a ConstraintSet only
        // affects the layout once applyTo runs.
        set.setDimensionRatio(R.id.chapterKeyvisual_image, R.string.home_keyvisual_ratio.toStringFromRes)
        set.applyTo(binding.chapterKeyvisualLayout)
        // The integer division comes first and truncates. A 1080-pixel-wide screen gives 67 rather
        // than 67.5, and with a resource value of 12 imgWidth is 804.
        val imgWidth = (binding.root.context.resources.displayMetrics.widthPixels / 16) *
                view.resources.getInteger(R.integer.image_width_ratio_keyvisual)
        // The height is 80% of imgWidth, truncated, so 804 becomes 643.
        binding.chapterKeyvisualImage.layoutParams.height = (imgWidth * 0.8F).toInt()
    }

    /**
     * Recomputes the size because widthPixels changes on rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        changeLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setContent(model: ContentModel, content: ContentItem) {
        binding.root.apply {
            changeLayout()

            binding.chapterKeyvisualImage.visibility = View.VISIBLE
            // Opens the genre list of the content's first genre
            binding.chapterKeyvisualGenre.safeClick {
                // Only the first genre counts. A null list, an empty list or a null code makes the
                // click do nothing.
                val genre = content.genres?.getOrNull(0)?.code
                if (genre != null) {
                    val genreTitle = content.type.let { if (it == "comic" || it == "magazine_comic") "all_comic" else "all_novel" }
                    context.openScheme(StoreInfo.getInstance().prefixScheme + "://menu/$genreTitle/genre/$genre")
                }
            }

            // Magazines and novels get right and bottom padding and keep their background. Other
            // content gets no padding and the model's theme color as its background.
            if (model.isMagazine || content.isNovel) {
                binding.chapterKeyvisualImage.setPadding(0, 0, 24.toPx, 16.toPx)
            } else {
                binding.chapterKeyvisualImage.setPadding(0, 0, 0.toPx, 0.toPx)

                setThemeColor(model.getThemeColorValue())
            }

            binding.chapterKeyvisualImage.setFixWidth(false)
            // Falls back to the cover thumbnail when there is no key visual
            setImage((if (content.isMagazine) content.thumbnailCover else content.keyVisual?.url).let {
                if (it.isNullOrEmpty()) content.thumbnailCover else it
            }, content.isMagazine || content.isNovel)

            // Smaller text for longer names on phones
            if (Config.isPhone()) {
                // The limits are checked longest first: 45 characters gives 18, 35 gives 20, 25
                // gives 22, and exactly 20 gives 24.
                binding.chapterKeyvisualName.textSize = if (content.name.length > 40) {
                    18F
                } else if (content.name.length > 30){
                    20F
                } else if (content.name.length > 20){
                    22F
                } else
                    24F
            }

            // The model and item are bound after the layout changes above.
            binding.data = model

            binding.content = content

            binding.chapterKeyvisualViewcount.setColorRes(R.color.white)
            binding.chapterKeyvisualViewcount.setColorRes(R.color.white)
            binding.chapterKeyvisualInfo.visibility = View.VISIBLE
        }
    }

    fun setImage(url: String, isBlurBg: Boolean = false) {
        // Only a changed URL reloads the image, and the blurred background only when isBlurBg is
        // true.
        if (tempUrl != url) {
            tempUrl = url
            binding.chapterKeyvisualImage.load(url)

            if (isBlurBg) {
                // Draws a blurred, darkened copy of the image as background
                Glide.with(binding.chapterKeyvisualBg).asBitmap().load(url).listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        if (resource != null) {
                            val context = binding.chapterKeyvisualBg.context
                            val blurView = View(context)
                            blurView.tag = "E"
                            // The last assignments are the ones that take effect: radius 25,
                            // sampling 2 and a black color with alpha 80.
                            val settings = ImageMetrics().apply {
                                radius = 25
                                sampling = 1
                                color = 0
                                radius = 25
                                sampling = 2
                                color = Color.argb(80, 0, 0, 0)
                            }
                            LoginTokenCallback(context, resource, settings, true).loadBitmapInto(binding.chapterKeyvisualBg)
                        }
                        return false
                    }
                }).submit()
            }
        }
    }

    /**
     * A null color leaves the current background untouched.
     */
    fun setThemeColor(color : Int?) {
        if (color != null) {
            binding.chapterKeyvisualBg.setBackgroundColor(color)
        }
    }
}
