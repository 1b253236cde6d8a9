/*
 * Shows a work's detail screen: a collapsing app bar with a key visual, up to two tabs (episodes
 * and volumes) in a ViewPager, and a continue-reading button. onCreate reads the type, id and
 * colour from the intent extras and wires the app bar, tab bar and page listener. getContent then
 * fetches the work and hands the model to setContent, which builds or refreshes
 * ContentPageAdapter, picks a tab, configures the continue button and may show a review prompt or
 * popups. contentType, contentId and contentUnitType are shared state: setContent and the idle
 * page callback overwrite them from the current tab's content, and getContent, the lcs logging and
 * the continue button read them. Returning from any started activity reloads with isReturnPage
 * set, which keeps the chosen tab and scrolls the list instead of redrawing the key visual.
 */
package io.drasavia.ui.comic

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.ActivityContentBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.pageChangeListener
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.tween
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.model.ContentData
import io.drasavia.model.ContentModel
import io.drasavia.model.ContentType
import io.drasavia.model.ContentUnit
import io.drasavia.model.ContentUnitType
import io.drasavia.model.StaticJsonModel
import io.drasavia.model.item.ChapterItem
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import io.drasavia.network.base.ERROR
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.comic.ad.RewardAdManager
import io.drasavia.ui.comic.list.ContentKeyVisual
import io.drasavia.ui.comic.unlock.UnlockDialogView
import io.drasavia.ui.component.PopupDialog
import io.drasavia.ui.component.CGDialog
import io.drasavia.utils.openScheme
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ContentActivity : BaseActivity() {

    /**
     * Each constant's name is compared with a popup's area string in setContent;
     * content_page_popup matches on a normal load and content_page_popup_from_content_viewer only
     * on a reload with isReturnPage.
     */
    enum class Area {
        content_page_popup,
        content_page_popup_from_content_viewer,
        content_page_banner_text
    }

    interface OnHeaderListener {
        fun onSortChange(isNew: Boolean)
        fun onUnlockAllDialog()
    }

    /**
     * Extra keys read in onCreate; when a key is missing, the scheme and type become empty strings
     * and the id becomes 0.
     */
    companion object {
        val INTENT_CONTENT_SCHEME = "contentScheme"
        val INTENT_CONTENT_TYPE = "contentType"
        val INTENT_CONTENT_ID = "contentId"
        val INTENT_CONTENT_COLOR = "contentColor"
        val EVENT_TYPE_CONTINUE_BAR = "EVENT_TYPE_CONTINUE_BAR"
    }

    lateinit var binding: ActivityContentBinding
    lateinit var contentKeyVisual: ContentKeyVisual

    val requestCode_viewer = 1

    var contentScheme: String = ""
    var contentType: String = ContentType.comic.code
    var contentId: Int = 0
    var contentUnitType = ContentUnitType.episodes.code

    var adapter: ContentPageAdapter? = null

    var contentModel: ContentModel? = null
    var unlockDialogView: UnlockDialogView? = null

    var oldVerticalOffset = 0
    var oldVisibleContinueButton = false

    /**
     * Delegates.observable runs this after every assignment, even when the value is unchanged. It
     * writes the flag into both the episode and the volume activity of the loaded model so both
     * tabs agree, then swaps the heart icon.
     */
    var isSubscribed: Boolean by Delegates.observable(false) { _, _, newValue ->
        contentModel?.data?.episode?.content?.activity?.subscribed = newValue
        contentModel?.data?.volume?.content?.activity?.subscribed = newValue
        binding.chapterAppbarLayout.appbarItemSubscribed.setImageResource(if (newValue) R.drawable.ico_like_red else R.drawable.ico_like_gray)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContentBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // The attributes object is modified and assigned back, because window flag changes only
        // apply once attributes are set again.
        window.attributes = window.attributes.also { it.flags = it.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN }

        contentKeyVisual = ContentKeyVisual(this)

        binding.chapterAppbarLayout.appbarKeyvisual.addView(contentKeyVisual)
        binding.chapterAppbarLayout.appbarKeyvisual.visibility = View.VISIBLE

        // Without an extras bundle, the field defaults stay in place and getContent requests with
        // them.
        intent.extras?.let {
            contentScheme = it.getString(INTENT_CONTENT_SCHEME, "")
            contentType = it.getString(INTENT_CONTENT_TYPE, "")
            contentId = it.getInt(INTENT_CONTENT_ID)

            // The colour is applied immediately so the header is tinted before the response
            // arrives; on a non-return load setContent later replaces it with the model's theme
            // colour.
            if (it.containsKey(INTENT_CONTENT_COLOR)) {
                val contentColor = it.getInt(INTENT_CONTENT_COLOR)
                contentKeyVisual.setThemeColor(contentColor)
                setStatusBarColor(contentColor)
                binding.chapterAppbarLayout.appbarCollapsing.setContentScrimColor(contentColor)
            }
        }

        // Taps on info, share and subscribe go to a ContentAppbar helper through bound method
        // references.
        binding.chapterAppbarLayout.appbar.apply {
            setButtons(true, context = R.color.white, isTransparent = true)
            val wrapper = ContentAppbar(this@ContentActivity)

            this.setChapter(
                wrapper::onClickInfo,
                wrapper::onClickShare,
                wrapper::onClickSubscribed
            )
        }

        // The existing params are copied into CollapsingToolbarLayout params so the key visual
        // scrolls with parallax; requestLayout applies the change.
        binding.chapterAppbarLayout.appbarKeyvisual.layoutParams =
            CollapsingToolbarLayout.LayoutParams(binding.chapterAppbarLayout.appbarKeyvisual.layoutParams)
                .apply {
                    collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                }

        binding.chapterAppbarLayout.appbarKeyvisual.requestLayout()

        // Tab titles come from ContentPageAdapter.getPageTitle, which returns each unit type's
        // label.
        binding.chapterAppbarLayout.appbarTabbar.setupWithViewPager(binding.viewpager)
        binding.chapterAppbarLayout.appbarTabbar.tabMode = TabLayout.MODE_FIXED
        binding.chapterAppbarLayout.appbarTabbar.setTabIndicatorFullWidth(false)

        binding.chapterAppbarLayout.appbar.addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    if (verticalOffset == oldVerticalOffset) return
                }
            })

        // The states are ViewPager scroll states: 0 is idle and 1 is dragging, while 2 (settling)
        // is ignored. When paging comes to rest, the shared type, unit type and id switch to the
        // visible tab's content, a page view is logged and the continue button is rebuilt.
        // Starting a drag hides the button, so it reappears only for the tab that ends up
        // selected.
        binding.viewpager.pageChangeListener({ state ->
            adapter?.let {
                // The tab at the current index chooses between the episode and the volume unit; an
                // index past listTabMenu does nothing.
                it.listTabMenu.getOrNull(binding.viewpager.currentItem)?.let {
                    val contentUnit =
                        ((if (it.isEpisode) contentModel?.data?.episode else contentModel?.data?.volume))

                    contentUnit?.let {
                        when (state) {
                            0 -> {
                                contentUnit.content?.let {
                                    contentType = it.type
                                    contentUnitType = it.chapterUnit
                                    contentId = it.id

                                    lcs(
                                        LCS.CONTENT_TYPE.contentTypeLcs(contentType),
                                        contentId,
                                        contentUnitType = contentUnitType
                                    )
                                }
                                setContinueButton(contentUnit)
                            }

                            1 -> {
                                visibleContinueButton(false)
                            }
                        }
                    }
                }
            }
        }, {})

        // The event calls getContent with its default isReturnPage of false, so the reload behaves
        // like a fresh load.
        EventReceiver.addEventReceiver(this, "RELOAD_CHAPTER_LIST", ::getContent)

        getContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed and the reference dropped so onResume stops treating it as open.
        unlockDialogView?.dismiss()
        unlockDialogView = null
    }

    override fun onResume() {
        super.onResume()
        // Logs a view on every resume. While an unlock dialog exists, its state selects the
        // single-unlock or unlock-all variant; any other state, or no dialog, logs the plain
        // content view.
        util.nonNull(unlockDialogView, {
            when (it.currentState) {
                UnlockDialogView.State.Single -> lcs(
                    LCS.CONTENT_TYPE_UNLOCK_SINGLE.contentTypeLcs(contentType),
                    contentId,
                    contentUnitType = contentUnitType
                )

                UnlockDialogView.State.All -> lcs(
                    LCS.CONTENT_TYPE_UNLOCK_ALL.contentTypeLcs(contentType),
                    contentId,
                    contentUnitType = contentUnitType
                )

                else -> lcs(
                    LCS.CONTENT_TYPE.contentTypeLcs(contentType),
                    contentId,
                    contentUnitType = contentUnitType
                )
            }
        }, {
            lcs(
                LCS.CONTENT_TYPE.contentTypeLcs(contentType),
                contentId,
                contentUnitType = contentUnitType
            )
        })

        binding.chapterAppbarLayout.appbar.setButtonColor(R.color.white)
    }

    /**
     * Requests the work for the current contentType and contentId and passes a successful model to
     * setContent. Only the three error codes below get handling here; any other code leaves the
     * screen as it is.
     */
    fun getContent(isReturnPage: Boolean = false) {
        Api.service.getContent(contentType, contentId)
            .sendWithMessage(
                complete = {
                    setContent(it, isReturnPage)
                },
                fail = { _, errorCode, message ->
                    when (errorCode) {
                        // Mature content refused: on the Google store build, a saved web app-link,
                        // if present, is opened through the outbrowser scheme and then cleared so
                        // it is used only once, and the screen closes. On other stores nothing
                        // happens here.
                        ERROR.NOT_ACCEPT_MATURE.code -> {
                            if (StoreInfo.instance.isGoogleStore) {
                                if (!AppPreference.applinkWebUrl.isNullOrEmpty()) {
                                    openScheme(
                                        StoreInfo.instance.prefixScheme + "://outbrowser/" + AppPreference.applinkWebUrl
                                    )
                                    AppPreference.applinkWebUrl = ""
                                }
                                finish()
                            }
                        }
                        ERROR.ACTIVITY_FINISH.code -> {
                            // Both the OK button and the dialog's other action close the screen
                            // with supportFinishAfterTransition.
                            CGDialog(this@ContentActivity, false).set(
                                text = message,
                                textPositive = getToStringFromRes(R.string.common_ok),
                                actionPositive = { supportFinishAfterTransition() },
                                action = { supportFinishAfterTransition() }
                            ).show()
                        }

                        ERROR.NOT_FOUND.code -> {
                            finish()
                        }
                    }
                }
            )
    }

    /**
     * Order matters here. The adapter and the tab must be settled before the current tab's unit is
     * looked up, because contentId, isSubscribed, the continue button and the key visual all come
     * from that unit.
     */
    fun setContent(vo: ContentModel, isReturnPage: Boolean) {
        contentModel = vo
        vo.data?.let { data ->
            if (data.episode?.content?.adsEnabled == true) {
                data.episode?.content?.let {
                    RewardAdManager.getInstance().initialize(this@ContentActivity, it.id)
                }
            } else if (data.volume?.content?.adsEnabled == true) {
                data.volume?.content?.let {
                    RewardAdManager.getInstance().initialize(this@ContentActivity, it.id)
                }
            }

            // The first load creates the adapter. Later loads rebuild the tab list and call
            // notifyDataSetChanged, and getItemPosition returning POSITION_NONE makes every page
            // fragment get recreated.
            if (adapter == null) {
                adapter = ContentPageAdapter(supportFragmentManager, data)

                binding.viewpager.adapter = adapter
            } else {
                adapter?.addListTabMenu(data.episode, data.volume)
                adapter?.notifyDataSetChanged()
            }

            // The tab bar shows only with two tabs; with no adapter, the fallback of 1 keeps it
            // hidden.
            binding.chapterAppbarLayout.appbarTabbar.setVisible((adapter?.listTabMenu?.size ?: 1) > 1)

            // Switch to the volume tab when the volumes were read after the episodes, or the episodes were never read
            data.volume?.content?.activity?.lastReadAt?.let { volumeLastReadAt ->
                val volumeTabPosition = 1
                // Example: if episodes were last read at time T1 and volumes at T2, with T2 later
                // than T1, a fresh load moves to the volume tab; a return reload keeps the current
                // tab. If episodes were never read but volumes were, the volume tab is chosen even
                // on a return reload. The index 1 relies on episodes coming first in listTabMenu.
                util.nonNull(data.episode?.content?.activity?.lastReadAt, {
                    if (volumeLastReadAt.time > it.time && !isReturnPage) binding.viewpager.currentItem =
                        volumeTabPosition
                }, {
                    binding.viewpager.currentItem = 1
                })
            }

            adapter?.let { it ->
                it.listTabMenu.getOrNull(binding.viewpager.currentItem)?.let {
                    val contentUnit =
                        ((if (it.isEpisode) data.episode else data.volume))

                    contentUnit?.let {
                        setContinueButton(contentUnit)

                        if (isReturnPage) {
                            contentUnit.content?.let {
                                // On a return reload, the current tab's list scrolls to the
                                // last-read chapter, or to the first chapter if none was read;
                                // first() throws when the chapter list is empty.
                                val chapterId =
                                    it.activity?.lastReadChapterId ?: it.getChapterList.first().id

                                adapter?.getCurrentFragment()?.onScrollListener(chapterId)
                            }
                        }
                    }

                    // contentId becomes the current unit's id, or 0 when that unit has no content.
                    contentId = contentUnit?.content?.id ?: 0
                    isSubscribed = contentUnit?.content?.activity?.subscribed ?: false

                    // The key visual and theme colours are redrawn only on non-return loads, so
                    // coming back from a chapter leaves the header as it was.
                    if (!isReturnPage) {
                        contentUnit?.content?.let { content ->
                            contentKeyVisual.setContent(vo, content)
                            setStatusBarColor(vo.getThemeColorValue())
                            binding.chapterAppbarLayout.appbarCollapsing.setContentScrimColor(vo.getThemeColorValue())
                        }
                    }

                    // Ask for a store review once the user owns a rented or unlocked chapter
                    contentUnit?.content?.let { content ->
                        content.chapters?.filter { (it.activity.rented || it.activity.unlocked) }
                            .let {
                                // The prompt is requested only on the Google store build and only
                                // when at least one chapter of the current unit is rented or
                                // unlocked.
                                if (it?.size ?: 0 > 0 && StoreInfo.instance.isGoogleStore) {
                                    val manager = ReviewManagerFactory.create(baseContext)
                                    val request = manager.requestReviewFlow()
                                    request.addOnCompleteListener { requestReview ->
                                        try {
                                            // The preference is cleared as soon as the request
                                            // completes, whether or not the request succeeded.
                                            AppPreference.openReviewPopup = false
                                            if (requestReview.isSuccessful) {
                                                val reviewInfo = requestReview.result
                                                val flow =
                                                    manager.launchReviewFlow(this@ContentActivity, reviewInfo)
                                                flow.addOnCompleteListener {
                                                }
                                            }
                                        } catch (e: Exception) {
                                            // Failures are recorded only while
                                            // StaticJsonModel.fbRecordException is true, and the
                                            // error is otherwise ignored.
                                            if (StaticJsonModel.fbRecordException) FirebaseCrashlytics.getInstance()
                                                .recordException(
                                                    e
                                                )
                                        }
                                    }

                                    // This leaves setContent entirely, so on any load that
                                    // requests a review the popups below are not shown.
                                    return
                                }
                            }
                    }

                    // Popups are filtered by area against isReturnPage, and each is shown only if
                    // its getEnableOpenPopup check passes.
                    contentUnit?.popups?.let {
                        it.filter { (it.area == Area.content_page_popup_from_content_viewer.name && isReturnPage)
                                || (it.area == Area.content_page_popup.name && !isReturnPage)
                        }
                            .forEach {
                                if (it.getEnableOpenPopup()) {
                                    PopupDialog(this@ContentActivity, it).show()
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Sets the button text and target chapter for one unit, then attaches a click handler that
     * captures isContinue, chapterId and tempNclick as they were set here.
     */
    fun setContinueButton(contentUnit: ContentUnit) {
        contentUnit.content?.let { content ->
            var isContinue = false
            var chapterId = content.activity?.lastReadChapterId
            var tempNclick: NClick? = null

            // With a last-read chapter, the name and continue-reading labels are shown,
            // isLastReadChapter is set on the matching chapter and cleared on all the others, and
            // that chapter's name becomes the label.
            util.nonNull(chapterId, { lastReadChapterId ->
                isContinue = true

                binding.chapterContinueBeginning.setVisible(false)
                binding.chapterContinueName.setVisible(true)
                binding.chapterContinueReading.setVisible(true)

                content.chapters?.forEach {
                    it.isLastReadChapter = it.id == lastReadChapterId
                    if (it.isLastReadChapter) {
                        binding.chapterContinueName.text = it.name
                    }
                }

                tempNclick = NClick.CONTENT_CHAPTER_FIRST
            }, {
                // With no last-read chapter, the start-from-beginning label is shown and the
                // target is the first chapter.
                binding.chapterContinueBeginning.setVisible(true)
                binding.chapterContinueName.setVisible(false)
                binding.chapterContinueReading.setVisible(false)

                // first() throws when the chapter list is empty, so this branch requires at least
                // one chapter.
                chapterId = content.getChapterList.first().id

                tempNclick = NClick.CONTENT_CONTINUE
            })

            // The button slides in after util.delayed's delay, which follows the hide that was
            // triggered when a drag started.
            util.delayed(
                action = {
                    visibleContinueButton(true)
                }
            )

            util.safeClick(binding.chapterContinueButton) safe@{
                // Without a target chapter id the click does nothing.
                val chapter = chapterId ?: return@safe

                tempNclick?.nclick(content.id, chapterId, content.chapterUnit, content.type)

                var scrollPosition = 0f

                // Only a continue click looks up a saved position; starting from the beginning
                // keeps 0. runBlocking holds the calling thread until the IO query returns. The
                // magazine query is keyed by user, content type, the activity's contentId, chapter
                // and language; the comic query uses the same keys without the type.
                if (isContinue) {
                    runBlocking {
                        if (content.isMagazineContent()) {
                            withContext(Dispatchers.IO) {
                                scrollPosition =
                                    DrasaviaApplication.appDataBase.magazineReadData().selectPage(
                                        UserPreference.userId,
                                        content.type,
                                        contentId,
                                        chapter,
                                        AppPreference.languageCode
                                    )
                            }
                        } else {
                            withContext(Dispatchers.IO) {
                                scrollPosition =
                                    DrasaviaApplication.appDataBase.comicReadDataDao()
                                        .selectScrollPosition(
                                            UserPreference.userId,
                                            contentId,
                                            chapter,
                                            AppPreference.languageCode
                                        )
                            }
                        }
                    }
                }

                // The position is set on the matching ChapterItem, which is handed to the current
                // tab's fragment; if no chapter matches, nothing opens.
                content.chapters?.filter {
                    it.id == chapter
                }?.getOrNull(0)?.let { chapterItem ->
                    chapterItem.scrollPosition = scrollPosition
                    adapter?.getCurrentFragment()?.onContinueListener(chapterItem)
                }
            }
        }
    }

    /**
     * Builds one ContentFragment per available unit type and tracks which one is on screen, so the
     * activity can send it scroll and continue requests.
     */
    class ContentPageAdapter(fm: FragmentManager, val contentData: ContentData) :
        FragmentStatePagerAdapter(fm) {

        /**
         * Holds the fragment that ViewPager most recently made primary; it is null until the first
         * setPrimaryItem.
         */
        private var mCurrentFragment: ContentFragment? = null
        var listTabMenu = ArrayList<ContentUnitType>()

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            // listTabMenu is rebuilt from the constructor's contentData on every call, so the
            // count is 0, 1 or 2.
            addListTabMenu(contentData.episode, contentData.volume)

            return listTabMenu.size
        }

        override fun getItem(position: Int): Fragment {
            // An out-of-range position falls back to an episode fragment.
            return ContentFragment.newInstance(listTabMenu.getOrNull(position)?.isEpisode ?: true)
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast holds because getItem creates only ContentFragment pages.
            if (getCurrentFragment() != `object`) {
                mCurrentFragment = `object` as ContentFragment
            }

            super.setPrimaryItem(container, position, `object`)
        }

        fun getCurrentFragment(): ContentFragment? {
            return mCurrentFragment
        }

        override fun getItemPosition(obj: Any): Int {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page
            // instead of keeping the old fragments.
            return PagerAdapter.POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return listTabMenu.getOrNull(position)?.label
        }

        /**
         * The list is cleared and then filled with episodes before volumes, adding each only when
         * its unit has content; so when both exist, index 0 is episodes and 1 is volumes.
         */
        fun addListTabMenu(episode: ContentUnit? = null, volume: ContentUnit? = null) {
            listTabMenu.clear()

            if (episode?.content != null) {
                listTabMenu.add(ContentUnitType.episodes)
            }

            if (volume?.content != null) {
                listTabMenu.add(ContentUnitType.volumes)
            }
        }
    }

    interface OnClickChapterListener {
        fun onClickChapter(chapterItem: ChapterItem)
    }

    /**
     * Any result, for any request code, reloads the work with isReturnPage set to true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        getContent(true)
    }

    /**
     * Slides the layout to a translationY of 0 to show it, or to util.getToPx(64) to hide it, over
     * 50 ms. oldVisibleContinueButton stops repeated requests for the same state from restarting
     * the tween, and because it starts false the first show animates.
     */
    fun visibleContinueButton(isShow: Boolean) {
        binding.chapterContinueLayout.apply {
            if (oldVisibleContinueButton != isShow) {
                tween(
                    translationY = if (isShow) 0f else util.getToPx(64),
                    duration = 50L
                )
                oldVisibleContinueButton = isShow
            }
        }
    }

}
