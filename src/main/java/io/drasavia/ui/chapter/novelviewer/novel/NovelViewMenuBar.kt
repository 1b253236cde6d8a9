/*
 * Overlay for the novel viewer, with a top bar for back and favorite and a bottom bar holding a
 * percent slider, chapter navigation, comments, settings and table-of-contents buttons. The
 * two-argument constructor inflates the layout and wires back and favorite. setData must run
 * before any other use, because it assigns contentItem and the slider and chapter handlers. The
 * open state lives in isOpenBar and is written only by setBarOpen, with show, hide and toggle
 * acting as gates. One countDownTimer is shared by the direction hint and the first-display
 * countdown, and while isCountDown is set, every hide call is ignored.
 */
package io.drasavia.ui.chapter.novelviewer.novel

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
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
import io.drasavia.core.DrasaviaApplication
import io.drasavia.databinding.ItemNovelDetailMenuBarBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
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
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.controller.ChangePageData
import io.drasavia.ui.chapter.contentviewer.view.NovelViewerSettingViewFragment
import io.drasavia.ui.comment.CommentActivity
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.BubblePopupBuilder
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.utils.notificationBar
import java.text.NumberFormat
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.shared.ReadiumCSSName

class NovelViewMenuBar : FrameLayout {
    /**
     * True while initDisplay's two-second countdown runs, or whenever setCountDown sets it. hide
     * returns without doing anything while it is true.
     */
    private var isCountDown = false
    /**
     * Real open state, written only in setBarOpen; show and toggle branch on it. isShow below
     * copies it there, but setShow can overwrite isShow alone.
     */
    private var isOpenBar = false
    private var isLastPosition = false
    private var isShow = false
    /**
     * Slider value, truncated to Int, from the last touch release.
     */
    private var mCurrentPercent: Int = 0
    /**
     * mViewPager, mPreferences and mUserSettingsUIPreset are assigned in setData and only read by
     * the settings button handler.
     */
    private lateinit var mViewPager: R2ViewPager
    private lateinit var mPreferences: SharedPreferences
    private lateinit var mUserSettingsUIPreset: Map<ReadiumCSSName, Boolean>
    /**
     * Hosting activity, taken from the constructor's context and set to null by destroy.
     */
    private var mActivity: NovelViewerActivity? = null

    /**
     * Does not inflate the layout, so _menuBinding stays null and mActivity is never set; only the
     * two-argument constructor prepares the bindings.
     */
    constructor(context: Context) : super(context)

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Starts hidden; setCountMaxPageCount or opening the bar makes it visible.
        visibility = GONE
        // The inflating context must be a NovelViewerActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = context as NovelViewerActivity
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        _menuBinding = DataBindingUtil.inflate(inflater, R.layout.item_novel_detail_menu_bar, this, true)

