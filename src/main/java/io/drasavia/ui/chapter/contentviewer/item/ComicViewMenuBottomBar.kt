/*
 * A bottom menu bar for the content viewer that jumps to the next or previous chapter, opens
 * comments, and slides in or out. The AttributeSet constructor takes the host activity and its
 * fragment, inflates the layout, wires the clicks and opens the bar. setData then fills the bar
 * from the view model and starts a one-second timer that hides it. show, hide and toggle all end
 * in setBarOpen, which animates the layout and is skipped while the fragment is fast scrolling.
 * Closing and destroy also clear the shared loading timer and the bubble popup.
 */
package io.drasavia.ui.chapter.contentviewer.item

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.databinding.ItemDetailMenuBottomBarBinding
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.tween
import io.drasavia.library.extensions.util
import io.drasavia.library.extensions.util.safeClick
import io.drasavia.model.item.ChapterItem
import io.drasavia.model.item.ContentItem
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.fragment.DetailFragment
import io.drasavia.ui.comment.CommentActivity
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.LoadingDialogHelper

class ComicViewMenuBottomBar : FrameLayout {

    /**
     * Host activity, taken by casting the constructor's context; inflating the bar in any other
     * context throws ClassCastException.
     */
    private var mActivity: ContentViewerActivity? = null
    /**
     * Read once at construction. If it is still null when setBarOpen runs, the !! throw is caught
     * there and the bar never moves.
     */
    private var mFragment: DetailFragment? = null
    /**
     * True after an open animation starts; show and hide check it so that repeat calls do nothing.
     */
    private var isOpenBar: Boolean = false
    private var isLastPosition: Boolean = false

    private var contentItem: ContentItem? = null
    private var chapterItem: ChapterItem? = null

    private val menuBinding get() = _menuBinding!!
    private var _menuBinding: ItemDetailMenuBottomBarBinding? = null

    /**
     * Set together with isOpenBar in setBarOpen, but setShow can change it alone, so the two flags
     * may disagree.
     */
    private var isShow: Boolean = false

