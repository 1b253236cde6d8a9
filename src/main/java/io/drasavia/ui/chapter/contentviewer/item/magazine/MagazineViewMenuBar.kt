/*
 * Builds the magazine viewer's overlay menu as a FrameLayout: a top bar with back, subscribe
 * heart, comments, table-of-contents and rotation buttons, and a bottom bar with a page slider,
 * page counters, previous/next chapter buttons and a reading-direction toggle. The host creates it
 * from XML, calls setData with the viewer view model, and then drives it through initDisplay, the
 * page-count setters and show/hide/toggle. Because contentItem is lateinit and most handlers read
 * it, setData must run before them. User actions leave either as direct calls on the
 * ContentViewerActivity, as EventReceiver events, or as subscription API requests. Two observable
 * properties, isSubscribed and isVertical, redraw parts of the bar whenever they are assigned, and
 * destroy cancels the timers and shared popups before unbinding.
 */
package io.drasavia.ui.chapter.contentviewer.item.magazine

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.google.android.material.slider.Slider
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.getFavoriteJsonObject
import io.drasavia.analysis.nclick
import io.drasavia.analysis.sendEventLog
import io.drasavia.databinding.ItemMagazineDetailMenuBarBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.get
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.trace
import io.drasavia.library.extensions.tween
import io.drasavia.model.DetailModel
import io.drasavia.model.body.ContentBody
import io.drasavia.model.item.ChapterItem
import io.drasavia.model.item.ContentItem
import io.drasavia.model.item.ContentOrientation
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.controller.ChangePageData
import io.drasavia.ui.comment.CommentActivity
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.BubblePopupBuilder
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.utils.notificationBar
import java.text.NumberFormat
import kotlinx.coroutines.runBlocking
import kotlin.properties.Delegates

class MagazineViewMenuBar : FrameLayout {
    /**
     * Open/closed state of both bars; setBarOpen writes it together with the public isShow flag,
     * and show, hide and toggle read it to skip redundant transitions.
     */
    private var isOpenBar = false
    lateinit var menuBinding: ItemMagazineDetailMenuBarBinding
    private var mActivity: ContentViewerActivity? = null
    /**
     * Zero-based page last chosen on the slider; the labels add one when they display it.
     */
    var mCurrentPage = 0
    lateinit var contentItem: ContentItem
    var chapterItem: ChapterItem? = null
    var isShow = false
    /**
     * Remembered so setLandscapeDisplay can restore the table-of-contents button when the screen
     * returns to portrait.
     */
    private var isTocList = false
    /**
     * Auto-hide timer that initDisplay starts; it is cancelled before each restart and in destroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * One-shot timer that fades the reading-direction hint out 500 ms after it appears.
     */
    private var directionTimer: CountDownTimer? = null
    private var isLastPosition = false
    /**
     * True for trial reading, which blocks chapter navigation and hides the comment button in
     * setLandscapeDisplay.
     */
    private var isTrial = false

    // 정기구독 여부
    private var isSubscribed: Boolean by Delegates.observable(false) { _, _, newValue ->
        menuBinding.viewerMenuTopSubscribed.setImageResource(if (newValue) R.drawable.ic_app_bar_heartfull else R.drawable.ic_app_bar_heartempty)
    }