        menuBinding.viewerMenuTopBack.safeClick {
            nclick(
                NClick.CHAPTER_BACK,
                contentId = mActivity?.mContentId,
                chapterId = mActivity?.mChapterId,
                type = contentItem.type
            )
            mActivity!!.finish()
        }
        menuBinding.viewerMenuTopSubscribed.safeClick {
            // 구독 버튼 누르면 BubblePopup들 모두 삭제!
            clearTimerAndBubble()
            // "T" is logged when the content was already a favorite, so this click removes it.
            nclick(NClick.CONTENT_SUBSCRIBED, contentId = contentItem.id, value = if (isSubscribed) "T" else "F", type = contentItem.type)
            if (isSubscribed) {
                LoadingDialogHelper.showLoading(context, 2000L, false, 2)
                // isSubscribed only changes inside the success callback given to send, so the icon
                // switches after the server call returns.
                Api.service.deleteSubscribed(listOf(ContentBody(contentItem.id, contentItem.type))).send({
                    isSubscribed = false
                    showToast(R.string.favorite_removed)
                    LoadingDialogHelper.hideLoading()
                    // The local library row is removed in the background only after the delete
                    // request succeeds.
                    CoroutineScope(Dispatchers.IO).launch {
                        DrasaviaApplication.appDataBase.libraryUpdateDao()
                            .deleteData(UserPreference.userId, contentItem.id, AppPreference.localeLanguageCode)
                    }
                })
            } else {
                LoadingDialogHelper.showLoading(context, 2000L, false, 2)
                // Adding sends the ADD_FAVORITE event log after the state flips; unlike removal,
                // it does not touch the local library table.
                Api.service.postSubscribed(contentItem.type, contentItem.id).send({
                    isSubscribed = true
                    showToast(R.string.favorite_added)
                    sendEventLog(
                        SingularEventLogEventNameEnum.ADD_FAVORITE.eventName,
                        getFavoriteJsonObject(contentItem.type, contentItem.id)
                    )
                    LoadingDialogHelper.hideLoading()
                })
            }
        }
    }

    /**
     * Set once in the constructor; menuBinding below unwraps it with !!.
     */
    private var _menuBinding: ItemNovelDetailMenuBarBinding? = null

    private var chapterItem: ChapterItem? = null

    val menuBinding: ItemNovelDetailMenuBarBinding get() = _menuBinding!!

    /**
     * Assigned in setData; the back and favorite handlers read it, so they depend on setData
     * having run.
     */
    internal lateinit var contentItem: ContentItem

    /**
     * Each assignment swaps the favorite icon between on and off, even when the value does not
     * change.
     */
    private var isSubscribed: Boolean by Delegates.observable(false) { _, _, newValue ->
        menuBinding.viewerMenuTopSubscribed.setImageResource(if (newValue) R.drawable.ic_nav_favorite_on else R.drawable.ic_nav_favorite_off)
    }
    /**
     * Shared by the isVertical hint (500 ms) and initDisplay (2000 ms). Each starter cancels the
     * previous timer first, so at most one is pending.
     */
    internal var countDownTimer: CountDownTimer? = null

    /**
     * Each assignment sets the direction icon and its text, fades the hint in, then starts a 500
     * ms timer that fades it out. For example, false with LTR content gives a rotation of -90 and
     * the direction_horizontal_ltr text.
     */
    private var isVertical: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (newValue) {
            menuBinding.directionImage.rotation = 0F
            menuBinding.directionNotice.text = R.string.direction_vertical.toStringFromRes
        } else {
            // Horizontal RTL content turns the icon by 90 degrees; horizontal LTR content turns it
            // by -90.
            if (ContentOrientation.isRtlContent(contentItem.orientation)) {
                menuBinding.directionImage.rotation = 90F
                menuBinding.directionNotice.text = R.string.direction_horizontal.toStringFromRes
            } else {
                menuBinding.directionImage.rotation = -90F
                menuBinding.directionNotice.text = R.string.direction_horizontal_ltr.toStringFromRes
            }
        }
        // The layout is marked VISIBLE and showedViewerDirection is saved only once the fade-in
        // ends.
        menuBinding.helpDirectionLayout.tween(
            alpha = 1f
        ).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                menuBinding.helpDirectionLayout.visibility = VISIBLE
                AppPreference.showedViewerDirection = true
                // Each of the three branches requests the same 200 ms tween with rotate and
                // translationY set to zero.
                if (newValue) { // 세로
                    menuBinding.directionImage.tween(rotate = 0, translationY = 0, duration = 200)
                } else {
                    // 가로
                    if (ContentOrientation.isRtlContent(contentItem.orientation)) {
                        menuBinding.directionImage.tween(rotate = 0, translationY = 0, duration = 200)
                    } else {
                        menuBinding.directionImage.tween(rotate = 0, translationY = 0, duration = 200)
                    }
                }
            }
        })

        // Cancelling first restarts the fade-out delay from the latest direction change.
        countDownTimer?.cancel()
        // A single 500 ms interval; onTick is empty and only onFinish matters. It fades the hint
        // over 500 ms, then sets it GONE.
        countDownTimer = object : CountDownTimer(500, 500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                menuBinding.helpDirectionLayout.tween(alpha = 0f, duration = 500).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        menuBinding.helpDirectionLayout.visibility = GONE
                    }
                })
            }
        }
        countDownTimer?.start()
    }

    /**
     * Dismisses popups and the loading timer, drops the activity reference, and cancels the shared
     * timer. The view's handlers that use mActivity!! need it to be non-null.
     */
    fun destroy() {
        clearTimerAndBubble()
        mActivity = null
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Forced hiding closes and reanimates even when the bar is already closed; unforced hiding
     * acts only when it is open. Both are skipped while isCountDown is true.
     */
    fun hide(isForced: Boolean = false) {
        if (!isCountDown) {
            if (isForced) {
                setBarOpen(false)
            } else {
                if (isOpenBar) {
                    clearTimerAndBubble()
                    setBarOpen(false)
                }
            }
        }
    }

    /**
     * First display: shows the horizontal hint, opens the bar, and closes it again after two
     * seconds.
     */
    fun initDisplay() {
        isVertical = false
        show(true)

        // Replacing the timer cancels the 500 ms hint timer that the isVertical setter just
        // started, so the hint is faded by setBarOpen(false) when the countdown ends instead.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(2000, 2000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // isCountDown must be cleared before hide(true), or hide would return early and
                // the bar would stay open.
                setCountDown(false)
                hide(true)
            }
        }
        // Set before the timer starts, so taps that call hide during the two seconds are ignored.
        isCountDown = true
        countDownTimer?.start()
    }

    fun isCountDown(): Boolean {
        return isCountDown
    }

    fun isShow(): Boolean {
        return isShow
    }

    fun setCountDown(isCountDown: Boolean) {
        this.isCountDown = isCountDown
    }

    fun setCountMaxPageCount(count: Int) {
        visibility = VISIBLE
        // Upper bound of the slider. The touch listener and setCurrentPageCount treat its values
        // as percent, so count is the highest percent the slider reaches.
        menuBinding.viewerSlider.valueTo = count.toFloat()

        // Asks for a 700 ms fade on the bottom seek bar layout at the next layout change.
        val transition: Transition = Fade()
        transition.duration = 700
        transition.addTarget(menuBinding.novelViewerBottomLayoutSeekBar)
        TransitionManager.beginDelayedTransition(this@NovelViewMenuBar, transition)
    }

    fun setCurrentPageCount(currentPercent: Int) {
        trace("### setCurrentPageCount : $currentPercent")
        // A value of 0 is shown as 1, so 0 gives "1%" and a slider value of 1, while 45 stays
        // "45%". The slider value must lie inside the slider's range, whose upper bound comes from
        // setCountMaxPageCount.
        menuBinding.novelViewerBottomCurrentValue.text = "${if (currentPercent == 0) currentPercent + 1 else currentPercent}%"
        menuBinding.viewerSlider.value = (if (currentPercent == 0) currentPercent + 1 else currentPercent).toFloat()
    }

    fun setData(
        comicViewerViewModel: ContentViewerViewModel,
        isTrial: Boolean = false,
        viewPager: R2ViewPager,
        preferences: SharedPreferences,
        userSettingsUIPreset: Map<ReadiumCSSName, Boolean>,
        isTocData: Boolean
    ) {
        mViewPager = viewPager
        mPreferences = preferences
        mUserSettingsUIPreset = userSettingsUIPreset
        // content.value must be non-null and a DetailModel, or this line throws.
        contentItem = (comicViewerViewModel.content.value!! as DetailModel).data.content
        chapterItem = (comicViewerViewModel.content.value!! as DetailModel).data.chapter
        menuBinding.setData(contentItem)
        menuBinding.chapterItem = chapterItem
        menuBinding.isTocData = isTocData
        trace("### menuBinding.isTocData: ${menuBinding.isTocData}")
        // The bottom bar's style depends on whether this is a trial view.
        chapterItem?.setBottomStyle(menuBinding.viewerMenuBottomLayout, isTrial)
        // Setting this runs the observer, which draws the initial favorite icon.
        isSubscribed = contentItem.activity.subscribed

        val slider = menuBinding.viewerSlider
        // getDisplayPage returns its input, so the label is the slider value as a locale-formatted
        // integer, for example 1234 as "1,234" in an English locale.
        slider.setLabelFormatter { value ->
            NumberFormat.getIntegerInstance().format(getDisplayPage(value.toInt()))
        }
        // Only a touch release acts. The value is truncated to Int, shown through
        // setCurrentPageCount, and sent as ChangePageData(2, value) under the key "SeekBardata";
        // this class never moves the pager itself.
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            @SuppressLint("RestrictedApi")
            override fun onStartTrackingTouch(slider: Slider) {
                // Responds to when slider's touch event is being started
            }

            @SuppressLint("RestrictedApi")
            override fun onStopTrackingTouch(slider: Slider) {
                // Responds to when slider's touch event is being stopped
                val changePageData = ChangePageData(2, slider.value.toInt())
                mCurrentPercent = slider.value.toInt()
                setCurrentPageCount(mCurrentPercent)
                EventReceiver.dispatcherEvent(this, "STORE_DETAIL_CHANGE_PAGE", "SeekBardata" to changePageData)
            }
        })
        // Navigation, comment, settings and table-of-contents buttons are wired only when the
        // chapter is non-null.
        chapterItem?.let { chapter ->
            // Next
            menuBinding.viewerNextLayout.safeClick {
                // Trial views never navigate. The !! below requires nextChapterId to be non-null
                // whenever enableNextChapter returns true.
                if (chapter.enableNextChapter() && !isTrial) {
                    hide(true)
                    nclick(
                        NClick.CHAPTER_FORWARD,
                        contentId = mActivity?.mContentId,
                        chapterId = mActivity?.mChapterId,
                        value = chapter.nextChapterId().toString(),
                        type = this.contentItem.type
                    )
                    mActivity!!.goToMove(chapter.nextChapterId()!!)
                }
            }
            // Previous
            menuBinding.viewerPrevLayout.safeClick {
                // Same rule as Next: no move in trial views, and previousChapterId must be
                // non-null when enablePreviousChapter returns true.
                if (chapter.enablePreviousChapter() && !isTrial) {
                    hide(true)
                    nclick(
                        NClick.CHAPTER_REVIOUS,
                        contentId = mActivity?.mContentId,
                        chapterId = mActivity?.mChapterId,
                        value = chapter.previousChapterId().toString(),
                        type = this.contentItem.type
                    )
                    mActivity!!.goToMove(chapter.previousChapterId()!!)
                }
            }
            // Comment
            menuBinding.openComment.safeClick {
                // Opens the comment list for this chapter, using the content type, content id and
                // chapter id passed as extras.
                val intent = Intent(context, CommentActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "contentType" to contentItem.type,
                        "contentId" to contentItem.id,
                        "chapterId" to chapter.id,
                        "fragmentType" to "list",
                        "code" to "recent"
                    )
                )
                context.startActivity(intent, null)
            }
            // Setting
            menuBinding.novelSettingLayout.safeClick {
                val settingViewFragment = NovelViewerSettingViewFragment.newInstance()
                // The sheet is shown first, then given the preferences, preset and pager that
                // setData stored; after that the bar closes.
                settingViewFragment.show(mActivity?.supportFragmentManager!!, "Bottom Sheet Dialog Fragment")
                settingViewFragment.setData(mPreferences, mUserSettingsUIPreset).also {
                    it.resourcePager = mViewPager
                }
                hide(true)
            }
            // List
            menuBinding.tocList.safeClick {
                // Only posts an event; whatever receives it opens the table of contents.
                EventReceiver.dispatcherEvent(this@NovelViewMenuBar, "EPUB_OPEN_TABLE_OF_CONTENTS")
            }
        }
    }

    fun setHorizontalDirection(direction: Int) {
        val slider = menuBinding.viewerSlider
        slider.setDirection(direction)
    }

    /**
     * Changes isShow alone, without animating the bars or touching isOpenBar.
     */
    fun setShow(isShow: Boolean) {
        this.isShow = isShow
    }


    fun setStateLastPosition(isLastPosition: Boolean) {
        this.isLastPosition = isLastPosition
    }

    /**
     * Forced showing always reruns the open animation; unforced showing only opens a closed bar.
     */
    fun show(isForced: Boolean = false) {
        if (isForced) {
            setBarOpen(true)
        } else {
            if (!isOpenBar) {
                setBarOpen(true)
            }
        }
    }

    fun showBubble() {
        try {
            // 구독 버튼에 BubblePopup이 Suggestion
            if (AppPreference.enableBubbleViewerSubscribedForContentType(
                    contentItem.type,
                    contentItem.id
                ) && !isSubscribed
            ) {
                val target = menuBinding.viewerMenuTopSubscribed
                BubblePopupBuilder(context).apply {
                    bubbleType = BubblePopup.BubbleType.DETAIL_SUBSCRIBE
                    text = R.string.viewer_subscribe_bubble.toStringFromRes
                    styleRes = R.style.Base_AlertDialog_Light
                    tintColor = R.color.colorMain
                    iconRes = R.drawable.ic_coin_b
                    durationMillis = 6000
                }.build().also {
                    // != true also treats a null notificationBar as not shown.
                    if (notificationBar?.isShown != true) it.show(target)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closing goes through unforced hide, so a toggle during the initial countdown leaves the bar
     * open.
     */
    fun toggle() {
        if (isOpenBar) {
            clearTimerAndBubble()
            hide()
        } else {
            show()
        }
    }

    /**
     * The only writer of isOpenBar. On close the view stays VISIBLE and the bars slide off by
     * their own heights, for example a 120 px top bar moves to translationY -120, while alpha
     * stays 1.
     */
    private fun setBarOpen(isOpen: Boolean) {
        isOpenBar = isOpen
        isShow = isOpenBar
        if (isOpenBar) { // menu open
            visibility = VISIBLE
            menuBinding.viewerMenuTopLayout.tween(translationY = 0f, alpha = 1f, duration = 200)
            menuBinding.viewerMenuBottomMainLayout.tween(translationY = 0f, alpha = 1f, duration = 200)
        } else {
            clearTimerAndBubble()
            // Heights are read at call time; a bar that has not been measured has height 0 and
            // does not move off screen.
            menuBinding.viewerMenuTopLayout.tween(translationY = -menuBinding.viewerMenuTopLayout.height, alpha = 1f, duration = 200)
            menuBinding.viewerMenuBottomMainLayout.tween(translationY = menuBinding.viewerMenuBottomMainLayout.height, alpha = 1f, duration = 200)
            // Closing also fades the direction hint over 500 ms, then sets it GONE and resets the
            // icon's tween.
            menuBinding.helpDirectionLayout.tween(alpha = 0f, duration = 500).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    menuBinding.helpDirectionLayout.visibility = GONE
                    menuBinding.directionImage.tween(rotate = 0, translationY = 0)
                }
            })
        }
    }

    // Cancels the pending loading timer and dismisses any bubble popup still on screen.
    private fun clearTimerAndBubble() {
        try {
            // The loading timer is a shared field on LoadingDialogHelper, so this cancels it for
            // every caller, not just for this view.
            LoadingDialogHelper.timer?.let {
                it.cancel()
                LoadingDialogHelper.timer = null
            }
            // Dismisses only a popup that is still showing; the shared reference is cleared either
            // way.
            BubblePopup.popupWindow?.takeIf { it.isShowing }?.let {
                BubblePopup.popupWindow?.dismiss()
            }
            BubblePopup.popupWindow = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the value unchanged, so slider labels show the raw slider value.
     */
    private fun getDisplayPage(value: Int): Int {
        return value
    }

}
