/*
 * Shows one image in a vertically stacked chapter content viewer, sized to the screen's shorter
 * side and loaded through Glide. The full constructor takes the item's original size and the total
 * height above it, and from these computes an aspect-preserving layout size and stores the URL;
 * nothing is fetched until setVisible(true) or loadImage runs. setVisible drops the request and
 * bitmap when hidden and reloads them when shown again. setDisplayMode and setScaleLayout resize
 * the view later from the stored original and current sizes.
 */
package io.drasavia.ui.chapter.contentviewer.item

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.drasavia.library.extensions.destroy
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.trace
import io.drasavia.model.item.ImageItem
import io.drasavia.ui.chapter.contentviewer.interfaces.IDetailImageView
import io.drasavia.ui.chapter.contentviewer.interfaces.IDetailLayout
import io.drasavia.utils.getMD5CacheKey
import io.drasavia.utils.removeDiskCache
import io.drasavia.utils.GlideRequests
import io.drasavia.utils.security.GlideUrlWithCacheKey

class DetailImageView : AppCompatImageView, IDetailImageView {

    private var mImageWidth: Int = 0
    var isLoading: Boolean = false
    private var mImageHeight: Int = 0
    private var mImagePosY: Int = 0 //이미지가 있는 위쪽 위치
    private var mImageUrl: String? = null
    private var idx: Int = 0

    private var mScaleFactor: Float = 1.0f
    private var mOriginImageWidth = 0
    private var mOriginImageHeight = 0
    private var mOriginTotalHeight = 0
    /**
     * Heights cached per orientation by setDisplayMode; 0 means not yet computed, so each is
     * worked out only on the first call for that orientation.
     */
    private var mImageHeightPort: Int = 0
    private var mImageHeightLand: Int = 0

    var requestManager: GlideRequests? = null

    /**
     * Reports true whatever the scroll position.
     */
    override val isOnScreen: Boolean
        get() = true

