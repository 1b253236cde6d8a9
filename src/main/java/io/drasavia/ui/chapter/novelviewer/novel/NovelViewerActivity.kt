/*
 * Shows one novel chapter as an EPUB inside a Readium navigator fragment. Startup and each new
 * intent read the content id, chapter id, content type and sales type from the extras, then call
 * getViewerData. Its API response goes through novelEpubDownLoad, which leads either to an unlock
 * dialog or to epubLoadData. epubLoadData checks that the EPUB and key versions agree, then in a
 * coroutine compares the remote size with a local file and either opens that file or downloads it.
 * Both paths end in createFragment, which opens the book, picks a resume locator and hands the
 * chapter data to the fragment. mChapterId, epubDecrypt and chapterFileSalesType are shared by
 * these steps, so they must be set before the chain runs.
 */
package io.drasavia.ui.chapter.novelviewer.novel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.getContentViewJsonObject
import io.drasavia.analysis.lcs
import io.drasavia.analysis.sendEventLog
import io.drasavia.core.isDebugMode
import io.drasavia.epub.EpubUtil
import io.drasavia.epub.download.ApiDL
import io.drasavia.epub.download.ApiUtil
import io.drasavia.epub.download.DownloadListener
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.util
import io.drasavia.model.ContentSaleType
import io.drasavia.model.DetailModel
import io.drasavia.model.item.DetailItem
import io.drasavia.network.Api
import io.drasavia.network.base.ERROR
import io.drasavia.network.sendWithMessage
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.comic.ad.BannerAdManager
import io.drasavia.ui.comic.unlock.UnlockDialogView
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.utils.database.repository.BookshelfViewModel
import org.json.JSONObject
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.epub.R2EpubActivity
import org.readium.r2.shared.publication.Locator
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class NovelViewerActivity : R2EpubActivity() {

    /**
     * Opens the book and keeps the book and publication that createFragment reads back inside the
     * openBook callback; it is created in onCreate, so every loading step needs onCreate to have
     * run first.
     */
    lateinit var viewModel: BookshelfViewModel

    /**
     * Current navigator fragment, null until createFragment runs; novelEpubDownLoad uses it to
     * tell a first load, which finishes, from a later chapter change, which shows the unlock
     * dialog.
     */
    var mFragment: BaseFragment? = null
    var mContentId = 0
    var mChapterId = 0
    private lateinit var mComicViewerViewModel: ContentViewerViewModel
    var mScrollPosition = 0f

    private var downloadApi: ApiDL? = null

    var contentType: String? = null

    /**
     * Key part of the decrypt key, the text before its first '#'; epubLoadData sets it and
     * createFragment passes it to openBook.
     */
    var epubDecrypt: String? = null
    var unlockDialogView: UnlockDialogView? = null
    /**
     * Sales type sent with the viewer request; it stays 'product' unless the intent or goToMove
     * gives another, and the trial code lets a locked chapter load anyway.
     */
    var chapterFileSalesType: String = "product"

    companion object {
        const val INTENT_CONTENT_ID = "contentId"
        const val INTENT_CHAPTER_ID = "chapterId"
        const val INTENT_SCROLL_POSITION = "scrollPosition"
        const val INTENT_CONTENT_TYPE = "contentType"

        const val INTENT_CHAPTER_FILE_SALES_TYPE = "chapterFileSalesType"
    }

    /**
     * Both the EPUB URL and the decrypt key carry a version after '#'. A URL ending in
     * 'book.epub#3' splits into the path and '3', giving epubVer 3, and a key of the form 'key#3'
     * gives decryptVer 3 with 'key' as epubDecrypt. dropLastWhile removes empty trailing parts, so
     * a trailing '#' does not hide the version.
     */
    private fun epubLoadData(comicViewerViewModel: ContentViewerViewModel) {
        val modelContent = comicViewerViewModel.content.value as DetailModel?
        val chapterEpub = modelContent?.data?.chapter?.epub
        val epubUrl = chapterEpub?.getVerifiedEpubUrl()
        val decryptKey = chapterEpub?.getVerifiedDecryptKey()
        val epubUrlVersion =
            epubUrl?.split("#".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        val decryptKeyVersion =
            decryptKey?.split("#".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

        val epubVer = (epubUrlVersion?.lastOrNull() ?: "0").toLong()
        val decryptVer = decryptKeyVersion?.lastOrNull() ?: "0"

        // epub 버전과 복호화 키 버전이 같거나 복호화 키가 없는 경우에만 처리한다
        if (!(epubVer == decryptVer.toLong() || decryptKey.isNullOrBlank())) {
            return
        }
        this.epubDecrypt = decryptKeyVersion?.firstOrNull()

        val filePath = EpubUtil.getEpubFilePath(this, epubUrl!!, comicViewerViewModel.content.value?.data!!)

        val epubFile = File(filePath)

        // The loading dialog shows only when a cached file exists; the download path shows its own
        // progress layout instead.
        if (epubFile.exists()) {
            try {
                LoadingDialogHelper.showLoading(this@NovelViewerActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The size request is network I/O, so it runs off the main thread, and the rest of the
        // load continues from this coroutine.
        GlobalScope.launch {
            // contentLength is -1 when the server sends no length; any exception thrown while
            // connecting makes the result a failure, which ends the screen with a toast.
            val fileSize = runCatching {
                URL(epubUrl).openConnection()?.let { conn ->
                    try {
                        conn.connect()
                        conn.contentLength
                    } finally {
                        (conn as? HttpURLConnection)?.disconnect()
                    }
                }
            }

            if (fileSize.isSuccess) {
                epubFileProcessing(
                    epubUrl,
                    this@NovelViewerActivity.epubDecrypt,
                    comicViewerViewModel.content.value?.data!!,
                    fileSize.getOrNull()!!,
                    epubFile
                )
            } else {
                try {
                    util.showToast(this@NovelViewerActivity, getToStringFromRes(R.string.error_file_not_exsist))
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Decides between the cached file and a new download. A file counts as complete when its
     * length is at least the remote size. Against a size of 2,000,000, a 2,000,000-byte file opens
     * directly and a 1,500,000-byte file is downloaded again. A size of -1 accepts any existing
     * file.
     */
    private fun epubFileProcessing(
        epubUrl: String,
        epubDecypt: String?,
        data: DetailItem,
        fileSize: Int,
        epubFile: File?
    ) {
        LoadingDialogHelper.hideLoading()
        if (epubFile?.exists() == true && epubFile.length() >= fileSize) {
            // 파일 존재
            val filepath = EpubUtil.getEpubFilePath(
                this@NovelViewerActivity,
                epubUrl,
                data
            )
            // runBlocking waits for the copy, so the book is opened only after it has finished.
            runBlocking {
                withContext(Dispatchers.IO) {
                    viewModel.copySamplesFromAssetsToStorage(mContentId, mChapterId, filepath)
                }
            }

            createFragment(File(filepath))
        } else {
            try {
                LoadingDialogHelper.hideLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            logDownloadEpub(epubUrl, epubDecypt, data)
            // The returned handle is kept in downloadApi; progress and the finished file arrive
            // through the listener below.
            downloadApi = ApiUtil.epubDownload(
                this,
                epubUrl,
                100,
                true,
                getStreamingDownloadListener(),
                data
            )
        }
    }

    private fun logDownloadEpub(epubUrl: String, epubDecypt: String?, data: DetailItem) {
        util.trace("### EPUB ### ---------- DownLoading ---------- Start ")
        util.trace("### EPUB ### epubUrl $epubUrl")
        // 복호화 키 자체는 로그에 남기지 않는다
        util.trace("### EPUB ### epubDecypt ${if (epubDecypt.isNullOrEmpty()) "none" else "****"}")
        util.trace("### EPUB ### mTitleName ${data.content.name}")
        util.trace("### EPUB ### mArticleName ${data.chapter.name}")
        util.trace("### EPUB ### ---------- DownLoading ---------- End ")
    }

    /**
     * Drives the progress layout and opens the book once the download ends.
     */
    private fun getStreamingDownloadListener() = object : DownloadListener {

        override fun onComplete(file: File) {
            file.setLastModified(System.currentTimeMillis())
            runBlocking {
                withContext(Dispatchers.IO) {
                    viewModel.copySamplesFromAssetsToStorage(mContentId, mChapterId, file.absolutePath)
                }
            }
            createFragment(file)

            // The progress layout stays visible for 500 ms after the fragment is created, then the
            // reader container is shown; view changes go through the main dispatcher.
            util.delayed({
                GlobalScope.launch(Dispatchers.Main) {
                    binding.progressLayout.visibility = View.GONE
                    binding.novelContainer.visibility = View.VISIBLE
                }
            }, 500)
        }

        // A failed download only shows a toast, and the activity stays open with the progress
        // layout as it was.
        override fun onFailure(error: Throwable) {
            util.showToast(this@NovelViewerActivity, getToStringFromRes(R.string.unknown_error))
            error.printStackTrace()
        }

        override fun onProgress(percent: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                binding.progressPercent?.text = "$percent%"
                binding.progressIndicator?.progress = percent
            }
        }

        override fun onStart(tempFilePath: String) {
            GlobalScope.launch(Dispatchers.Main) {
                binding.progressLayout.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the container's layout space while the progress
                // shows.
                binding.novelContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * openBook delivers the opened book through the callback, and everything below runs inside
     * that callback.
     */
    fun createFragment(file: File) {
        val path = file.absolutePath

        viewModel.openBook(path, this, epubDecrypt) { fileAsset, type, publication,
            asset, url ->

            this.mFragment = EpubNavigatorFragment.newInstance(Bundle())

            val transaction = supportFragmentManager.beginTransaction().replace(
                R.id.novel_container,
                this@NovelViewerActivity.mFragment!!,
                "epub_navigator"
            )
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // and executePendingTransactions adds the fragment at once, before setNovelData is
            // called.
            transaction.commitAllowingStateLoss()

            if (!supportFragmentManager.isDestroyed) {
                supportFragmentManager.executePendingTransactions()
            }

            // Resume position; if it stays null, the fragment gets no starting locator.
            var computedLcp: Locator? = null

            try {
                val activity =
                    mComicViewerViewModel.content.value?.data?.content?.activity
                // A missing last-read id counts as not last read, so the chapter opens without a
                // resume position.
                val isLastRead = activity?.lastReadChapterId?.let { id ->
                    id == mChapterId
                } ?: false

                var lastReadChapterLocator =
                    mComicViewerViewModel.content.value?.data?.content?.activity?.lastReadChapterLocator

                // 마지막으로 읽은 챕터인 경우에만 이전 위치에서 이어서 보여준다
                if (isLastRead) {
                    // 로컬에 있는 마지막으로 읽은 위치 정보..
                    computedLcp = viewModel.book?.progression?.let { JSONObject(it) }?.let { Locator.fromJSON(it) }

                    // 로컬 위치 정보가 없다면 서버에서 받아온 위치 정보로 셋팅
                    if (computedLcp == null && lastReadChapterLocator != null) {
                        lastReadChapterLocator?.let {
                            // Rebuilt from the server's href, type and three location values, with
                            // the title left null.
                            computedLcp = Locator(
                                it.href,
                                it.type,
                                null,
                                Locator.Locations(
                                    progression = it.locations.progression,
                                    position = it.locations.position,
                                    totalProgression = it.locations.totalProgression
                                )
                            )
                        }
                    }

                    // A missing totalProgression counts as 0.0 on either side.
                    val localProgress = computedLcp?.locations?.totalProgression?.toDouble() ?: 0.0
                    val serverProgress = lastReadChapterLocator?.locations?.totalProgression?.toDouble() ?: 0.0

                    // With local 0.4 and server 0.6, the local href is kept but the server's
                    // progression, position and totalProgression replace its locations. With local
                    // 0.6 and server 0.4, the local locator is left unchanged.
                    if (serverProgress > localProgress && lastReadChapterLocator?.locations != null) {
                        // 둘중 많이 읽은 부분을 화면에 상요
                        computedLcp = computedLcp?.copyWithLocations(
                            totalProgression = lastReadChapterLocator!!.locations.totalProgression,
                            progression = lastReadChapterLocator!!.locations.progression,
                            position = lastReadChapterLocator!!.locations.position
                        )
                    }
                }
            } catch (e: Exception) {
                // An error while building the locator is only printed, and the book still opens
                // with whatever locator was set before it.
                e.printStackTrace()
            }

            // Without a fragment or a publication, the file is treated as broken: a toast shows,
            // then the activity finishes after 500 ms.
            if (mFragment == null || viewModel.publication == null) {
                showToast(this, getToStringFromRes(R.string.msg_contentview_msg_dlfilebrokenerror))
                util.delayed(500) {
                    finish()
                }

                return@openBook
            }
            (this.mFragment as EpubNavigatorFragment).setNovelData(
                this.mContentId,
                this.mChapterId,
                mComicViewerViewModel.content.value as DetailModel,
                viewModel.publication!!,
                url?.toString()!!,
                computedLcp,
                this,
                object : ClickMenu {
                    override fun itemClick(anchor: View?) {
                        // Menu clicks are forwarded to clickListener.
                        clickListener?.itemClick(anchor)
                    }
                },
                this@NovelViewerActivity.chapterFileSalesType
            )
        }
    }

    /**
     * The chapter id is stored first, so later steps and createFragment use it even when the
     * request fails. Ids of 0 or less, which is what getInt returns for a missing extra, end the
     * screen with a file-not-found toast.
     */
    fun getViewerData(chapterId: Int) {
        this.mChapterId = chapterId
        if (chapterId > 0) {
            Api.service.getComicView(this.contentType!!, this.mContentId, chapterId, this.chapterFileSalesType).sendWithMessage({ response ->
                    util.trace("### NOVEL ACTIVITY hideLoading()")
                    LoadingDialogHelper.hideLoading()
                    novelEpubDownLoad(response)
                    sendEventLog(
                        SingularEventLogEventNameEnum.CONTENT_VIEW.eventName,
                        getContentViewJsonObject(
                            response.data.content.type,
                            response.data.content.id,
                            response.data.chapter.id,
                            response.data.chapter.salesConfig,
                            response.data.content.name
                        )
                    )
                }
            ) { _, code, message ->
                LoadingDialogHelper.hideLoading()
                // ACTIVITY_FINISH errors show the server message in a dialog where both buttons
                // finish. Other errors show a toast when there is a message and finish at once.
                if (code == ERROR.ACTIVITY_FINISH.code) {
                    CGDialog(this, false).set(description = message, negativeText = getToStringFromRes(R.string.txt_common_ok), positiveTextClickListener = {
                        finish()
                    }, negativeTextClickListener = {
                        finish()
                    }).show()
                } else {
                    if (message.isNotEmpty()) {
                        showToast(this, message)
                    }
                    finish()
                }
            }
        } else {
            LoadingDialogHelper.hideLoading()
            showToast(this, getString(R.string.error_file_not_exsist))
            finish()
        }
    }

    /**
     * A null salesType keeps the current sales type for the next chapter.
     */
    fun goToMove(chapterId: Int, salesType: String? = null) {
        if (null != salesType) {
            this.chapterFileSalesType = salesType
        }
        getViewerData(chapterId)
    }

    /**
     * Readable chapters, and any chapter requested with the trial sales type, go on to logging and
     * the EPUB load. Other chapters end the screen on a first load, or show the unlock dialog when
     * a chapter is already on screen.
     */
    fun novelEpubDownLoad(model: DetailModel) {

        mComicViewerViewModel.content.value = model

        if (model.data.chapter.enableReadChapter || chapterFileSalesType == ContentSaleType.trial.code) {
            mComicViewerViewModel.content.value = model
            val activity = model.data.chapter.activity
            // Unlocked wins over rented, and a chapter that is neither is logged as free.
            val saleType = when {
                activity.unlocked -> "unlocked"
                activity.rented -> "rental"
                else -> "free"
            }
            lcs(
                LCS.CONTENT_TYPE_CHAPTER.contentTypeLcs(
                    model.data.content.type
                ),
                model.data.content.id,
                model.data.chapter.id,
                saleType
            )

            epubLoadData(mComicViewerViewModel)
        } else {
            if (mFragment == null) {
                this.finish()
            } else {
                unlockDialogView = UnlockDialogView(this, model.data.content, model.data.chapter)
                unlockDialogView?.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Screen capture is blocked outside debug builds.
        if (!isDebugMode()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) // 스크린캡쳐방지
        }

        viewModel = ViewModelProvider(this).get(BookshelfViewModel::class.java)

        val bundle = intent.extras
        if (bundle != null) {
            mContentId = bundle.getInt(INTENT_CONTENT_ID)
            mChapterId = bundle.getInt(INTENT_CHAPTER_ID)
            mScrollPosition = bundle.getFloat(INTENT_SCROLL_POSITION, 0f)
            contentType = bundle.getString(INTENT_CONTENT_TYPE)
            // Missing extras give 0 ids and the 'product' sales type; with no bundle at all, the
            // current field values are kept.
            chapterFileSalesType = bundle.getString(INTENT_CHAPTER_FILE_SALES_TYPE, "product")
        }

        // NewInstanceFactory builds ContentViewerViewModel with its no-argument constructor, and
        // the provider returns the same instance on later calls from this activity.
        mComicViewerViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            ContentViewerViewModel::class.java
        )

        this.getViewerData(this.mChapterId)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mFragment != null) {
            mFragment = null
        }

        ViewModelStore().clear()
        BannerAdManager.getInstance().destroy()
    }

    /**
     * Reuses this activity for a new chapter: it closes any open unlock dialog, reads the extras
     * again and reloads. A chapter id missing from the new intent becomes 0, which finishes the
     * screen in getViewerData.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        unlockDialogView?.dismiss()

        val bundle = intent!!.extras
        if (bundle != null) {
            mContentId = bundle.getInt(INTENT_CONTENT_ID)
            mChapterId = bundle.getInt(INTENT_CHAPTER_ID)
            mScrollPosition = bundle.getFloat(INTENT_SCROLL_POSITION, 0f)
            contentType = bundle.getString(INTENT_CONTENT_TYPE)
            chapterFileSalesType = bundle.getString(INTENT_CHAPTER_FILE_SALES_TYPE, "product")
        }

        mComicViewerViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            ContentViewerViewModel::class.java
        )

        this.getViewerData(this.mChapterId)
    }
}