    /**
     * The callback fires on every assignment, even when the value is unchanged, so initDisplay
     * always flashes the direction hint. When the value is false it reads the lateinit
     * contentItem, so setData must already have run.
     */
    private var isVertical: Boolean by Delegates.observable(true) { _, _, newValue ->
        menuBinding.storeDetailBottomCrosswise.apply {
            // Vertical mode turns the crosswise button by -90 degrees and horizontal mode returns
            // it to 0, animating over 200 ms.
            setColorRes(R.color.toolbar_background)
            tween(rotation = if (newValue) -90F else 0f, time = 200L)
        }

        // Picks the arrow angle and hint text: 0 degrees means top-down, 90 means right-to-left
        // for RTL content, and -90 means left-to-right.
        if (newValue) {
            menuBinding.directionImage.let {
                it.rotation = 0f
            }
            menuBinding.directionNotice.text = getToStringFromRes(id = R.string.magazine_detail_direction_top_down)
        } else {
            if (ContentOrientation.isRtlContent(contentItem.orientation)) {
                menuBinding.directionImage.let {
                    it.rotation = 90f
                }
                menuBinding.directionNotice.text = getToStringFromRes(id = R.string.magazine_detail_direction_right_left)
            } else {
                menuBinding.directionImage.let {
                    it.rotation = -90f
                }
                menuBinding.directionNotice.text = getToStringFromRes(id = R.string.magazine_detail_direction_left_right)
            }
        }
        // helpDirectionLayout
        menuBinding.helpDirectionLayout.tween(alpha = 1f).setListener(object : AnimatorListenerAdapter() {
            // The preference is only marked as shown after the fade-in finishes. All three
            // branches below return the arrow to zero translation, so any offset from setBarOpen
            // is cleared.
            override fun onAnimationEnd(animation: Animator) {
                menuBinding.helpDirectionLayout.visibility = View.VISIBLE
                AppPreference.setShowedViewerDirection(true)
                if (newValue) {
                    menuBinding.directionImage.apply {
                        tween(translationX = 0f, translationY = 0f, time = 200L)
                    }
                } else {
                    if (ContentOrientation.isRtlContent(contentItem.orientation)) {
                        menuBinding.directionImage.apply {
                            tween(translationX = 0f, translationY = 0f, time = 200L)
                        }
                    } else {
                        menuBinding.directionImage.apply {
                            tween(translationX = 0f, translationY = 0f, time = 200L)
                        }
                    }
                }
            }
        })

        // Cancelling first keeps a quick double toggle from running two fade-out timers against
        // the same layout.
        directionTimer?.cancel()
        directionTimer = object : CountDownTimer(500, 500) {
            override fun onTick(p0: Long) {
            }

            override fun onFinish() {
                menuBinding.helpDirectionLayout.tween(alpha = 0f, time = 500L).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        menuBinding.helpDirectionLayout.visibility = View.GONE
                    }
                })
            }
        }
        directionTimer?.start()
    }

    constructor(context: Context) : super(context)

    /**
     * Only this XML constructor inflates the layout and wires the listeners. An instance made with
     * the single-argument constructor has no menuBinding, and every method that touches it would
     * throw.
     */
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The bar starts hidden, and setCountMaxPageCount is what makes the whole view visible.
        this.visibility = View.GONE
        // The view must be inflated inside ContentViewerActivity; any other context fails this
        // cast.
        this.mActivity = context as ContentViewerActivity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.menuBinding = DataBindingUtil.inflate(inflater, R.layout.item_magazine_detail_menu_bar, this, true)
        menuBinding.viewerMenuTopBack.safeClick {
            nclick(NClick.CHAPTER_BACK, mActivity?.mComicId, mActivity?.mChapterId, null, contentItem.type)
            mActivity!!.finish()
        }

        // Touches on the direction hint are not consumed
        menuBinding.helpDirectionLayout.setOnTouchListener { _, _ -> false }

        // Any open subscribe bubble and the shared loading timer are cleared first, so the popup
        // does not stay above the dialog that follows.
        menuBinding.viewerMenuTopSubscribed.safeClick {
            try {
                LoadingDialogHelper.loadingTimer?.let {
                    it.cancel()
                    LoadingDialogHelper.loadingTimer = null
                }
                BubblePopup.popupWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                BubblePopup.popupWindow = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The click is logged with the state before it changes, so unsubscribing reports the
            // subscribed state.
            nclick(NClick.CONTENT_SUBSCRIBED, contentItem.id, null, isSubscribed.get("T", "F"), contentItem.type)
            // Chooses delete or register from the current state. Only the success callbacks flip
            // isSubscribed, which swaps the heart icon through its observer and hides the loading
            // dialog.
            if (isSubscribed) {
                LoadingDialogHelper.showLoading(context, 2000)
                Api.service.deleteSubscribed(listOf(ContentBody(contentItem.id, contentItem.type))).send({
                    isSubscribed = false
                    showToast(R.string.delete_subscribe_content_success)
                    LoadingDialogHelper.hideLoading()
                })
                runBlocking {
                }
            } else {
                LoadingDialogHelper.showLoading(context, 2000)
                Api.service.postSubscribed(contentItem.type, contentItem.id).send({
                    isSubscribed = true
                    showToast(R.string.success_subscribe_register)

                    sendEventLog(
                        SingularEventLogEventNameEnum.ADD_FAVORITE.eventName, getFavoriteJsonObject(
                            contentItem.type, contentItem.id
                        )
                    )

                    LoadingDialogHelper.hideLoading()
                })
            }
        }

        // Clearing the preference first lets the isVertical observer set it back to true once the
        // hint has faded in.
        menuBinding.storeDetailBottomLayoutCrosswise.safeClick {
            AppPreference.setShowedViewerDirection(false)
            isVertical = !isVertical
            // Listeners receive a pair of the clicked view's id and the new orientation, where
            // true means vertical.
            EventReceiver.dispatcherEvent(this, "STORE_DETAIL_CLICKLISTENER", it.id to isVertical)
        }

        // The comment screen opens on the recent list. chapterId is null when setData found no
        // chapter.
        menuBinding.openComment.safeClick {
            val params = arrayOf(
                "contentType" to contentItem.type,
                "contentId" to contentItem.id,
                "chapterId" to chapterItem?.id,
                "fragmentType" to "list",
                "code" to "recent"
            )
            val intent = Intent(context, CommentActivity::class.java).apply {
                putExtras(bundleOf(*params))
            }
            context.startActivity(intent, null)
        }

        // The table of contents and screen rotation are only requested through events, so
        // whichever component listens to EventReceiver does the work.
        menuBinding.tocList.safeClick {
            EventReceiver.dispatcherEvent(this, "EPUB_OPEN_TABLE_OF_CONTENTS")
        }

        menuBinding.testLotation.safeClick {
            EventReceiver.dispatcherEvent(this, "EPUB_CHANGE_SCREEN_ORIENTATION")
        }
    }

    /**
     * Converts a zero-based slider value to the page number that is shown; for example, 0 becomes
     * 1 and 11 becomes 12.
     */
    private fun getDisplayPage(value: Int): Int {
        val percent = value + 1
        return percent
    }

    /**
     * The bars are hidden by sliding rather than fading: alpha stays 1 and the top bar moves up by
     * its own height while the bottom bar moves down by its own. A height of 0 before layout
     * leaves them in place.
     */
    private fun setBarOpen(isOpen: Boolean) {
        isOpenBar = isOpen
        isShow = isOpen
        if (isOpenBar) {
            menuBinding.viewerMenuTopLayout.tween(translationY = 0f, alpha = 1f, time = 200L)
            menuBinding.viewerMenuBottomMainLayout.tween(translationY = 0f, alpha = 1f, time = 200L)
        } else {
            menuBinding.viewerMenuTopLayout.tween(
                translationY = -menuBinding.viewerMenuTopLayout.height.toFloat(),
                alpha = 1f,
                time = 200L
            )
            menuBinding.viewerMenuBottomMainLayout.tween(
                translationY = menuBinding.viewerMenuBottomMainLayout.height.toFloat(),
                alpha = 1f,
                time = 200L
            )

            // On close, the direction hint fades out over 500 ms. Once it is gone, the arrow's
            // translation is reset so the next hint starts from the center.
            menuBinding.helpDirectionLayout.tween(alpha = 0f, time = 500L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    menuBinding.helpDirectionLayout.visibility = View.GONE
                    menuBinding.directionImage.tween(translationX = 0f, translationY = 0f)
                }
            })
        }
    }

    /**
     * Cancels the shared loading timer and bubble popup, drops the activity reference and both
     * timers, and unbinds. Callers should not use the view afterwards, because menuBinding is
     * unbound.
     */
    fun destroy() {
        try {
            LoadingDialogHelper.loadingTimer?.let {
                it.cancel()
                LoadingDialogHelper.loadingTimer = null
            }
            BubblePopup.popupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            BubblePopup.popupWindow = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Handlers that dereference mActivity with !! would throw after this point.
        mActivity = null
        countDownTimer?.cancel()
        countDownTimer = null
        directionTimer?.cancel()
        directionTimer = null
        menuBinding.unbind()
    }

    /**
     * The two-argument call resolves to the overload without defaults, because Kotlin prefers the
     * candidate that needs no default values. After that, this overload only adds the
     * table-of-contents flag to the field and the binding.
     */
    fun setData(comicViewerViewModel: ContentViewerViewModel, isTrial: Boolean = false, isTocList: Boolean = false) {
        setData(comicViewerViewModel, isTrial)
        this.isTocList = isTocList
        menuBinding.isTocData = isTocList
    }

    fun setData(comicViewerViewModel: ContentViewerViewModel, isTrial: Boolean = false) {
        // Requires the view model's content to be non-null and a DetailModel; otherwise the !! or
        // the cast throws.
        contentItem = (comicViewerViewModel.content.value!! as DetailModel).data.content
        chapterItem = (comicViewerViewModel.content.value!! as DetailModel).data.chapter
        menuBinding.data = contentItem
        menuBinding.chapterItem = chapterItem
        menuBinding.isTrial = isTrial
        this.isTrial = isTrial
        chapterItem?.setBottomStyle(menuBinding.viewerMenuBottomLayout, isTrial)
        // The rotation button is shown only for EPUB chapter files; setSpreadViewer can change
        // this afterwards.
        if (ContentOrientation.isEpubContent(contentItem.chapterFileFormat)) {
            menuBinding.epubRotation.visibility = View.VISIBLE
        } else {
            menuBinding.epubRotation.visibility = View.GONE
        }

        // Assigning this runs the observer, so the heart icon matches the server's subscription
        // state.
        this.isSubscribed = contentItem.activity.subscribed

        val viewerMenuTopBinding = menuBinding

        viewerMenuTopBinding.viewerSlider.let {
            // Mirrors the slider for right-to-left content, so dragging follows the reading
            // direction.
            it.layoutDirection = ContentOrientation.getContentDirection(contentItem.orientation)
            // The drag label shows the one-based page; a slider value of 4.0 is formatted as "5".
            it.setLabelFormatter { value: Float ->
                NumberFormat.getIntegerInstance().format(getDisplayPage(value.toInt()))
            }
            // This listener is added, not replaced, on each setData call. Both ends of a drag
            // update the counters and send a STORE_DETAIL_CHANGE_PAGE event with the zero-based
            // page.
            it.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                @SuppressLint("RestrictedApi")
                override fun onStartTrackingTouch(slider: Slider) {
                    val data = ChangePageData(2, it.value.toInt())
                    data.trans = false
                    mCurrentPage = it.value.toInt()
                    setCurrentPageCount(mCurrentPage)
                    setCurrentPage(mCurrentPage)
                    EventReceiver.dispatcherEvent(this, "STORE_DETAIL_CHANGE_PAGE", "SeekBardata" to data)
                }

                @SuppressLint("RestrictedApi")
                override fun onStopTrackingTouch(slider: Slider) {
                    val data = ChangePageData(2, it.value.toInt())
                    // The start event carries trans = false and the release event carries trans =
                    // true, so the receiver can tell an ongoing drag from a final choice.
                    data.trans = true
                    mCurrentPage = it.value.toInt()
                    setCurrentPageCount(mCurrentPage)
                    setCurrentPage(mCurrentPage)
                    EventReceiver.dispatcherEvent(this, "STORE_DETAIL_CHANGE_PAGE", "SeekBardata" to data)
                }
            })
        }

        // The chapter buttons are wired only when a chapter exists. Each hides the bar and the
        // hint, logs the target chapter id, then asks the activity to move.
        chapterItem?.let { chapter ->
            viewerMenuTopBinding.viewerNextLayout.safeClick {
                // Trial readers cannot leave the chapter, even when a next chapter is available.
                if (chapter.enableNextChapter() && !isTrial) {
                    hide(true)
                    menuBinding.helpDirectionLayout.visibility = View.GONE
                    nclick(NClick.CHAPTER_FORWARD, mActivity?.mComicId, mActivity?.mChapterId, "${chapter.nextChapterId()}", contentItem.type)
                    mActivity!!.goToMove(chapter.nextChapterId()!!)
                }
            }
            viewerMenuTopBinding.viewerPrevLayout.safeClick {
                if (chapter.enablePreviousChapter() && !isTrial) {
                    hide(true)
                    menuBinding.helpDirectionLayout.visibility = View.GONE
                    nclick(NClick.CHAPTER_REVIOUS, mActivity?.mComicId, mActivity?.mChapterId, "${chapter.previousChapterId()}", contentItem.type)
                    mActivity!!.goToMove(chapter.previousChapterId()!!)
                }
            }
        }
    }

    /**
     * Sets the reading direction from the stored preference, which must be non-null, then shows
     * the bar for one second before hiding it again.
     */
    fun initDisplay() {
        isVertical = AppPreference.isMagazineViewerTTB()!!

        // Skips the auto-show when the slider is on the last image; for example, with 10 images
        // and the slider at 9, the bar stays as it is. The direction hint has already been
        // triggered by this point.
        if (chapterItem?.images?.size == menuBinding.viewerSlider.value.toInt() + 1) return
        show(true)

        countDownTimer?.cancel()
        // Restarting the timer means only the latest initDisplay call decides when the bar hides.
        countDownTimer = object : CountDownTimer(1000, 1000) {
            override fun onTick(p0: Long) {
            }

            override fun onFinish() {
                hide(true)
            }
        }
        countDownTimer?.start()
    }

    fun setSpreadViewer(isSpread: Boolean) {
        menuBinding.epubRotation.setVisible(isSpread)
    }

    fun setEpubProgressindicator(progress: Int) {
        menuBinding.epubProgressindicator.setProgressCompat(progress, true)
    }

    fun setDisplayEpubProgressindicator(isShow: Boolean) {
        try {
            menuBinding.epubProgressindicator.visibility = if (isShow) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts of 0 or 1 leave the slider range and the seek-bar row unchanged. Larger counts set a
     * zero-based range; for example, 12 pages give 0 to 11.
     */
    fun setCountMaxPage(count: Int) {
        if (count > 1) {
            try {
                menuBinding.viewerSlider.valueTo = count.toFloat() - 1
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Fades the seek-bar row in over 700 ms rather than making it appear at once.
            val transition: Transition = Fade()
            transition.duration = 700
            transition.addTarget(menuBinding.storeDetailBottomLayoutSeekBar)
            TransitionManager.beginDelayedTransition(this, transition)
            menuBinding.storeDetailBottomLayoutSeekBar.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the total-pages label and reveals the whole menu view, which the constructor hid.
     */
    fun setCountMaxPageCount(count: Int) {
        visibility = View.VISIBLE
        menuBinding.storeDetailBottomTvMaxPage.text = count.toString()
    }

    /**
     * Takes a zero-based page and displays it one-based.
     */
    fun setCurrentPageCount(currentPage: Int) {
        trace("### setCurrentPageCount = $currentPage")
        menuBinding.storeDetailBottomTvPage.text = (currentPage + 1).toString()
    }

    /**
     * Values outside the slider's current range are ignored rather than assigned, which also
     * covers calls made before setCountMaxPage has set the range.
     */
    fun setCurrentPage(currentPage: Int) {
        try {
            if (currentPage < menuBinding.viewerSlider.valueFrom.toInt() || currentPage > menuBinding.viewerSlider.valueTo.toInt()) return
            menuBinding.viewerSlider.value = currentPage.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //세로보기인 상태에서 가로회전이 되면 숨키고, 세로상태에서는 TOC버튼 상태에 따라서 뷰 감춤
    fun setLandscapeDisplay(isPortrait: Boolean) {
        menuBinding.tocList.setVisible(isPortrait && this.isTocList)
        menuBinding.openComment.setVisible(isPortrait && !isTrial)
    }

    /**
     * A forced show reopens the bar even when it is already open, which restarts its animation;
     * otherwise an open bar is left alone.
     */
    fun show(isForced: Boolean = false) {
        if (isForced) {
            setBarOpen(true)
        } else if (!isOpenBar) {
            setBarOpen(true)
        }
    }

    fun setDisplayTocButton(isTocList: Boolean = false) {
        menuBinding.isTocData = isTocList
        this.isTocList = isTocList
    }

    /**
     * A forced hide skips the popup cleanup and closes at once. An unforced hide acts only while
     * the bar is open, and dismisses the loading timer and bubble first.
     */
    fun hide(isForced: Boolean = false) {
        if (isForced) {
            setBarOpen(false)
        } else if (isOpenBar) {
            try {
                LoadingDialogHelper.loadingTimer?.let {
                    it.cancel()
                    LoadingDialogHelper.loadingTimer = null
                }
                BubblePopup.popupWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                BubblePopup.popupWindow = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setBarOpen(false)
        }
    }

    /**
     * Switches between the unforced show and hide, so repeated taps alternate the bar's state.
     */
    fun toggle() {
        if (isOpenBar) {
            try {
                LoadingDialogHelper.loadingTimer?.let {
                    it.cancel()
                    LoadingDialogHelper.loadingTimer = null
                }
                BubblePopup.popupWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                BubblePopup.popupWindow = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            hide()
        } else {
            show()
        }
    }

    fun setStateLastPosition(isLastPosition: Boolean) {
        this.isLastPosition = isLastPosition
    }

    /**
     * Shows the subscribe hint anchored to the heart icon, but only when the preference allows it
     * for this content and the user is not subscribed. Any exception is caught and printed rather
     * than passed to the caller.
     */
    fun showBubble() {
        try {
            if (AppPreference.enableBubbleViewerSubscribedForContentType(contentItem.type, contentItem.id)) {
                if (!isSubscribed) {
                    val anchor = menuBinding.viewerMenuTopSubscribed
                    val builder = BubblePopupBuilder(context)
                    builder.bubbleType = BubblePopup.BubbleType.DETAIL_SUBSCRIBE
                    builder.text = getToStringFromRes(id = R.string.subscribed_bubble_text)
                    builder.styleRes = R.style.Viewer_BubbleText
                    builder.tintColor = R.color.viewer_accent
                    builder.iconRes = R.drawable.viewer_bubble_icon
                    // The bubble stays up for six seconds.
                    builder.durationMillis = 6000L
                    val popup = builder.build()
                    // No bubble while a notification snackbar is visible
                    if (notificationBar?.isShown != true) {
                        popup.show(anchor)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the direction value to the slider unchanged.
     */
    fun setHorizontalDirection(direction: Int) {
        menuBinding.viewerSlider.setDirection(direction)
    }
}
