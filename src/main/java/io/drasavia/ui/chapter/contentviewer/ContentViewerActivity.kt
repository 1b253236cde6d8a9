/*
 * Loads one chapter of a content item from the server and shows it in a viewer fragment, or an
 * unlock dialog when the chapter cannot be read. onCreate and onNewIntent copy the intent extras
 * into the activity's fields, get the ContentViewerViewModel and call getViewerData. On success,
 * setViewerImageContent stores the response in the view model's content value, logs the read and
 * posts a read locator. For the last-read chapter it also restores the saved position from the
 * local database and then attaches the fragment. goToMove reuses the same path to switch chapters
 * without restarting the activity, and request parameters are always taken from the shared fields.
 */
package io.drasavia.ui.chapter.contentviewer

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.getContentViewJsonObject
import io.drasavia.analysis.lcs
import io.drasavia.analysis.sendEventLog
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.StoreInfo
import io.drasavia.core.isDebugMode
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.showToast
import io.drasavia.model.ContentSaleType
import io.drasavia.model.ContentType
import io.drasavia.model.DetailModel
import io.drasavia.model.item.ContentOrientation
import io.drasavia.network.Api
import io.drasavia.network.base.ERROR
import io.drasavia.network.sendIgnoreErrorMessage
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.comic.ad.BannerAdManager
import io.drasavia.ui.comic.unlock.UnlockDialogView
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.utils.openScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.math.max

class ContentViewerActivity : BaseActivity() {
    /**
     * Extra keys that callers set. Both onCreate and onNewIntent read them.
     */
    companion object {
        const val INTENT_CONTENT_ID = "contentId"
        const val INTENT_CHAPTER_ID = "chapterId"
        const val INTENT_SCROLL_POSITION = "scrollPosition"
        const val INTENT_CONTENT_TYPE = "contentType"
        const val INTENT_CHAPTER_FILE_SALES_TYPE = "chapterFileSalesType"
    }

