/*
 * Hosts a comic chapter's images in a vertical ScrollView, with a second scroller inside it for
 * panning sideways when the page is zoomed. Every touch and intercepted touch goes through
 * onTouchListener. It feeds the pinch and tap detectors, pans the inner scroller by the finger's
 * raw delta, and starts a 100 ms timer that waits until scrollY stops changing before reporting
 * the visible position to the content layout. Content is loaded through setContentListVO, and the
 * saved scroll is restored as a fraction by a deferred setPosition. Until that restore runs,
 * isTouchable blocks input. onScrollChanged turns the distance to the end into bottom, menu and
 * top callbacks on the event listener.
 */
package io.drasavia.ui.chapter.contentviewer.item

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import io.drasavia.R
import io.drasavia.core.Config
import io.drasavia.databinding.LayoutScrollviewDetailBinding
import io.drasavia.library.extensions.util
import io.drasavia.model.DetailModel
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.interfaces.IComicViewerEventListener
import io.drasavia.utils.TimerListener
import io.drasavia.utils.TimerManager
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class ComicViewerScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScrollView(context, attrs, defStyle) {

    private var _binding: LayoutScrollviewDetailBinding? = null
    /**
     * Throws if read while _binding is null; init sets it before any other member uses it.
     */
    internal val binding get() = _binding!!

    /**
     * Created in prepare and added to viewerLayout; destroy sets it to null.
     */
    internal var mContentLayout: ComicViewerContentsViewLayout? = null
    private var mToonEventListener: IComicViewerEventListener? = null
    private var mViewModel: ContentViewerViewModel? = null
    /**
     * Polling timer that detects when scrolling has settled; see prepare.
     */
    private var timerStopCheck: TimerManager.TimerObject? = null
    private var statusBarHeight = 0
    private var mWindowWidth = 0
    /**
     * Always the longer screen side, whatever the orientation, so it is the viewport height in the
     * portrait-style layout.
     */
    internal var mWindowHeight = 0
    var isEnableJoystick = false
    private var enableOverscroll = false
    private var scrollHeight = 0
    private var mLayoutWidth = 0
    private var mScaleGestureDetector: ScaleGestureDetector? = null

    private var Xpos = 0
    private var Ypos = 0

    private var mPreviousPosition = 0
    private var mDoubleTapGestureDetector: GestureDetector? = null
    private var mTouchPoint = 0
    /**
     * Last target of scrollToFast; -1 means there was no earlier call, so the first call does not
     * report a scroll direction.
     */
    private var tempY = -1
    private var actionLastTouch = -1
    /**
     * False while new content is being placed; both touch entry points then return true,
     * swallowing input until a setPosition callback sets it back.
     */
    internal var isTouchable = true

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The final true attaches the inflated layout directly to this view.
        _binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_scrollview_detail, this, true)
        prepare()
        prepare()
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.625, 100 dp gives
     * 262.5 + 0.5, which becomes 263.
     */
    private fun dpToPx(dp: Int, context: Context): Int {
        val density: Float = context.resources.displayMetrics.density
        return (dp.toFloat() * density + 0.5f).toInt()
    }

    private var dp100Cache = 0
    private val dp100: Int
        get() {
            // Zero means "not computed", so a failed conversion that stored 0 is retried on the
            // next read.
            if (dp100Cache == 0) {
                dp100Cache = try {
                    dpToPx(100, context)
                } catch (exception: Exception) {
                    0
                }
            }

            return dp100Cache
        }

    /**
     * Picks the longer side: a 1080×2340 display gives 2340 in both portrait and landscape.
     */
    private fun getScreenHeightForPortraitLandscape(context: Context): Int {
        return if (context.resources.displayMetrics.heightPixels > context.resources.displayMetrics.widthPixels) {
            ///portrait
            context.resources.displayMetrics.heightPixels
        } else {
            ///landscape
            context.resources.displayMetrics.widthPixels
        }
    }

    /**
     * Mirror of the height helper: returns the shorter side, 1080 for a 1080×2340 display.
     */
    private fun getScreenWidthForPortraitLandscape(context: Context): Int {
        return if (context.resources.displayMetrics.heightPixels > context.resources.displayMetrics.widthPixels) {
            ///portrait
            context.resources.displayMetrics.widthPixels
        } else {
            ///landscape
            context.resources.displayMetrics.heightPixels
        }
    }

    /**
     * Reads the system dimension resource; returns 0 when the platform does not define it.
     */
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun getTailViewHeight(): Int {
        // A hidden or gone tail view adds nothing to the end-of-content thresholds.
        return if (binding.tailViewLayout == null || binding.tailViewLayout.visibility != VISIBLE) {
            0
        } else binding.tailViewLayout.myMeasuredHeight
    }

    private fun getWindowHeightWithOutStatusBar(): Int {
        return (mWindowHeight - statusBarHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // Recorded before the touchable check, unlike onInterceptTouchEvent, which records it
            // only when touch is enabled.
            actionLastTouch = event.action
            if (!isTouchable) {
                return true
            }
            onTouchListener(event, true)
            // The custom handling runs first, then the normal ScrollView scrolling; an
            // IllegalArgumentException makes the method return false.
            return super.onTouchEvent(event)
        } catch (illegalArgumentException: IllegalArgumentException) {
            illegalArgumentException.printStackTrace()
        }

        return false
    }


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        try {
            if (!isTouchable) {
                // Returning true here takes the gesture away from child views; onTouchEvent then
                // consumes it while isTouchable is false.
                return true
            }
            actionLastTouch = event.action
            onTouchListener(event, false)
            return super.onInterceptTouchEvent(event)
        } catch (illegalArgumentException: IllegalArgumentException) {
            illegalArgumentException.printStackTrace()
        }
        return false
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        overScrollCheck(false)
        // Without a model there is no content, so no listener callback fires.
        if (mViewModel == null) {
            return
        }
        mToonEventListener!!.onScrollChanged()
        try {
            super.onScrollChanged(l, t, oldl, oldt)
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        }
        // Worked case: viewer 10000 px, tail 600, dp100 263, window 2340. Bottom fires at scrollY
        // ≥ 7997, menu-show at scrollY ≥ 7960, top only at exactly 0, and every other position
        // hides the menu. The branch order means bottom wins whenever both thresholds are met.
        if (scrollY + mWindowHeight >= binding.viewerLayout.getMeasuredHeight() + getTailViewHeight() - dp100) {
            mToonEventListener!!.onBottom()

        } else if (scrollY + mWindowHeight >= binding.viewerLayout.getMeasuredHeight() + getTailViewHeight() / 2) {
            mToonEventListener!!.onMenuShow()
        } else if (scrollY == 0) {
            mToonEventListener!!.onTop()
        } else {
            mToonEventListener!!.onMenuHide()
        }
    }

    override fun fling(velocityY: Int) {
        super.fling(velocityY)
    }

    /**
     * isStateDrag is true for events from onTouchEvent and false for intercepted ones, so the
     * double-tap detector only sees intercepted events, while panning and the settle timer only
     * react to owned ones.
     */
    private fun onTouchListener(ev: MotionEvent, isStateDrag: Boolean) {
        mTouchPoint = ev.pointerCount
        overScrollCheck(true)
        // Feeding every event, including single-finger ones, lets the detector follow the whole
        // gesture; onScale itself ignores single-pointer updates.
        mScaleGestureDetector!!.onTouchEvent(ev)
        if (!isStateDrag) {
            mDoubleTapGestureDetector!!.onTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> if (mContentLayout != null) {
                // A new touch reports the current vertical offset before any movement.
                mContentLayout?.setVisibleImagePositionY(scrollY)
            }
            MotionEvent.ACTION_UP -> {
                // Scrolls by previous minus current raw position: a finger moving 30 px left gives
                // scrollBy(30, …).
                binding.detailScrollHorizonview.scrollBy(Xpos - ev.rawX.toInt(), Ypos - ev.rawY.toInt())
                if (isStateDrag) {
                    // After the finger lifts, any fling may keep scrolling, so the settle timer is
                    // started.
                    timerStopCheck!!.start()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isStateDrag) {
                    binding.detailScrollHorizonview.scrollBy(Xpos - ev.rawX.toInt(), Ypos - ev.rawY.toInt())
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (isStateDrag) {
                    timerStopCheck!!.start()
                }
            }
        }
        // Raw screen coordinates are stored so the next delta does not shift as the views scroll
        // under the finger.
        Xpos = ev.rawX.toInt()
        Ypos = ev.rawY.toInt()
    }

    /**
     * Measures the screen, builds both gesture detectors, creates the settle timer and adds the
     * content layout; the touch handlers use the detectors and timer with !!.
     */
    private fun prepare() {
        mWindowHeight = getScreenHeightForPortraitLandscape(context)
        mWindowWidth = getScreenWidthForPortraitLandscape(context)
        mLayoutWidth = mWindowWidth
        mScaleGestureDetector = ScaleGestureDetector(context, ScaleGestureListener())
        mDoubleTapGestureDetector = GestureDetector(context, DoubleTapGestureListener())
        binding.detailScrollHorizonview.setClickable(false)
        statusBarHeight = getStatusBarHeight(context)
        timerStopCheck = TimerManager.getInstance()!!.create()
        timerStopCheck!!.setDuration(100).setListener(object : TimerListener() {
            override fun onComplete(number: Int) {
                // Fires every 100 ms until two readings match. For example, readings of 500, 800
                // and then 800 report 800 on the third tick; mPreviousPosition starts at 0.
                val now = scrollY
                if (mPreviousPosition - now == 0) {
                    if (mContentLayout != null) {
                        mContentLayout?.setVisibleImagePositionY(now)
                    }
                } else {
                    mPreviousPosition = now
                    // Still moving, so the timer re-arms and checks again.
                    timerStopCheck!!.start()
                }
            }
        })
        mContentLayout = ComicViewerContentsViewLayout(context)
        binding.viewerLayout.addView(mContentLayout)
    }

    // Intentionally empty: no over-scroll effect is applied.
    private fun overScrollCheck(isTouch: Boolean) {
    }

    /**
     * percentX is a share of content width; percentY is a share of the scrollable height (content
     * height minus window height). With height 12000, window 2340 and 0.5 it gives 4830. Zero or
     * negative values map to 0. The work is deferred by duration so the layout can be measured
     * first. Once it runs, touch is re-enabled and the content is shown.
     */
    private fun setPosition(percentX: Float, percentY: Float, duration: Long) {
        TimerManager.getInstance()!!.create().setListener(object : TimerListener() {
            override fun onComplete(number: Int) {
                try {
                    val positionX = if (percentX > 0.0f) (mContentLayout?.width?.times(
                        percentX
                    )!!).toInt() else 0
                    val positionY = if (percentY > 0.0f) ((mContentLayout!!.height - mWindowHeight) * percentY).toInt() else 0
                    // Vertical movement is animated, while the horizontal offset jumps.
                    smoothScrollTo(0, positionY)
                    binding.detailScrollHorizonview.scrollTo(positionX, 0)
                    mContentLayout?.setVisibleImagePositionY(positionY)
                    isTouchable = true
                    mContentLayout?.visibility = VISIBLE
                } catch (nullPointerException: NullPointerException) {
                }
            }
        }).start(duration)
    }

    /**
     * Pixel variant; the pinch handler calls it with duration 0 so the zoom focus adjusts without
     * animation.
     */
    private fun setPosition(positionX: Int, positionY: Int, duration: Long) {
        TimerManager.getInstance()!!.create().setListener(object : TimerListener() {
            override fun onComplete(number: Int) {
                scrollTo(0, positionY)
                binding.detailScrollHorizonview.scrollTo(positionX, 0)
                if (mContentLayout != null) {
                    mContentLayout?.setVisibleImagePositionY(positionY)
                }
                mContentLayout?.visibility = VISIBLE
                isTouchable = true
            }
        }).start(duration)
    }

    /**
     * Window sizes come from the longer and shorter sides, so they stay the same across rotation;
     * isPortrait is only passed on to the content layout.
     */
    fun setChangeViewMode(isPortrait: Boolean = true) {
        mWindowWidth = getScreenWidthForPortraitLandscape(context)
        mWindowHeight = getScreenHeightForPortraitLandscape(context)
        mLayoutWidth = mWindowWidth
        binding.viewerLayout.getLayoutParams().width = mLayoutWidth
        if (mContentLayout != null) {
            mContentLayout?.setChangeViewMode(mWindowWidth, mWindowHeight, isPortrait)
        }
        // After 100 ms the visible position is reported again, once the content layout has applied
        // the new mode.
        object : CountDownTimer(100, 100) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (mContentLayout != null) {
                    mContentLayout?.setVisibleImagePositionY(scrollY)
                }
            }
        }.start()
        // position is read now, before relayout, so the same relative place is restored 100 ms
        // later.
        setPosition(0.0f, position, 100)
    }

    fun scrollToFast(percentY: Float) {
        // Same fraction-to-pixels mapping as setPosition, but applied at once. tempY < positionY
        // tells the content layout that the move is downward.
        val positionY = if (percentY > 0.0f) ((mContentLayout!!.height - mWindowHeight) * percentY).toInt() else 0
        if (tempY != -1 && mContentLayout != null) {
            mContentLayout?.setVisibleImageScroll(positionY, tempY < positionY, false)
        }
        scrollTo(scrollX, positionY)
        tempY = positionY
    }

    fun setEventListener(listener: IComicViewerEventListener?) {
        mToonEventListener = listener
    }

    fun setContentListVO(model: ContentViewerViewModel) {
        try {
            // Input stays blocked from here until the deferred setPosition callback runs.
            isTouchable = false
            scrollTo(scrollX, 0)
            mContentLayout?.clearImageViewAll()
            mViewModel = model
            mContentLayout?.addImageView(mViewModel!!)
            // Restores the saved fraction, or the top when the model has no detail. This also
            // re-enables touch after 100 ms.
            setPosition(0.0f, (model.content.value as DetailModel?)?.getScrollPosition() ?: 0f, 100)
            binding.viewerLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.tailViewLayout.setContent(mViewModel!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val position: Float
        get() {
            if (mViewModel == null) return 0f
            // Inverse of the setPosition mapping: scrollY 4830 with content 12000 and window 2340
            // gives 0.5. The result is clamped to 0..1.
            var position = scrollY.toFloat() / (mContentLayout!!.height - mWindowHeight).toFloat()
            if (position > 1.0f) {
                position = 1.0f
            } else if (position < 0.0f) {
                position = 0.0f
            }
            // Reading this property at the very end notifies the listener, so setChangeViewMode
            // can trigger onEventCheck as a side effect.
            if (position == 1.0f) {
                mToonEventListener!!.onEventCheck()
            }
            return position
        }

    private fun setViewerLayoutWidth(width: Int) {
        val params = binding.viewerLayout.layoutParams as FrameLayout.LayoutParams
        params.width = width
        binding.viewerLayout.layoutParams = params
    }

    /**
     * Releases the content layout and detectors and drops the listener; the touch paths use the
     * detectors and listener with !!.
     */
    fun destroy() {
        if (mContentLayout != null) mContentLayout?.destroy()
        mContentLayout = null
        if (mDoubleTapGestureDetector != null) {
            mDoubleTapGestureDetector!!.setOnDoubleTapListener(null)
            mDoubleTapGestureDetector = null
        }
        if (mScaleGestureDetector != null) {
            mScaleGestureDetector = null
        }
        mToonEventListener = null
    }

    fun getHeightScroll(): Int {
        return binding.viewerLayout.measuredHeight
    }

    /**
     * Current zoom, kept between mMinScaleFactor 1.0 and mMaxScaleFactor 2.0.
     */
    private var mCurrentScaleFactor = 1.0f
    private val mMaxScaleFactor = 2.0f
    private val mMinScaleFactor = 1.0f

    inner class ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {

            util.trace("### Config.isPhone : ${Config.isPhone}")

            // Zoom is applied only when Config.isPhone is true; otherwise the gesture is consumed
            // with no effect.
            if (Config.isPhone.not()) {
                return true
            }

            if (mTouchPoint > 1) {
                var detect_factor = detector.scaleFactor
                // Already at a limit and pinching further past it: ignore the step.
                if ((mCurrentScaleFactor == mMaxScaleFactor && detect_factor > 1.0f)
                    || (mCurrentScaleFactor == mMinScaleFactor && detect_factor < 1.0f)
                ) {
                    return true
                }

                // Requested scale before the step factor is limited to the allowed range
                val scaledFactor = mCurrentScaleFactor * detect_factor
                // Trims the step so the zoom lands exactly on a limit. Example: current 1.8 and
                // step 1.25 give 2.25, so the step becomes 2.0 / 1.8 ≈ 1.11 and the zoom becomes
                // 2.0.
                if (scaledFactor > mMaxScaleFactor) {
                    detect_factor = mMaxScaleFactor / mCurrentScaleFactor
                } else if (scaledFactor < mMinScaleFactor) {
                    detect_factor = mMinScaleFactor / mCurrentScaleFactor
                }

                mCurrentScaleFactor = scaledFactor.coerceAtMost(
                    mMaxScaleFactor
                ).coerceAtLeast(mMinScaleFactor)

                // Width is the content layout's base width times the zoom, for example 1080 × 2.0
                // = 2160.
                val layoutWidth = (mContentLayout?.mLayoutWidth?.times(mCurrentScaleFactor))?.roundToInt()

                setViewerLayoutWidth(layoutWidth!!)
                if (mContentLayout != null) {
                    mContentLayout?.setScale(layoutWidth, mCurrentScaleFactor)
                }

                // Keeps the point under the fingers fixed: (scroll + focus) × step − focus. With
                // scrollX 100, focusX 500 and step 1.11, the new scroll is about 167.
                val scrollX = ((binding.detailScrollHorizonview.scrollX + detector.focusX) * detect_factor - detector.focusX).roundToInt()
                val scrollY = ((scrollY + detector.focusY) * detect_factor - detector.focusY).roundToInt()
                setPosition(scrollX, scrollY, 0)
            }

            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {

        }
    }

    /**
     * Only the intercepted path feeds this listener. A confirmed single tap tells the event
     * listener; double taps are consumed with no action.
     */
    inner class DoubleTapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            mToonEventListener!!.onSingleTap()
            return super.onSingleTapConfirmed(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return super.onSingleTapConfirmed(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * Returning true on down lets GestureDetector keep tracking the gesture, so tap
         * confirmation and double-tap detection work.
         */
        override fun onDown(e: MotionEvent) = true


        override fun onDoubleTapEvent(e: MotionEvent) = super.onDoubleTapEvent(e)

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) =
            super.onFling(e1, e2, velocityX, velocityY)
    }
}
