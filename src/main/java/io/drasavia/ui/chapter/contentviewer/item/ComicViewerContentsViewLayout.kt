/*
 * Stacks one image view per chapter image in a vertical LinearLayout and decides, from the scroll
 * position, which of them should show their image. addImageView builds the children from the view
 * model's chapter images and gives each one the running sum of image heights. setChangeViewMode or
 * setScale can later resize them. Scroll callers pick between two visibility windows:
 * setVisibleImageScroll uses a band of a few screen heights and hides views only during auto
 * scroll, while setVisibleImagePositionY uses the wider window held in visibleCheckGapT and
 * visibleCheckGapB. Both post their work to the view's message queue and read the children's top
 * and bottom there, and clearImageViewAll or destroy clears the Glide requests and removes every
 * child.
 */
package io.drasavia.ui.chapter.contentviewer.item

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import io.drasavia.R
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.trace
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.interfaces.IDetailImageView
import io.drasavia.ui.chapter.contentviewer.interfaces.IDetailLayout
import io.drasavia.utils.GlideApp
import io.drasavia.utils.GlideRequests

class ComicViewerContentsViewLayout : LinearLayout, IDetailLayout {

    var mLayoutWidth = 0
    private var mLayoutHeight = 0
    private var mTotalHeight = 0
    private var mCurrentIndex = 0
    private var mScaleCount = 1.0f
    private var screenHeight = 0
    /**
     * Visibility margins in pixels above and below the viewport; initView and setChangeViewMode
     * overwrite them with 4 and 7 screen heights, so these 500 defaults never apply once the view
     * is constructed.
     */
    private var visibleCheckGapT = 500
    private var visibleCheckGapB = 500
    private val visibleCheckCountT = 4
    private val visibleCheckCountB = 7
    /**
     * Scroll position at which setVisibleImageScroll last allowed hiding; during auto scroll, more
     * views are hidden only after moving far enough from it.
     */
    private var tempDestroyY: Int = 0
    /**
     * The set mirrors the list so addErrorImage can reject a duplicate index without scanning;
     * both change together under the list's lock.
     */
    private val mErrorImageList = ArrayList<Int>()
    private val mErrorImageMap = HashSet<Int>()

    /**
     * Glide request manager tied to the constructing context; it is passed to every
     * DetailImageView and used to clear each child's request on teardown.
     */
    var requestManager: GlideRequests