    /**
     * Set only by createFragment and never replaced while non-null, so later chapters loaded
     * through goToMove keep the same fragment. Its null state also decides whether a locked
     * chapter finishes the activity.
     */
    var mFragment: BaseFragment? = null
    var unlockDialogView: UnlockDialogView? = null
    private lateinit var mComicViewerViewModel: ContentViewerViewModel
    var mComicId: Int = 0
    var mChapterId: Int = 0
    /**
     * Starts from the intent extra and is reset to 0 by goToMove. It may be raised to the saved
     * database position, then is copied into confirmedScrollPosition.
     */
    var mScrollPosition = 0f
    var mDBPosition = 0f
    var contentType: String? = null
    /**
     * Defaults to "product" when the extra is missing. Matching ContentSaleType.trial.code lets a
     * locked chapter open and marks the response as trial.
     */
    var chapterFileSalesType: String = "product"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_viewer)
        // In non-debug builds FLAG_SECURE blocks screenshots and display on non-secure screens.
        if (!isDebugMode())
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Without extras the fields keep their defaults, so mChapterId stays 0 and getViewerData
        // shows a client error and finishes.
        intent.extras?.run {
            mComicId = getInt(INTENT_CONTENT_ID)
            mChapterId = getInt(INTENT_CHAPTER_ID)
            mScrollPosition = getFloat(INTENT_SCROLL_POSITION)
            contentType = getString(INTENT_CONTENT_TYPE)
            chapterFileSalesType =
                getString(INTENT_CHAPTER_FILE_SALES_TYPE, "product")
        }
        mComicViewerViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
                .get(ContentViewerViewModel::class.java)
        getViewerData(mChapterId)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mFragment != null) mFragment = null
        ViewModelStore().clear()
        BannerAdManager.getInstance().destroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    }

    /**
     * Builds a fragment only when none exists yet. It reads the orientation from the view model,
     * so content.value must already hold the response, and the !! throws if the orientation is
     * null.
     */
    private fun createFragment(ContentId: Int, ChapterId: Int) {
        if (mFragment == null) {
            val contentOrientation =
                mComicViewerViewModel.content.value?.data?.content?.orientation
            // If no fragment comes back, nothing is attached and mFragment stays null.
            val fragmentImage = createViewerFragment(contentOrientation!!) ?: return
            mFragment = fragmentImage
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.contentViewerWrap, fragmentImage)
                // commitAllowingStateLoss permits the commit even after state was saved.
                // executePendingTransactions then attaches the fragment before this method
                // returns, unless the manager is destroyed.
                commitAllowingStateLoss()
                if (!supportFragmentManager.isDestroyed)
                    supportFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * A null salesType keeps the previous sales type. The scroll position drops to 0, so the new
     * chapter opens at the top unless a larger saved position applies.
     */
    fun goToMove(chapterId: Int, salesType: String? = null) {
        salesType?.let { chapterFileSalesType = it }
        mScrollPosition = 0.0f
        BannerAdManager.getInstance().destroy()
        getViewerData(chapterId)
    }

    private fun setViewerImageContent(response: DetailModel) {
        // The chapter is shown if the server allows reading it or if it was requested as a trial.
        if (response.data.chapter.enableReadChapter || chapterFileSalesType == ContentSaleType.trial.code) {
            mComicViewerViewModel.content.value = response

            if (response.data.content.adsEnabled && !response.data.chapter.activity.unlocked) {
                ContentOrientation.isTtbContent(response.data.content.orientation)
            }

            // Example: unlocked gives "unlocked"; locked but rented gives "rental"; neither gives
            // "free". A trial response then overrides all three with "trial".
            val chapterType = if (response.data.chapter.activity.unlocked) "unlocked"
            else {
                if (response.data.chapter.activity.rented) "rental"
                else "free"
            }
            val typeActivated = if(response.isTrial) "trial" else chapterType

            lcs(
                LCS.CONTENT_TYPE_CHAPTER.contentTypeLcs(response.data.content.type),
                response.data.content.id, response.data.chapter.id, typeActivated
            )

            // Posts a locator with zero position values, built from the content value stored just
            // above. Errors are not reported to the user.
            Api.service.postReadChapterLocator(
                    mComicViewerViewModel.content.value?.data?.content?.type!!,
                    response.data.content.id,
                    mChapterId,
                    "",
                    "",
                    mComicViewerViewModel.content.value?.data?.content?.chapterFileFormat!!,
                    mComicViewerViewModel.content.value?.data?.content?.name!!,
                    0,
                    0.0,
                    0.0
                ).sendIgnoreErrorMessage()

            // Only runs when a content type was passed and the response is the last-read chapter.
            // Magazine comics read a saved page, all other types read a saved scroll position.
            if (contentType != null && mComicViewerViewModel.content.value?.isLastReadChapter() == true) {
                if (contentType == ContentType.magazine_comic.code) {
                    // runBlocking holds the calling thread until the IO-dispatched query returns,
                    // so mDBPosition is set before the max below.
                    runBlocking {
                        withContext(Dispatchers.IO) {
                            mDBPosition = DrasaviaApplication.appDataBase.magazineReadData()
                                .selectPage(
                                    UserPreference.userId,
                                    contentType!!,
                                    response.data.content.id,
                                    response.data.chapter.id,
                                    AppPreference.languageCode
                                )
                        }
                    }
                } else {
                    runBlocking {
                        withContext(Dispatchers.IO) {
                            mDBPosition =
                                DrasaviaApplication.appDataBase.comicReadDataDao().selectScrollPosition(
                                    UserPreference.userId,
                                    response.data.content.id,
                                    response.data.chapter.id,
                                    AppPreference.languageCode
                                )
                        }
                    }
                }

                // Example: intent position 0.3 and saved 0.5 gives 0.5; intent 0.7 and saved 0.5
                // keeps 0.7.
                mScrollPosition = max(mScrollPosition, mDBPosition)
            }
            mComicViewerViewModel.content.value?.confirmedScrollPosition = mScrollPosition
            createFragment(response.data.content.id, response.data.chapter.id)
        } else {
            // A locked chapter with no fragment yet (first open) finishes the activity. Otherwise
            // the current fragment stays and the unlock dialog is kept so onNewIntent can dismiss
            // it.
            when (mFragment) {
                null -> finish()
                else -> {
                    unlockDialogView = UnlockDialogView(
                        this,
                        response.data.content,
                        response.data.chapter
                    ).also { it.show() }
                }
            }
        }
    }

    /**
     * Stores chapterId first because setViewerImageContent posts mChapterId. Zero or negative ids
     * skip the request, and a missing contentType throws at the !!.
     */
    fun getViewerData(chapterId: Int) {
        this.mChapterId = chapterId
        if (chapterId > 0) {
            Api.service.getComicView(
                    contentType!!,
                    mComicId,
                    this.mChapterId,
                    chapterFileSalesType
                ).sendWithMessage(
                {
                    LoadingDialogHelper.hideLoading()
                    // isTrial must be set before setViewerImageContent, which reads it to choose
                    // the logged type.
                    it.isTrial = (chapterFileSalesType == ContentSaleType.trial.code)
                    setViewerImageContent(it)
                    sendEventLog(SingularEventLogEventNameEnum.CONTENT_VIEW.eventName, getContentViewJsonObject(
                        it.data.content.type,
                        it.data.content.id,
                        it.data.chapter.id,
                        it.data.chapter.salesConfig,
                        it.data.content.name
                    ))
                },
                { _, code, message ->
                    LoadingDialogHelper.hideLoading()
                    when (code) {
                        // On the Google store, a saved web URL is opened once through the app
                        // scheme and cleared before finishing. On other stores nothing happens
                        // here and the activity stays open.
                        ERROR.NOT_ACCEPT_MATURE.code -> {
                            if (StoreInfo.instance.isGoogleStore) {
                                if (!AppPreference.applinkWebUrl.isNullOrEmpty()) {
                                    openScheme("${StoreInfo.instance.prefixScheme}://outbrowser/${AppPreference.applinkWebUrl}")
                                    AppPreference.applinkWebUrl = ""
                                }
                                finish()
                            }
                        }
                        ERROR.ACTIVITY_FINISH.code -> {
                            // CGDialog 출력후 종료
                            CGDialog(this, false).set(
                                null, message, getToStringFromRes(R.string.common_ok), null,
                                { finish() }, null, { finish() }
                            ).show()
                        }
                        else -> {
                            // An empty message finishes the activity without a toast.
                            if (message.isNotEmpty()) showToast(message)
                            finish()
                        }
                    }
                })
        } else {
            LoadingDialogHelper.hideLoading()
            showToast(getString(R.string.common_client_error))
            finish()
        }
    }

    /**
     * Dismisses any open unlock dialog, then reloads from the new extras. Fields whose extras are
     * absent keep their old values, and the provider returns this activity's existing view model.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        unlockDialogView?.dismiss()
        intent!!.extras?.run {
            mComicId = getInt(INTENT_CONTENT_ID)
            mChapterId = getInt(INTENT_CHAPTER_ID)
            mScrollPosition = getFloat(INTENT_SCROLL_POSITION)
            contentType = getString(INTENT_CONTENT_TYPE)
            chapterFileSalesType =
                getString(INTENT_CHAPTER_FILE_SALES_TYPE, "product")
        }
        mComicViewerViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )
            .get(ContentViewerViewModel::class.java)
        getViewerData(mChapterId)
    }
}
