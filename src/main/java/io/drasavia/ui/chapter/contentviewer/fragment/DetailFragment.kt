/*
 * Shows one chapter in a scrolling comic viewer with top and bottom menu bars and a drag-driven
 * fast-scroll bar, all fed by the view model it shares with the host activity. Each change to the
 * view model's content runs setData, which copies the content type and the comic and chapter ids
 * into fields and then hands the view model to the scroll view and both menus through setStatus.
 * Scroll callbacks from the viewer move the fast-scroll thumb and percentage label, and taps or
 * reaching the top toggle or show the menus. The ids must be set by setData before onEventCheck or
 * onDestroy, which report reading progress to the API, and onDestroy also stores the last position
 * in the local database before releasing the scroll view.
 */
package io.drasavia.ui.chapter.contentviewer.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import io.drasavia.R
import io.drasavia.core.DrasaviaApplication
import io.drasavia.databinding.FragmentDetailBinding
import io.drasavia.library.extensions.addEventReceiver
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setVisible
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendIgnoreErrorMessage
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.interfaces.IComicViewerEventListener
import io.drasavia.ui.chapter.contentviewer.interfaces.IDetailFragment
import io.drasavia.ui.chapter.contentviewer.item.ComicViewMenuBottomBar
import io.drasavia.ui.chapter.contentviewer.item.ComicViewMenuTopBar
import io.drasavia.ui.chapter.contentviewer.item.ComicViewerScrollView
import io.drasavia.utils.database.entity.ComicReadData
import io.drasavia.utils.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DetailFragment : BaseFragment(), IDetailFragment, IComicViewerEventListener {
    var mScrollView: ComicViewerScrollView? = null
    var menuTopBar: ComicViewMenuTopBar? = null
    var menuBottomBar: ComicViewMenuBottomBar? = null
    private lateinit var fragmentDetailBinding: FragmentDetailBinding

    var mImageReload: ImageView? = null

    var mFastScrollBar: RelativeLayout? = null
    var mFastScrollCurrent: ImageView? = null
    var mFastScrollPosition: TextView? = null
    /**
     * True only between a press and its release on the fast-scroll bar; while true, single taps do
     * not toggle the menus.
     */
    var isFastScrolling = false

    private fun hideTopBottomMenuBar() {
        menuTopBar?.hide()
        menuBottomBar?.hide()
    }

    /**
     * At the very end of the chapter (position 1) the bar is made INVISIBLE, so it keeps its
     * layout space, whatever isOpen says; if the scroll view is already null, the catch falls back
     * to using isOpen alone.
     */
    fun setOpenFastScrollBar(isOpen: Boolean) {
        try {
            if (mScrollView!!.position == 1f) {
                mFastScrollBar?.visibility = View.INVISIBLE
            } else if (isOpen) {
                mFastScrollBar?.visibility = View.VISIBLE
            } else {
                mFastScrollBar?.visibility = View.GONE
            }
        } catch (npe: NullPointerException) {
            if (isOpen) {
                mFastScrollBar?.visibility = View.VISIBLE
            } else {
                mFastScrollBar?.visibility = View.GONE
            }
        }
    }

    private fun showTopBottomMenuBar() {
        menuTopBar?.show()
        menuBottomBar?.show()
    }

    private fun toggleTopBottomMenuBar() {
        if (isFastScrolling) return
        menuTopBar?.toggle()
        menuBottomBar?.toggle()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait passes true and any other orientation passes false to the viewer's mode switch.
        mScrollView!!.setChangeViewMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail, container, false)
        fragmentDetailBinding.lifecycleOwner = this
        mScrollView = fragmentDetailBinding.scrollView
        mScrollView!!.setEventListener(this)
        mImageReload = fragmentDetailBinding.imageReloadBtn
        menuTopBar = fragmentDetailBinding.menuTopBar
        menuBottomBar = fragmentDetailBinding.menuBottomBar
        mFastScrollBar = fragmentDetailBinding.detailMenuFastscroll
        mFastScrollCurrent = fragmentDetailBinding.detailMenuFastscrollCurrent
        mFastScrollPosition = fragmentDetailBinding.detailMenuFastscrollPosition
        // The listener always returns true, so the bar keeps getting the MOVE and UP events that
        // follow a press.
        mFastScrollBar!!.setOnTouchListener { view, event -> onFastScrollTouch(this, view, event) }
        // Events under this key carry an image view and a string, which reloadButton uses to offer
        // a manual reload.
        addEventReceiver("RELOAD_IMAGE_VIEWER", this::reloadButton)

        // LiveData状態の確認
        mComicViewerViewModel.content.observe(this.viewLifecycleOwner, {
            // Runs again on every content change, so a newly loaded chapter resets the ids and the
            // finished flag.
            setData()
        })
        menuTopBar?.checkShow?.observe(this.viewLifecycleOwner, {
            // Keeps the fast-scroll bar in step with the top menu being shown or hidden; a null
            // value would throw here.
            setOpenFastScrollBar(it!!)
        })
        return fragmentDetailBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (mScrollView != null) {
                try {
                    // Reports the last position as both trailing values with empty status strings;
                    // a missing file format or name throws inside this try, so the local save
                    // below still runs.
                    Api.service.postReadChapterLocator(
                        contentType,
                        mComicId,
                        mChapterId,
                        "",
                        "",
                        (mComicViewerViewModel.content.value?.data?.content?.chapterFileFormat!!),
                        (mComicViewerViewModel.content.value?.data?.content?.name!!),
                        0,
                        mScrollView!!.position.toDouble(),
                        mScrollView!!.position.toDouble()
                    ).sendIgnoreErrorMessage()
                } catch (e: Exception) { e.printStackTrace() }
                // Blocks the calling thread until the database write finishes, so the position is
                // read and stored before the scroll view is destroyed and cleared below.
                runBlocking {
                    withContext(Dispatchers.IO) {
                        DrasaviaApplication.appDataBase.comicReadDataDao().insertOrUpdate(
                                ComicReadData(
                                        UserPreference.userId,
                                        mComicId,
                                        AppPreference.languageCode,
                                        mChapterId,
                                        mScrollView!!.position
                                )
                        )
                    }
                }
                // Runs after both saves because each of them reads the position from the scroll
                // view.
                mScrollView!!.destroy()
                mScrollView = null
            }
            mImageReload = null
        } catch (e: Exception) {e.printStackTrace()}
    }

    override fun onEventCheck() {
        // Sends the "finished" report at most once per chapter; the flag is set to true right
        // after the call, and the failure callback sets it back to false so a later check can try
        // again.
        if (!checkedEvent) {
            Api.service.postReadChapterLocator(
                contentType,
                mComicId,
                mChapterId,
                "finished",
                "",
                (mComicViewerViewModel.content.value?.data?.content?.chapterFileFormat!!),
                (mComicViewerViewModel.content.value?.data?.content?.name!!),
                0,
                0.0,
                0.0
            ).send(
                {
                    checkedEvent = true
                    // The menu bubble is shown only when the response carries no in-app
                    // notification with a category.
                    if (it.inAppNotification == null || it.inAppNotification!!.category == null) {
                        menuTopBar?.showBubble()
                    }
                },
                {
                    checkedEvent = false
                }
            )

        }
        checkedEvent = true
    }

    override fun onMenuHide() {
        hideTopBottomMenuBar()
    }

    override fun onMenuShow() {
        showTopBottomMenuBar()
    }

    override fun onScrollChanged() {
        try {
            // Example: a position of 0.37 shows "37%", and with a 500 px bar and a 50 px thumb the
            // thumb moves down 0.37 × 450 = 166.5 px.
            mFastScrollPosition!!.text = "${(mScrollView!!.position * 100).toInt()}%"
            val height = mFastScrollBar?.height ?: 0
            mFastScrollCurrent!!.translationY =
                (mScrollView!!.position * (height - mFastScrollCurrent!!.height)).toFloat()
            // Re-applied on each scroll so the bar hides once the position reaches the end.
            setOpenFastScrollBar(menuTopBar?.checkShow?.value!!)
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    override fun onSingleTap() {
        toggleTopBottomMenuBar()
    }

    override fun onTop() {
        showTopBottomMenuBar()
    }

    override fun onBottom() {
    }

    override fun touchEvent(event: MotionEvent?) {
    }

    /**
     * Reset to false by setData for each new chapter and checked by onEventCheck.
     */
    var checkedEvent = false

    /**
     * Stays -1 until setData copies the ids from the loaded content.
     */
    var mComicId: Int = -1
    var contentType: String = ""
    var mChapterId: Int = -1

    /**
     * Scoped to the activity, so the host activity and this fragment see the same content.
     */
    private val mComicViewerViewModel: ContentViewerViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun onFastScrollTouch(detailFragment: DetailFragment, view: View, event: MotionEvent): Boolean {
            // If the bar has been hidden, the label and the dragging flag are cleared before the
            // event itself is handled.
            if (detailFragment.mFastScrollBar != null && detailFragment.mFastScrollBar!!.visibility == View.GONE) {
                detailFragment.mFastScrollPosition?.visibility = View.GONE
                detailFragment.isFastScrolling = false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    detailFragment.mFastScrollPosition!!.visibility = View.VISIBLE
                    detailFragment.isFastScrolling = true
                }

                MotionEvent.ACTION_MOVE -> {
                    // The touch height is turned into a fraction of the bar's height and clamped
                    // to 0..1; for example, y 300 on a 600 px bar gives 0.5, and y -20 gives 0.
                    var position = event.y / view.measuredHeight
                    if (position < 0) position = 0f
                    if (position > 1) position = 1f
                    try {
                        detailFragment.mScrollView!!.scrollToFast(position)
                    } catch (error: Exception) {
                        error.printStackTrace()
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    // Cancel is handled like release, so the flag cannot stay set when the gesture
                    // is taken away.
                    detailFragment.mFastScrollPosition!!.visibility = View.GONE
                    detailFragment.isFastScrolling = false
                }
            }
            return true
        }


        @JvmStatic
        fun newInstance(): DetailFragment = DetailFragment()
    }

    /**
     * Shows the reload button; a click loads the string into the given image view and then hides
     * the button again.
     */
    fun reloadButton(pair: Pair<ImageView, String>) {
        mImageReload?.apply {
            setVisible(true)
            safeClick {
                pair.first.load(pair.second)
                setVisible(false)
            }
        }
    }

    fun setData() {
        val viewModel = mComicViewerViewModel
        mImageReload?.setVisible(false)
        // Each of these reads throws if the content or chapter is not loaded yet.
        contentType = viewModel.content.value?.data?.content?.type!!
        // Lets the new chapter send its own "finished" report.
        checkedEvent = false
        mComicId = viewModel.content.value?.data?.content?.id!!
        mChapterId = viewModel.content.value?.data?.chapter?.id!!
        setStatus(viewModel)
    }

    override fun setStatus(
        comicViewerViewModel: ContentViewerViewModel,
    ) {
        mScrollView?.setContentListVO(comicViewerViewModel)
        menuTopBar?.setData(comicViewerViewModel)
        menuBottomBar?.setData(comicViewerViewModel)
    }

    /**
     * A click asks the host activity to fetch the current chapter again; the cast requires the
     * host to be ContentViewerActivity.
     */
    override fun showReloadButton() {
        mImageReload?.setVisible(true)
        mImageReload?.safeClick {
            (activity as ContentViewerActivity).getViewerData(mChapterId)
        }
    }
}