    constructor(context: Context) : super(context, null) {
        initView()
        requestManager = GlideApp.with(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        requestManager = GlideApp.with(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
        requestManager = GlideApp.with(context)
    }

    private fun initView() {
        val srcLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams = srcLayoutParams
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.TOP
        // Width takes the shorter display side and heights take the longer, so the values do not
        // depend on the current rotation, e.g. 1080 × 2340 in either orientation gives width 1080
        // and height 2340.
        mLayoutWidth = this.getScreenWidthForPortraitLandscape(context)
        mLayoutHeight = this.getScreenHeightForPortraitLandscape(context)
        val displayHeight = getScreenHeightForPortraitLandscape(context)
        screenHeight = displayHeight
        // Window for updateVisibleImages: 4 screens above and 7 below, e.g. 9360 and 16380 px for
        // a 2340 px screen.
        visibleCheckGapT = (visibleCheckCountT * displayHeight)
        visibleCheckGapB = (visibleCheckCountB * displayHeight)
    }

    /**
     * Returns false when the index is already recorded, so the list holds each index once.
     */
    private fun addErrorImage(index: Int): Boolean {
        synchronized(mErrorImageList) {
            val exists = !mErrorImageMap.add(index)
            if (exists) return false
            mErrorImageList.add(index)
        }
        return true
    }

    private fun removeErrorImage(index: Int): Boolean {
        synchronized(mErrorImageList) {
            val exists = mErrorImageMap.remove(index)
            if (!exists) return false
            mErrorImageList.remove(index)
        }
        return true
    }

    private fun clearErrorImage() {
        mErrorImageList.clear()
        mErrorImageMap.clear()
    }

    private fun getScreenHeightForPortraitLandscape(context: Context): Int {
        var height = 0
        if (context.resources.displayMetrics.heightPixels > context.resources.displayMetrics.widthPixels) height =
            context.resources.displayMetrics.heightPixels else {
            height = context.resources.displayMetrics.widthPixels
        }
        return height
    }

    private fun getScreenWidthForPortraitLandscape(context: Context): Int {
        var width = 0
        if (context.resources.displayMetrics.heightPixels > context.resources.displayMetrics.widthPixels) width =
            context.resources.displayMetrics.widthPixels else {
            width = context.resources.displayMetrics.heightPixels
        }
        return width
    }

    fun addImageView(model: ContentViewerViewModel) {
        clearErrorImage()

        // Throws if the view model has no content yet. On an empty image list the top activity is
        // asked to finish, but the code below still runs and adds no views.
        val data = model.content.value!!.data
        if (data.chapter.images.isNullOrEmpty()) {
            showToast(resources.getString(R.string.viewer_no_images))
            BaseActivity.topActivity?.finish()
        }

        // Each view receives the cumulative height up to and including its own image, e.g. heights
        // 1000 and 1500 give 1000 and 2500; mTotalHeight is not reset in this method, so a second
        // call keeps adding to the earlier sum.
        data.chapter.images?.forEachIndexed { index, item ->
            mTotalHeight += item.height
            val iv = DetailImageView(context, item, mTotalHeight, requestManager)
            // The tag records the image's position in the chapter list.
            iv.tag = index
            addView(iv)
        }
        trace("### getHeightScroll() mTotalHeight : $mTotalHeight")
        mCurrentIndex = 0
    }

    val isErrorImage: Boolean
        get() {
            if (mErrorImageList.size > 0) return true
            return false
        }

    fun clearImageViewAll() {
        val count = childCount
        for (i in 0 until count) {
            val v = getChildAt(i)
            if (v is IDetailImageView) {
                // Clears the child's Glide request before destroy runs and before removeAllViews
                // detaches the views.
                requestManager.clear(v)
                (v as IDetailImageView).destroy()
            }
        }
        mCurrentIndex = 0
        removeAllViews()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mScaleCount = 1f
    }

    fun destroy() {
        try {
            clearImageViewAll()
            clearErrorImage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setDetailImage() {
    }

    fun setScale(width: Int, scaleCount: Float) {
        mScaleCount = scaleCount
        layoutParams.width = width
        // The width is applied even when the scale is rejected; a scale that is zero, negative or
        // NaN stops here and never reaches the children.
        if (!(mScaleCount > 0) || childCount < 0) return
        var v: View
        val count = childCount
        for (i in 0 until count) {
            v = getChildAt(i)
            if (v is DetailImageView) v.setScaleLayout(mScaleCount)
        }
    }

    fun setChangeViewMode(mWindowWidth: Int, mWindowHeight: Int, isPortrait: Boolean) {
        // mLayoutHeight becomes the sum of the heights returned by the children; the scroll
        // threshold follows screenHeight.
        mLayoutHeight = 0
        mLayoutWidth = mWindowWidth
        screenHeight = mWindowHeight

        for (i in 0 until childCount) {
            val item = getChildAt(i)
            if (item is DetailImageView) {
                mLayoutHeight += item.setDisplayMode(mLayoutWidth, isPortrait)
            }
        }

        layoutParams.width = mLayoutWidth
        // Recomputed from the new screen height so the window of updateVisibleImages follows the
        // orientation change.
        visibleCheckGapT = (visibleCheckCountT * screenHeight)
        visibleCheckGapB = (visibleCheckCountB * screenHeight)
    }

    fun setVisibleImageScroll(scrollY: Int, isUnder: Boolean, isAutoScroll: Boolean) {
        if (childCount < 0) {
            return
        }

        // Runs later on the UI thread, so child bounds are read when the runnable executes, not at
        // call time.
        this.post {
            try {
                val threshold = screenHeight
                val upperLimit = scrollY - threshold
                val lowerLimit = scrollY + screenHeight + threshold

                // Manual scrolling can always hide views. Auto scroll can hide them only after
                // moving more than four screen heights from tempDestroyY, e.g. 4 × 2340 = 9360 px.
                val isArrived = (!isAutoScroll || Math.abs(scrollY - tempDestroyY) > screenHeight * 4)

                for (i in 0 until childCount) {
                    val item = getChildAt(i)
                    if (item is IDetailImageView) {
                        // The show band spans two screens above scrollY to three screens below it,
                        // e.g. scrollY 10000 with a 2340 px screen shows views whose bottom is
                        // above 5320 and whose top is below 17020. Hiding uses the narrower limits
                        // 7660 and 14680 and only on the side the scroll is leaving, so views
                        // between the two bands keep their current state.
                        if ((upperLimit - threshold) < item.bottom && (lowerLimit + threshold) > item.top) {
                            item.setVisible(true)
                        } else if (((upperLimit > item.bottom && isUnder) || (lowerLimit < item.top && !isUnder))
                            && scrollY != 0 && isAutoScroll && isArrived
                        ) {
                            item.setVisible(false)
                        }
                    }
                }

                // Manual scroll updates tempDestroyY every time; auto scroll updates it only when
                // a hiding pass was allowed.
                if (isArrived) {
                    tempDestroyY = scrollY
                }
            } catch (ignore: Exception) {
                // do nothing
            }
        }
    }

    fun setVisibleImagePositionY(scrollY: Int) {
        if (childCount < 0) {
            return
        }
        this.post {
            applyVisibleImagePositionY(scrollY, this)
        }
    }

    fun stopImageRequest() {
        val count = childCount
        var v: View
        for (i in 0 until count) {
            v = getChildAt(i)
            // Unlike clearImageViewAll, children are destroyed but stay attached, and this method
            // does not call requestManager.clear.
            if (v is IDetailImageView) {
                trace("### stopImageRequest")
                (v as IDetailImageView).destroy()
            }
        }
    }

    companion object {
        @JvmStatic
        private fun updateVisibleImages(scrollY: Int, layout: ComicViewerContentsViewLayout) {
            val upperLimit = scrollY - layout.visibleCheckGapT
            val lowerLimit = scrollY + layout.screenHeight + layout.visibleCheckGapB

            for (i in 0 until layout.childCount) {
                val item = layout.getChildAt(i)
                if (item is DetailImageView) {
                    // With scrollY 10000 and a 2340 px screen the window runs from 640 to 28720,
                    // which is visibleCheckGapT above and visibleCheckGapB below the viewport.
                    val isVisible = upperLimit < item.bottom && lowerLimit > item.top
                    if (isVisible) {
                        item.setVisible(isVisible)
                    } else if (scrollY != 0) {
                        item.setVisible(isVisible)
                    }
                }
            }
        }

        @JvmStatic
        fun applyVisibleImagePositionY(scrollY: Int, layout: ComicViewerContentsViewLayout) {
            updateVisibleImages(scrollY, layout)
        }
    }
}