    private var countDownTimer: CountDownTimer? = null

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        visibility = View.GONE
        mActivity = context as ContentViewerActivity
        mFragment = mActivity?.mFragment as DetailFragment?
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        _menuBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_detail_menu_bottom_bar, this, true)

        // Acts only after setData has supplied a chapter that allows moving forward, and it
        // assumes nextChapterId is non-null in that case.
        menuBinding.viewerNextLayout.safeClick {
            chapterItem?.let {
                if (it.enableNextChapter()) {
                    LoadingDialogHelper.showLoading(context, 2000, false, 2)
                    nclick(
                        NClick.CHAPTER_FORWARD,
                        mActivity?.mComicId,
                        mActivity?.mChapterId,
                        it.nextChapterId().toString(),
                        contentItem?.type
                    )
                    mActivity!!.goToMove(it.nextChapterId()!!)
                }
            }
        }
        // Same flow as the next button, but the click log leaves out the content type.
        menuBinding.viewerPrevLayout.safeClick {
            chapterItem?.let {
                if (it.enablePreviousChapter()) {
                    LoadingDialogHelper.showLoading(context, 2000, false, 2)
                    nclick(
                        NClick.CHAPTER_REVIOUS,
                        mActivity?.mComicId,
                        mActivity?.mChapterId,
                        it.previousChapterId().toString()
                    )
                    mActivity!!.goToMove(it.previousChapterId()!!)
                }
            }
        }

        menuBinding.openComment.safeClick {
            nclick(
                NClick.CHAPTER_COMMENT,
                mActivity?.mComicId,
                mActivity?.mChapterId
            )
            // The content and chapter extras stay null if setData has not run yet.
            context.startActivity(
                Intent(context, CommentActivity::class.java).putExtras(
                    bundleOf(
                        "contentType" to contentItem?.type,
                        "contentId" to contentItem?.id,
                        "chapterId" to chapterItem?.id,
                        "fragmentType" to "list",
                        "code" to "recent"
                    )
                ),
                null
            )
        }

        visibility = View.VISIBLE
        // Opens the bar before any data arrives; setData later schedules the hide.
        show()
    }

    fun setData(comicViewerViewModel: ContentViewerViewModel) {
        // Requires the view model's content value to be set, otherwise !! throws; a null data
        // field leaves both items null.
        contentItem = comicViewerViewModel.content.value!!.data?.content

        menuBinding.apply {
            // Inside apply this calls the binding's data setter with the chapter, not this method.
            setData(comicViewerViewModel.content.value!!.data?.chapter)
        }

        chapterItem = comicViewerViewModel.content.value!!.data?.chapter
        chapterItem?.setBottomStyle(menuBinding.viewerMenuBottomLayout)

        // With no content item, the comment button keeps its current visibility.
        contentItem?.let {
            menuBinding.openComment.setVisible(it.commentEnabled)
        }
        // Cancelling first means only the latest timer can fire, so the bar hides one second after
        // the last update.
        countDownTimer?.cancel()
        // Hide the bar automatically one second after new data is shown
        countDownTimer = object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                hide()
            }
        }
        countDownTimer?.start()
    }

    fun toggle() {
        if (isOpenBar) {
            // Clears the shared loading timer and any showing bubble popup before closing; errors
            // are printed so that the close still happens.
            try {
                if (LoadingDialogHelper.loadingTimer != null) {
                    LoadingDialogHelper.loadingTimer?.cancel()
                    LoadingDialogHelper.loadingTimer = null
                }
                if (BubblePopup.popupWindow != null && BubblePopup.popupWindow!!.isShowing)
                    BubblePopup.popupWindow?.dismiss()
                BubblePopup.popupWindow = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            hide()
        }
        else {
            show()
        }
    }

    private fun setBarOpen(isOpen: Boolean) {
        try {
            // While the fragment is fast scrolling, the request is dropped and isOpenBar keeps its
            // old value.
            if (mFragment!!.isFastScrolling) return
            isOpenBar = isOpen
            isShow = isOpen
            if (isOpen) {
                menuBinding.viewerMenuBottomLayout.run {
                    this.tween(
                        translateY = 0f,
                        scaleX = 1f,
                        duration = 200
                    )
                }
            } else {
                menuBinding.viewerMenuBottomLayout.run {
                    // Slides the layout down by its own height: a layout 120 px tall ends at
                    // translateY 120. A layout not yet measured has height 0 and stays in place.
                    this.tween(
                        translateY = height.toFloat(),
                        scaleX = 1f,
                        duration = 200
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isShow(): Boolean {
        return isShow
    }

    /**
     * Changes only the flag; no animation runs.
     */
    fun setShow(isShow: Boolean) {
        this.isShow = isShow
    }

    fun setStateLastPosition(isLastPosition: Boolean) {
        this.isLastPosition = isLastPosition
    }

    /**
     * No-op when the bar is already open; otherwise setBarOpen may still refuse the request.
     */
    fun show() {
        if (!isOpenBar) setBarOpen(true)
    }

    fun hide() {
        // Only an open bar is cleaned up and closed; the trace runs after the close request.
        if (isOpenBar) {
            try {
                if (LoadingDialogHelper.loadingTimer != null) {
                    LoadingDialogHelper.loadingTimer?.cancel()
                    LoadingDialogHelper.loadingTimer = null
                }
                if (BubblePopup.popupWindow != null && BubblePopup.popupWindow!!.isShowing)
                    BubblePopup.popupWindow?.dismiss()
                BubblePopup.popupWindow = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setBarOpen(false)
            util.trace("## SCROLL CHECK hide")
        }
    }

    /**
     * Cleans up whether or not the bar is open, then drops the activity and fragment, so later
     * open or close animations no longer run.
     */
    fun destroy() {
        try {
            if (LoadingDialogHelper.loadingTimer != null) {
                LoadingDialogHelper.loadingTimer?.cancel()
                LoadingDialogHelper.loadingTimer = null
            }
            if (BubblePopup.popupWindow != null && BubblePopup.popupWindow!!.isShowing)
                BubblePopup.popupWindow?.dismiss()
            BubblePopup.popupWindow = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mActivity = null
        mFragment = null
        // Cancelling stops a pending onFinish from calling hide after teardown.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Skips inflation and click wiring. Only the AttributeSet constructor sets _menuBinding, so
     * menuBinding throws on an instance built this way.
     */
    constructor(context: Context) : super(context)

}