    /**
     * This constructor leaves the URL null, so loadImage does nothing for a view built this way.
     */
    constructor(context: Context) : super(context) {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    constructor(context: Context, image: ImageItem, totalHeight: Int, requestManager: GlideRequests) : super(context) {

        // internal scaling in parent frame layout
        scaleType = ImageView.ScaleType.FIT_XY

        this.requestManager = requestManager

        var width: Int
        var height: Int

        width = image.width
        height = image.height
        mOriginImageWidth = width
        mOriginImageHeight = height
        mOriginTotalHeight = totalHeight
        // If image.width is 0 the division throws after width was already set, so the view gets
        // the screen width with the unscaled original height.
        try {
            width = getScreenWidthForPortraitLandscape(context)
            // The +1 rounds up the truncated division, e.g. an 800x1200 image on a 1080 short side
            // gives 1200*1080/800+1 = 1621.
            height = height * width / image.width + 1
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val params: ViewGroup.LayoutParams =
            FrameLayout.LayoutParams(width, height)

        layoutParams = params

        mImageWidth = width
        mImageHeight = height
        mImagePosY = totalHeight

        scaleType = ImageView.ScaleType.FIT_XY
        mImageUrl = image.imgUrl
        idx = image.sort
    }

    private fun getScreenWidthForPortraitLandscape(context: Context): Int {
        // Returns the shorter side in either orientation, e.g. a 2340x1080 landscape screen gives
        // 1080.
        return if (context.resources.displayMetrics.heightPixels > context.resources.displayMetrics.widthPixels) context.resources.displayMetrics.widthPixels else context.resources.displayMetrics.heightPixels
    }

    override fun destroy() {
        trace("### IMAGE destroy")
        // The request is cleared first so a pending load cannot set an image afterwards; the cast
        // makes the last call resolve to the ImageView destroy extension instead of this override.
        requestManager?.clear(this)
        setImageBitmap(null)
        (this as ImageView).destroy()
    }

    fun loadImage() {
        try {
            // The URL's MD5 is the cache key, and the failure path evicts that same key; with
            // memory cache skipped, a reshown image comes back only from disk or the URL.
            mImageUrl?.also { imageUrl ->
                requestManager?.load(GlideUrlWithCacheKey(imageUrl, getMD5CacheKey(imageUrl)))
                    ?.placeholder(null)
                    ?.diskCacheStrategy(DiskCacheStrategy.ALL)
                    ?.skipMemoryCache(true)
                    ?.thumbnail(1.0f)
                    ?.listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {

                            // Passing this view with its URL lets RELOAD_IMAGE_VIEWER listeners
                            // retry this item; the first argument is the listener object, not the
                            // view.
                            EventReceiver.dispatcherEvent(
                                this,
                                "RELOAD_IMAGE_VIEWER",
                                this@DetailImageView to imageUrl
                            )

                            // Evicting the entry makes the next load go back to the URL instead of
                            // reusing the cached file.
                            context.removeDiskCache(getMD5CacheKey(imageUrl))
                            // Returning false leaves Glide's normal failure handling on the target
                            // in place.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide set the drawable into this view.
                            return false
                        }
                    })?.into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setVisible(visible: Boolean) {
        val drawable = drawable
        // Loads only when no usable bitmap is present, so repeated visible calls do not restart an
        // image already shown.
        if (visible) {
            if (drawable == null) {
                loadImage()
            } else if (drawable is BitmapDrawable) {
                if (drawable.bitmap == null) loadImage()
            }
        } else {
            // Hidden views release their request and bitmap; the next visible call reloads them.
            requestManager?.clear(this)
            setImageBitmap(null)
        }
    }

    /**
     * Does nothing; loading is driven by setVisible.
     */
    override fun ready() {

    }

    override fun ready(contentsViewLayout: IDetailLayout) {

    }

    override fun ready(contentsViewLayout: IDetailLayout, detailImageViewList: List<IDetailImageView>) {

    }

    // Sizes the view to the screen width and returns the image height scaled to paramWidth for the given orientation.
    fun setDisplayMode(paramWidth: Int, isPortrate: Boolean): Int {
        var visualHeight: Int
        val visualPosY: Int

        val scaleWidth = paramWidth
        var width = mOriginImageWidth
        visualHeight = mOriginImageHeight

        visualPosY = mImagePosY * scaleWidth / mImageWidth

        try {
            // Width is always the screen's shorter side; paramWidth only scales the returned
            // height.
            width = getScreenWidthForPortraitLandscape(context)
            visualHeight = mOriginImageHeight * width / mOriginImageWidth + 1
        } catch (e: Exception) {
            e.printStackTrace()
        }

        layoutParams.width = width
        layoutParams.height = visualHeight

        mImageWidth = width
        mImageHeight = visualHeight
        // Resets the top position to the value given at construction.
        mImagePosY = mOriginTotalHeight

        // With paramWidth 2340 in landscape, width 1080 and height 1621 this gives
        // 2340*1621/1080+1 = 3513; later calls return the cached value even if paramWidth changes.
        if (isPortrate && mImageHeightPort == 0)
            mImageHeightPort = scaleWidth * visualHeight / width + 1
        else if (!isPortrate && mImageHeightLand == 0)
            mImageHeightLand = scaleWidth * visualHeight / width + 1

        return if (isPortrate) mImageHeightPort else mImageHeightLand
    }

    /**
     * Scales from the last size set by the constructor or setDisplayMode, not the previous scaled
     * size, so calls don't compound; e.g. height 1621 at 1.5 gives 2431 after truncation.
     */
    fun setScaleLayout(scaleCount: Float): Int {

        mScaleFactor = scaleCount

        val width: Int = (mImageWidth * scaleCount).toInt()
        val height: Int = (mImageHeight * scaleCount).toInt()

        layoutParams.width = width
        layoutParams.height = height
        return height
    }

}
