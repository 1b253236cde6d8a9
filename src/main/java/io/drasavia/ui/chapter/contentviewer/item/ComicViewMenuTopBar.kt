/*
 * Shows the content viewer's top menu bar, which slides in and out and holds a back button and a
 * subscribe toggle. The two-argument constructor inflates the layout, wires both clicks and opens
 * the bar. setData must then be given a view model with loaded content: it binds the chapter, sets
 * the subscribe state and starts a one-second timer that closes the bar again. show, hide and
 * toggle all reach setBarOpen, which updates isShow and checkShow and animates the layout. The bar
 * shares global state with LoadingDialogHelper's loading timer and BubblePopup's popup window and
 * clears both before closing, on each subscribe click and in destroy.
 */
package io.drasavia.ui.chapter.contentviewer.item

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.getFavoriteJsonObject
import io.drasavia.analysis.nclick
import io.drasavia.analysis.sendEventLog
import io.drasavia.core.DrasaviaApplication
import io.drasavia.databinding.ItemDetailMenuTopBarBinding
import io.drasavia.library.extensions.get
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.extensions.trace
import io.drasavia.library.extensions.tween
import io.drasavia.model.body.ContentBody
import io.drasavia.model.item.ChapterItem
import io.drasavia.model.item.ContentItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.fragment.DetailFragment
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.BubblePopupBuilder
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.utils.notificationBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class ComicViewMenuTopBar : FrameLayout {

    /**
     * Kept equal to isOpenBar by setBarOpen, so outside code can read whether the bar is open.
     */
    var isShow  = false
    private var mActivity: ContentViewerActivity? = null
    private var mFragment: DetailFragment? = null
    private var _menuBinding: ItemDetailMenuTopBarBinding? = null
    private val menuBinding get() = this._menuBinding!!

    /**
     * Starts true and receives each new open state in setBarOpen, so observers can follow the bar.
     */
    var checkShow : MutableLiveData<Boolean> = MutableLiveData(true)

    private var isOpenBar = false
    /**
     * The callback dereferences menuBinding with !!, so this must only be assigned after the
     * binding is inflated. Delegates.observable does not run the callback for the initial false,
     * so the icon keeps its layout default until the first assignment.
     */
    private var isSubscribed by Delegates.observable(false) {_, _, newValue ->
        menuBinding.viewerMenuTopSubscribed.setImageResource(if (newValue) R.drawable.ic_bell_on else R.drawable.ic_bell_off)
    }

    private var contentItem: ContentItem? = null
    private var chapterItem: ChapterItem? = null
    private var isLastPosition = false

    constructor(context: Context) : super(context)

    /**
     * The context must be a ContentViewerActivity, or the cast below throws. mFragment is read
     * once, here, from the activity's current fragment. Only this constructor inflates the
     * binding.
     */
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){

        visibility = View.GONE
        mActivity = context as ContentViewerActivity
        mFragment = mActivity!!.mFragment as DetailFragment?

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        _menuBinding = DataBindingUtil.inflate(inflater, R.layout.item_detail_menu_top_bar, this, true)

        safeClick(menuBinding.viewerMenuTopBack) {
            nclick(NClick.CHAPTER_BACK, mActivity?.mComicId, mActivity?.mChapterId, contentItem = contentItem?.type)
            mActivity!!.finish()
        }

        safeClick(menuBinding.viewerMenuTopSubscribed) {
            // cancel the pending loading timer and close an open bubble
            try {
                LoadingDialogHelper.loadingTimer?.let {
                    it.cancel()
                    LoadingDialogHelper.loadingTimer = null
                }
                BubblePopup.popupWindow?.takeIf { it.isShowing }?.let {
                    BubblePopup.popupWindow?.dismiss()
                }
                BubblePopup.popupWindow = null
            }catch (err: Exception){
                err.printStackTrace()
            }
            // Before setData has run, contentItem is null, so a click only closes the timer and
            // popup and sends nothing.
            contentItem?.let { itemDetail ->
                nclick(NClick.CONTENT_SUBSCRIBED, itemDetail.id, value = isSubscribed.get("T", "F"), contentItem = contentItem?.type)
                // The current state picks the request: subscribed sends a delete, otherwise a
                // post. Loading is shown for 2000 ms and hidden only inside the success lambda.
                if (isSubscribed) {
                    LoadingDialogHelper.showLoading(context, 2000L)
                    Api.service.deleteSubscribed(listOf(ContentBody(itemDetail.id, itemDetail.type))).send({
                        // isSubscribed changes only in the success lambda, so the bell icon flips
                        // after the server accepts the request.
                        isSubscribed = false
                        itemDetail.showToast(R.string.success_subscribe_cancel)
                        LoadingDialogHelper.hideLoading()
                        // The local library row is removed only after the delete request
                        // succeeds.
                        GlobalScope.launch(Dispatchers.IO) {
                            DrasaviaApplication.appDataBase.libraryUpdateDao()
                                .deleteData(UserPreference.userId, itemDetail.id, AppPreference.localeLanguageCode)
                        }
                    })
                } else {
                    LoadingDialogHelper.showLoading(context, 2000L)
                    // On success the state and icon turn on, a toast is shown and an ADD_FAVORITE
                    // event is logged for this type and id.
                    Api.service.postSubscribed(itemDetail.type, itemDetail.id).send({
                        isSubscribed = true
                        itemDetail.showToast(R.string.success_subscribe_register)
                        sendEventLog(
                            SingularEventLogEventNameEnum.ADD_FAVORITE.eventName,
                            getFavoriteJsonObject(itemDetail.type, itemDetail.id)
                        )
                        LoadingDialogHelper.hideLoading()
                    })
                }
            }
        }

        // The view stays GONE during setup and becomes VISIBLE just before the bar is opened.
        visibility = View.VISIBLE

        // isOpenBar is still false here, so show reaches setBarOpen(true). If mFragment is null,
        // the !! there throws, the exception is printed and the state stays closed.
        show()
    }

    /**
     * Needs content.value to be non-null. The subscribe state changes only when
     * content.activity.subscribed is present, so otherwise the previous value is kept.
     */
    fun setData(comicViewerViewModel: ContentViewerViewModel) {
        contentItem = comicViewerViewModel.content.value!!.data.content
        menuBinding.setData(comicViewerViewModel.content.value!!.data.chapter)
        chapterItem = comicViewerViewModel.content.value!!.data.chapter
        contentItem?.activity?.subscribed?.let {
            isSubscribed = it
        }
        // Cancelling the old timer makes repeated setData calls restart one countdown rather than
        // queue several hides. With a 1000 ms total and a 1000 ms interval, onFinish calls hide
        // about one second after start.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                trace("### MENU START 1")
                hide()
            }
        }
        countDownTimer?.start()

    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * While the fragment is fast scrolling, the call returns early and no state changes. When
     * closing, the layout moves up by its own height: with a height of 150 px, translationY
     * becomes -150 and the bar sits just above its top edge. Alpha stays 1 in both directions.
     */
    private fun setBarOpen(isOpen: Boolean) {
        try {
            if (mFragment?.isFastScrolling!!) return
            isOpenBar = isOpen
            isShow = isOpen

            checkShow.value = isOpen

            if (isOpenBar) {
                menuBinding.viewerMenuTopLayout.tween(translationY = 0f, alpha = 1f, duration = 200)
            } else {
                menuBinding.viewerMenuTopLayout.tween(translationY = -menuBinding.viewerMenuTopLayout.height.toFloat(), alpha = 1f, duration = 200)
            }
        }catch (err: Exception){
            err.printStackTrace()
        }
    }

    /**
     * The bubble appears only when the preference allows it for this item id and the item is not
     * subscribed. It is built for 6000 ms and not shown while notificationBar is visible.
     */
    fun showBubble() {
        contentItem?.let { item ->
            if(AppPreference.enableBubbleViewerSubscribed(item.id) && !isSubscribed){
                mActivity?.let { activity ->
                    if(menuBinding.viewerMenuTopSubscribed != null){
                        val builder = BubblePopupBuilder(activity)
                        builder.bubbleType = BubblePopup.BubbleType.DETAIL_SUBSCRIBE
                        builder.text = R.string.viewer_subscribe_bubble.toStringFromRes
                        builder.styleRes = R.style.Viewer_BubbleText
                        builder.tintColor = R.color.viewer_accent
                        builder.iconRes = R.drawable.viewer_bubble_icon
                        builder.durationMillis = 6000L
                        val popup = builder.build()
                        if (notificationBar?.isShown != true) {
                            popup.show(menuBinding.viewerMenuTopSubscribed)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the bar is already closed. Otherwise it clears the loading timer and popup
     * before sliding the bar out.
     */
    fun hide(){
        if (isOpenBar){
            try {
                LoadingDialogHelper.loadingTimer?.let {
                    it.cancel()
                    LoadingDialogHelper.loadingTimer = null
                }
                BubblePopup.popupWindow?.takeIf { it.isShowing }?.let {
                    BubblePopup.popupWindow?.dismiss()
                }
                BubblePopup.popupWindow = null
            }catch (err: Exception){
                err.printStackTrace()
            }
            setBarOpen(false)
            trace("## SCROLL CHECK hide")
        }
    }

    fun show(){
        if (!isOpenBar) {
            setBarOpen(true)
        }
    }

    /**
     * The cleanup in this branch is the same one hide performs next.
     */
    fun toggle(){
        if (isOpenBar){
            try {
                LoadingDialogHelper.loadingTimer?.let {
                    it.cancel()
                    LoadingDialogHelper.loadingTimer = null
                }
                BubblePopup.popupWindow?.takeIf { it.isShowing }?.let {
                    BubblePopup.popupWindow?.dismiss()
                }
                BubblePopup.popupWindow = null
            }catch (err: Exception){
                err.printStackTrace()
            }
            hide()

        } else {
            show()
        }
    }


    /**
     * After this, mFragment is null, so a later setBarOpen throws inside its try and show, hide
     * and toggle no longer change the state.
     */
    fun destroy(){
        try {
            LoadingDialogHelper.loadingTimer?.let {
                it.cancel()
                LoadingDialogHelper.loadingTimer = null
            }
            BubblePopup.popupWindow?.takeIf { it.isShowing }?.let {
                BubblePopup.popupWindow?.dismiss()
            }
            BubblePopup.popupWindow = null
        }catch (err: Exception){
            err.printStackTrace()
        }
        mActivity = null
        mFragment = null
        // Stops a pending auto-hide from firing after teardown.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
