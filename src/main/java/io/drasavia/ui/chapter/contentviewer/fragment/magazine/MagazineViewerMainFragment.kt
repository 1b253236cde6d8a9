/*
 * Shows one chapter in a ViewPager2, either as a list of image URLs from the shared view model or
 * as pages of an EPUB that is reused from disk or downloaded, then opened through epubDatas. Each
 * new content value runs setData, which branches on the chapter's file format: images go straight
 * to createImagesFragment, while EPUB goes through epubLoadData, epubFileProcessing and, once the
 * file is ready, processEpub, setAdapaterData and createEpubFragment. Both builders add an
 * author-comment page when a comment or banner exists, add a final page, and open at
 * lastSessionPageNo. Gestures, page jumps, reload indexes and layout toggles arrive as
 * EventReceiver events registered in onViewCreated, and they all drive the shared mMenuView and
 * viewPager. Selecting the last position reports the chapter as finished through onEventCheck.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import io.drasavia.R
import io.drasavia.databinding.FragmentComicsViewerLayoutBinding
import io.drasavia.epub.BaseEpubDatas
import io.drasavia.epub.DrasaviaEpubDatas
import io.drasavia.epub.EpubDataListener
import io.drasavia.epub.EpubUtil
import io.drasavia.epub.download.ApiDL
import io.drasavia.epub.download.ApiUtil
import io.drasavia.epub.download.BookContentStream
import io.drasavia.epub.download.DownloadListener
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.model.item.ContentOrientation
import io.drasavia.model.item.DetailItem
import io.drasavia.model.item.getAuthorCommentItem
import io.drasavia.model.item.getLastItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.controller.ChangePageData
import io.drasavia.ui.chapter.contentviewer.controller.TouchImageView
import io.drasavia.ui.chapter.contentviewer.interfaces.IComicViewerEventListener
import io.drasavia.ui.chapter.contentviewer.interfaces.IDetailFragment
import io.drasavia.ui.chapter.contentviewer.item.magazine.MagazineViewMenuBar
import io.drasavia.ui.chapter.novelviewer.novel.NovelAuthorCommentPageFragment
import io.drasavia.ui.component.LoadingDialogHelper
import java.io.File
import java.nio.channels.Channels
import net.sf.jazzlib.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.siegmann.epublib.domain.Book
import org.w3c.dom.Element

/**
 * Hosts the pager and its menu bar. The interface callbacks below (single tap, top, bottom, menu
 * show and hide) all act on mMenuView, and getRenderBook and getIsVerticalMode expose the opened
 * book and the stored vertical-mode preference.
 */
open class MagazineViewerMainFragment : BaseFragment(),
    IDetailFragment,
    IComicViewerEventListener,
    EpubDataListener {
    /**
     * Set in onCreateView and cleared in onDestroy. The non-null binding getter throws outside
     * that window, so the asynchronous callbacks further down read _binding with safe calls
     * instead.
     */
    var _binding: FragmentComicsViewerLayoutBinding? = null
    private val binding get() = _binding!!

    /**
     * Copied from binding.viewPager in onViewCreated and cleared in onDestroy. onDestroy also
     * checks it to decide whether to cancel a running download.
     */
    var viewPager: ViewPager2? = null
    /**
     * Decided in setData from the chapter file format. It picks EPUB pages or image URLs in
     * setAdapaterData and onConfigurationChanged, and it is passed to every page fragment.
     */
    internal var isEpubContent = false
    private var mMenuView: MagazineViewMenuBar? = null
    /**
     * Holds the opened book, the navigation list, the portrait and landscape item lists and the
     * isPortrait flag. destory runs on it in initEpub before each new chapter and again in
     * onDestroy.
     */
    private val epubDatas = DrasaviaEpubDatas()
    private var downloadApi: ApiDL? = null
    /**
     * True while the last adapter position is selected. Dragging and plain taps do not hide the
     * menu while it is set.
     */
    var isLastPage = false
    var contentType = ""
    var contentId = 0
    var chapterId = 0
    /**
     * Filled from the content's saved scroll position, or 0 when there is none. Both adapter
     * builders jump to it without animation.
     */
    var lastSessionPageNo = 0
    private var isTrial = false
    /**
     * Set only after a successful finished report and reset by setData and by a failed request, so
     * a failure lets the next arrival on the last page retry.
     */
    var checkedEvent = false
    /**
     * Holds the first '#'-separated part of the verified decrypt key, set in epubLoadData only
     * when the hash parts match. processEpub and every EPUB page fragment receive it.
     */
    private var epubDecrypt: String? = null
    private val mComicViewerViewModel: ContentViewerViewModel by activityViewModels()
    /**
     * Holds the item that viewerClick restores after switching the pager between vertical and
     * horizontal.
     */
    var beforePosition: Int = -1
    /**
     * Set from the reload event. onPageSelected shows the menu when the selected position equals
     * this value minus one: index 5 matches page 4. With the starting value 0 no position matches.
     */
    var imageErrorIndex = 0

    companion object {
        @JvmStatic
        fun newInstance() = MagazineViewerMainFragment()
    }

    /**
     * The pager is rebuilt only when the orientation actually flips, and it keeps the current
     * page. For example, on page 7 in portrait a turn to landscape rebuilds the adapter and
     * selects 7 again without animation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val oldPortrait = epubDatas.isPortrait
        epubDatas.isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        if (oldPortrait != epubDatas.isPortrait) {
            // For EPUB the data counts as ready once epubDatas reports it. For images the chapter
            // needs at least one image. Returning here also skips the menu update and the rotation
            // event below.
            val isDataAvailable = when (isEpubContent) {
                true -> epubDatas.enableData
                false -> mComicViewerViewModel.content.value!!.data!!.chapter!!.images.size > 0
            }
            if (!isDataAvailable) return
            val page = binding.viewPager.currentItem
            setAdapaterData()
            binding.viewPager.setCurrentItem(page, false)
        }
        mMenuView?.setLandscapeDisplay(epubDatas.isPortrait)
        // Broadcasts the new portrait flag under the rotation event key. This line runs even when
        // the orientation did not change.
        EventReceiver.dispatcherEvent(this, "STORE_IMAGE_VIEWER_ROCATION", epubDatas.isPortrait)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = binding.viewPager
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // A drag hides the menu on every page except the last, where the menu stays up
                // with its end-of-chapter actions.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    if (mMenuView != null && !isLastPage) {
                        mMenuView?.hide()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Brings the menu back when the user lands on the page just before the index
                // reported by the reload event.
                if (imageErrorIndex - 1 == position) {
                    mMenuView?.show()
                }

                // 末尾
                try {
                    // Everything in this block, including the isLastPage update, runs only while
                    // mMenuView exists. On the last position the finished report is sent and the
                    // menu appears after 800 ms. Leaving the last page hides the menu that was
                    // shown there. Any exception, such as a missing adapter, is printed and the
                    // page change goes on.
                    mMenuView?.apply {
                        util.trace("### setCurrentPageCount onPageSelected = $position")
                        setCurrentPage(position)
                        setCurrentPageCount(position)
                        isLastPage =
                            if (position == viewPager?.adapter!!.itemCount - 1) {
                                onEventCheck()
                                util.delayed(
                                    { show() },
                                    800L
                                )

                                true
                            } else {
                                if (isLastPage) hide()

                                false
                            }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The first child of ViewPager2 is its internal RecyclerView. The selected page's
                // view holder is looked up there, and a zoomed TouchImageView with id ivContent is
                // reset. Cast or lookup failures are printed and ignored.
                try {
                    (viewPager?.get(0) as RecyclerView)
                        .findViewHolderForAdapterPosition(position)?.itemView?.let {
                            it.findViewById<TouchImageView>(R.id.ivContent)?.apply {
                                if (this.isZoomed) resetZoom()
                            }
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // The page callback above reads the menu through safe calls, so a page event that fires
        // before this assignment simply skips the menu.
        mMenuView = binding.magazineMenuView
        // Keeps one page on each side of the current page created.
        viewPager?.offscreenPageLimit = 1
        // Each event key below maps to one handler. The payloads are a direction code (Int?), a
        // Pair carrying ChangePageData, a Pair whose second element is a Boolean for the layout
        // toggle, and an Int reload index.
        EventReceiver.addEventReceiver(
            this,
            "STORE_DETAIL_GESUTRE_LISTENER",
            { data: Int? -> actionClickMove(data) }
        )
        EventReceiver.addEventReceiver(
            this,
            "STORE_DETAIL_CHANGE_PAGE",
            { pair: Pair<String, ChangePageData> -> changePage(pair) }
        )
        EventReceiver.addEventReceiver(
            this,
            "STORE_DETAIL_CLICKLISTENER",
            { pair: Pair<*, *> -> viewerClick(pair) }
        )
        EventReceiver.addEventReceiver(
            this,
            "STORE_RELOAD_IMAGE_VIEWER",
            { index: Int -> reloadButton(index) }
        )
        EventReceiver.addEventReceiver(
            this,
            "EPUB_OPEN_TABLE_OF_CONTENTS",
            { _: Any? -> openTocScreen() }
        )
        // The menu's orientation button turns the screen between portrait and landscape.
        EventReceiver.addEventReceiver(
            this,
            "EPUB_CHANGE_SCREEN_ORIENTATION",
            { _: Any? ->
                activity?.requestedOrientation = if (epubDatas.isPortrait) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        )
        // The flag is seeded from the current configuration, so the first onConfigurationChanged
        // compares against the real starting orientation.
        epubDatas.isPortrait = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

        // Every new content value runs setData again and rebuilds the pager for that chapter.
        mComicViewerViewModel.content.observe(viewLifecycleOwner) {
            setData()
        }
    }

    override fun onScrollChanged() {
    }

    /**
     * actionClickMove also calls this when a touch does not turn a page.
     */
    override fun onSingleTap() {
        mMenuView?.toggle()
    }

    override fun touchEvent(event: MotionEvent?) {
    }

    override fun showReloadButton() {
    }

    /**
     * Posts a "finished" locator for the current content and chapter, with its file format and
     * name. Both are read with !!, so a missing value throws. On success the flag is set, and the
     * bubble appears only when the response carries no in-app notification category. On failure
     * the flag is cleared so a later call retries.
     */
    override fun onEventCheck() {
        if (!checkedEvent) {
            Api.service.postReadChapterLocator(
                contentType,
                contentId,
                chapterId,
                "finished",
                "",
                mComicViewerViewModel.content.value?.data?.content?.chapterFileFormat!!,
                mComicViewerViewModel.content.value?.data?.content?.name!!,
                0,
                0.0,
                0.0
            )
                .send(
                    {
                        checkedEvent = true
                        if (it.inAppNotification?.category == null) {
                            mMenuView?.showBubble()
                        }
                    },
                    {
                        checkedEvent = false
                    }
                )
        }
    }

    /**
     * Inflates through DataBindingUtil and stores the binding before returning its root through
     * the non-null getter.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentComicsViewerLayoutBinding>(
            inflater,
            R.layout.fragment_comics_viewer_layout,
            container,
            false
        )
        _binding = binding
        binding?.lifecycleOwner = this
        return this.binding.root
    }

    override fun setStatus(comicViewerViewModel: ContentViewerViewModel) {

    }

    /**
     * While the pager still exists, a pending download is cancelled on the IO dispatcher, and the
     * calling thread blocks until that cancel returns. References are then dropped and epubDatas
     * releases its book. onDestroyView runs before this and has already cancelled and cleared
     * downloadApi.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewPager != null) {
            runBlocking {
                withContext(Dispatchers.IO) {
                    downloadApi?.cancel()
                }
            }
        }
        viewPager = null
        mMenuView = null
        _binding = null

        epubDatas.destory()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        downloadApi?.cancel()
        downloadApi = null
    }

    /**
     * The menu page totals use the full list, including any author-comment and last items that
     * processEpub appended. Each item's first path element picks its page: "authorComment",
     * "last", or a book page. For example, 20 book pages with a comment give 22 items, and the
     * last page sits at index 21.
     */
    private fun createEpubFragment(
        data: ArrayList<BaseEpubDatas.Item>,
        comicViewerViewModel: ContentViewerViewModel,
        isTrial: Boolean
    ) {
        mMenuView?.also {
            it.setCountMaxPageCount(data.size)
            it.setCountMaxPage(data.size)
        }

        viewPager?.also {
            it.adapter = object :
                FragmentStateAdapter(this) {
                override fun getItemCount() = data.size

                override fun createFragment(position: Int): BaseFragment {
                    return when {
                        // 著者のコメント頁
                        data[position].path[0] == "authorComment" -> NovelAuthorCommentPageFragment.newInstance()
                            .also { f ->
                                f.setData(
                                    comicViewerViewModel,
                                    context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                                )
                            }
                        // 最終ページ
                        data[position].path[0] == "last" -> MagazineLastPageFragment.newInstance()
                            .also { f ->
                                f.setDataModel(
                                    comicViewerViewModel,
                                    isTrial,
                                    context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                                )
                            }
                        else -> MagazineViewerPagerFragment.newInstance(
                            data[position],
                            epubDecrypt,
                            isEpubContent
                        )
                    }
                }
            }
            // A new FragmentStateAdapter is built on each call, so the saved page is selected
            // again after every rebuild.
            it.setCurrentItem(lastSessionPageNo, false)
        }
    }

    /**
     * The chapter image list is cast to ArrayList and changed in place, so the added pages stay in
     * the view model. The author-comment item is added only when a comment or banner exists and no
     * image is already flagged for it, and the last item only when none is flagged. Repeated
     * calls, such as after a rotation, therefore add no duplicates. For example, 10 images with a
     * comment become 12 pages.
     */
    private fun createImagesFragment(comicViewerViewModel: ContentViewerViewModel) {
        val images = comicViewerViewModel.content.value!!.data!!.chapter!!.images as ArrayList
        val lastImage = images.filter { f -> f.isLast }
        val authorCommentImage = images.filter { f -> f.isAuthorComment }
        val authorComment =
            mComicViewerViewModel.content.value?.data?.chapter?.authorComment ?: mComicViewerViewModel.content.value?.data?.getComicViewerBanner()
        if (authorComment != null) {
            if (authorCommentImage.isEmpty()) {
                images.add(getAuthorCommentItem())
            }
        }
        if (lastImage.isEmpty()) {
            images.add(getLastItem())
        }
        mMenuView?.also {
            it.setCountMaxPageCount(images.size)
            it.setCountMaxPage(images.size)
        }
        viewPager?.also {
            it.adapter = object :
                FragmentStateAdapter(this) {
                override fun getItemCount() = images.size

                override fun createFragment(position: Int): BaseFragment {
                    // The last-page flag is checked before the author-comment flag, so an item
                    // with both becomes the last page.
                    return when {
                        // 最終ページ
                        images[position].isLast -> MagazineLastPageFragment.newInstance().also { f ->
                            f.setDataModel(
                                comicViewerViewModel,
                                isTrial,
                                context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                            )
                        }
                        // 著者のコメント頁
                        images[position].isAuthorComment -> NovelAuthorCommentPageFragment.newInstance()
                            .also { f ->
                                f.setData(
                                    comicViewerViewModel,
                                    context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                                )
                            }
                        else -> MagazineViewerPagerFragment.newInstance(
                            images[position].imgUrl,
                            images[position].sort,
                            isEpubContent
                        )
                    }
                }
            }
            it.setCurrentItem(lastSessionPageNo, false)
        }
    }

    /**
     * This runs on a GlobalScope coroutine started by epubLoadData. With fileSize 0, as
     * epubLoadData passes it, any existing file counts as already saved. A saved file is processed
     * on the main thread while the background coroutine waits. Otherwise the loading dialog is
     * hidden, and the download reports progress and completion through streamingDownloadListener.
     */
    private fun epubFileProcessing(
        epubUrl: String,
        epubDecrypt: String,
        data: DetailItem,
        fileSize: Int,
        epubFile: File?
    ) {
        // 保存済みのとき
        if (epubFile != null && epubFile.exists() && epubFile.length() >= fileSize) {
            runBlocking {
                withContext(Dispatchers.Main) {
                    processEpub(epubFile)
                    _binding?.pagerLayout?.visibility = View.VISIBLE
                }
            }
        } else {
            try {
                if (activity != null) {
                    LoadingDialogHelper.hideLoading()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            logDownloadEpu(epubUrl, epubDecrypt, data)

            // The handle is kept so setData, onDestroyView and onDestroy can cancel the download.
            downloadApi = ApiUtil.epubDownload(
                requireContext(),
                epubUrl,
                100,
                true,
                streamingDownloadListener,
                data
            )
        }
    }

    private fun loadEpub(): Boolean {
        return false
    }

    /**
     * Traces the download's URL, key, content name and chapter name between start and end markers.
     */
    private fun logDownloadEpu(epubUrl: String, epubDecrypt: String, data: DetailItem) {
        util.trace("### EPUB ### ---------- DownLoading ---------- Start ")
        util.trace("### EPUB ### epubUrl $epubUrl")
        util.trace("### EPUB ### epubDecypt $epubDecrypt")
        util.trace("### EPUB ### mTitleName ${data.content.name}")
        util.trace("### EPUB ### mArticleName ${data.chapter.name}")
        util.trace("### EPUB ### ---------- DownLoading ---------- End ")
    }

    /**
     * The verified URL and key are each split at '#', with trailing empty parts dropped, and their
     * last parts are parsed as Long. A missing part falls back to "0", and a part that is not
     * numeric throws NumberFormatException. Loading goes on only when the two numbers match. For
     * example, "u#42" with "k#42" matches and the key becomes "k". With a mismatch nothing loads,
     * and the pager stays hidden by initView.
     */
    private fun epubLoadData(comicViewerViewModel: ContentViewerViewModel) {
        val epuburl = comicViewerViewModel.content.value?.data?.chapter?.epub
        val verifiedEpubUrl =
            epuburl?.getVerifiedEpubUrl()
        val verifiedDecryptKey = epuburl?.getVerifiedDecryptKey()
        val urlUnits =
            verifiedEpubUrl?.split("#".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        val decryptUnits =
            verifiedDecryptKey?.split("#".toRegex())?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()

        val urlHashCode = (urlUnits?.lastOrNull() ?: "0").toLong()
        val decryptHashCode = (decryptUnits?.lastOrNull() ?: "0").toLong()
        if (urlHashCode == decryptHashCode) {
            epubDecrypt = decryptUnits?.firstOrNull() ?: ""
            val file = File(
                EpubUtil.getEpubFilePath(
                    requireContext(),
                    verifiedEpubUrl!!,
                    comicViewerViewModel.content.value?.data!!
                )
            )
            // The loading dialog is shown only for an already saved file. The download path hides
            // it and shows progress instead.
            if (file.exists()) {
                try {
                    activity?.let { LoadingDialogHelper.showLoading(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The coroutine is not tied to the fragment's lifecycle, and it reads the content
            // value with !! only when it runs.
            GlobalScope.launch {
                epubFileProcessing(
                    verifiedEpubUrl,
                    epubDecrypt ?: "",
                    comicViewerViewModel.content.value!!.data,
                    0,
                    file
                )
            }
        }
    }

    /**
     * Releases the previous chapter's book before a new one is loaded.
     */
    private fun initEpub() {
        epubDatas.destory()
    }

    /**
     * Keeps the pager hidden and the progress bar at zero until processEpub or the download
     * listener makes the pager visible.
     */
    private fun initView() {
        binding.pagerLayout.visibility = View.INVISIBLE
        binding.progressIndicator.progress = 0
    }

    /**
     * onTop below does the same thing: it marks the menu as at an end position and shows it.
     */
    override fun onBottom() {
        mMenuView?.also {
            it.setStateLastPosition(true)
            it.show()
        }
    }

    override fun onTop() {
        mMenuView?.also {
            it.setStateLastPosition(true)
            it.show()
        }
    }

    override fun onMenuHide() {
        mMenuView?.hide()
    }

    override fun onMenuShow() {
        mMenuView?.show()
    }

    // 10, 11: 縦方向の移動 / 12, 13: 横方向の移動
    private fun checkTouchEvent(dir: Int): Int {
        // Returns the direction code when a page turn was requested and 0 otherwise, and
        // actionClickMove treats 0 as a tap. In vertical mode, 10 goes back and 11 forward. For
        // right-to-left content, 13 goes back and 12 forward. Otherwise 12 goes back and 13
        // forward. A backward move on page 0 returns 0. Forward moves are not bounds-checked here,
        // so on the last page they still return their code.
        var moveDirection = dir
        if ((viewPager != null) &&
            viewPager?.orientation == ViewPager2.ORIENTATION_VERTICAL
        ) {
            if (moveDirection == 10) {
                if ((viewPager?.currentItem!! - 1) >= 0) {
                    viewPager?.setCurrentItem(viewPager!!.currentItem - 1, true)
                } else {
                    moveDirection = 0
                }
                return moveDirection

            } else if (moveDirection == 11) {
                viewPager?.setCurrentItem(viewPager!!.currentItem + 1, true)
                return moveDirection
            }
        } else {
            val orientation =
                mComicViewerViewModel.content.value?.data?.content?.orientation!!
            if (ContentOrientation.isRtlContent(orientation)) {
                if (moveDirection == 13) {
                    if ((viewPager?.currentItem!! - 1) >= 0) {
                        viewPager?.setCurrentItem(viewPager!!.currentItem - 1, true)
                    } else {
                        moveDirection = 0
                    }
                    return moveDirection

                } else if (moveDirection == 12) {
                    viewPager?.setCurrentItem(viewPager!!.currentItem + 1, true)
                    return moveDirection
                }
            } else {
                // For left-to-right content on page 3, direction 12 selects page 2 and returns 12.
                // On page 0 it falls through to the final return of 0.
                if (moveDirection == 12) {
                    if ((viewPager?.currentItem!! - 1) < 0) {
                    } else {
                        val orientation2 =
                            mComicViewerViewModel.content.value?.data?.content?.orientation!!
                        if (ContentOrientation.isRtlContent(orientation2)) {
                            viewPager?.setCurrentItem(
                                viewPager!!.currentItem + 1,
                                true
                            )
                        } else {
                            viewPager?.setCurrentItem(
                                viewPager!!.currentItem - 1,
                                true
                            )
                        }
                        return moveDirection
                    }
                }
                if (moveDirection == 13) {
                    viewPager?.setCurrentItem(viewPager!!.currentItem + 1, true)
                    return moveDirection
                }
            }
        }
        moveDirection = 0
        return moveDirection
    }


    /**
     * The direction is read with !!, so a null payload throws. When no page turned the menu
     * toggles, except on the last page. After a real page turn the menu hides.
     */
    fun actionClickMove(data: Int?) {
        if (checkTouchEvent(data!!) == 0) {
            if (!isLastPage) onSingleTap()
        } else {
            mMenuView?.hide()
        }
    }

    /**
     * The string in the pair is ignored. With trans set, the pager is shown and jumps without
     * animation, and the page counter updates only for positions up to countRealPage. Without it
     * the pager is hidden with GONE.
     */
    fun changePage(pair: Pair<String, ChangePageData>) {
        val changePageData = pair.second
        val position = changePageData.position
        if (changePageData.trans) {
            viewPager?.also {
                it.visibility = View.VISIBLE
                it.setCurrentItem(position, false)
            }
            mMenuView?.let {
                if (changePageData.position <= epubDatas.countRealPage) {
                    util.trace("### setCurrentPageCount changePage = ${changePageData.position}")
                    it.setCurrentPageCount(changePageData.position)
                }
            }
        } else {
            viewPager?.also {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * For EPUB the fullscreen flag is cleared and the adapter is always built from the portrait
     * item list, whatever the orientation.
     */
    private fun setAdapaterData() {
        mMenuView?.setLandscapeDisplay(epubDatas.isPortrait)
        if (isEpubContent) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            createEpubFragment(
                epubDatas.arrItemPortrait,
                mComicViewerViewModel,
                isTrial
            )
        } else {
            if (!isEpubContent) createImagesFragment(mComicViewerViewModel)
        }
    }

    /**
     * Every id and type is read with !!, so content without them throws. checkedEvent is reset so
     * each new chapter reports once more. The top-to-bottom preference is seeded from the content
     * orientation only while it is unset, and after that viewerClick keeps it. Image chapters are
     * built at once, while EPUB chapters wait for the file.
     */
    fun setData() {
        mMenuView?.setLandscapeDisplay(epubDatas.isPortrait)
        contentType = mComicViewerViewModel.content.value?.data?.content?.type!!
        contentId = mComicViewerViewModel.content.value!!.data?.content?.id!!
        chapterId = mComicViewerViewModel.content.value!!.data?.chapter?.id!!
        lastSessionPageNo = mComicViewerViewModel.content.value?.getScrollPosition()?.toInt() ?: 0
        isTrial = mComicViewerViewModel.content.value?.isTrial ?: false
        checkedEvent = false

        isEpubContent = ContentOrientation.isEpubContent(
            mComicViewerViewModel.content.value!!.data?.content?.chapterFileFormat!!
        )
        if (AppPreference.isMagazineViewerTTB() == null) {
            AppPreference.setMagazineViewerTTB(
                ContentOrientation.isTtbContent(
                    mComicViewerViewModel.content.value!!.data?.content?.orientation!!
                )
            )
        }
        if (isEpubContent) {
            initEpub()
            initView()

            downloadApi?.cancel()
            downloadApi = null
            epubLoadData(mComicViewerViewModel)
            mMenuView?.also {
                it.setData(
                    mComicViewerViewModel,
                    isTrial,
                    epubDatas.arrNavi.size > 0
                )
                it.setSpreadViewer(false)
            }
        } else {
            createImagesFragment(mComicViewerViewModel)
            mMenuView?.also {
                it.setData(mComicViewerViewModel, isTrial, false)
                it.setSpreadViewer(false)
                it.initDisplay()
            }
        }
        // Layout direction comes from the content orientation and scroll axis from the preference,
        // which the !! relies on the seeding above to have set. Overscroll glow is turned off on
        // the inner RecyclerView.
        context?.let {
            viewPager?.also { pager ->
                pager.layoutDirection = ContentOrientation.getContentDirection(
                    mComicViewerViewModel.content.value!!.data?.content?.orientation!!
                )
                pager.orientation =
                    if (AppPreference.isMagazineViewerTTB()!!) {
                        ViewPager2.ORIENTATION_VERTICAL
                    } else {
                        ViewPager2.ORIENTATION_HORIZONTAL
                    }
            }
            (viewPager?.getChildAt(0) as? RecyclerView)?.overScrollMode =
                RecyclerView.OVER_SCROLL_NEVER
        }
    }

    override fun getRenderBook(): Book? {
        return epubDatas.book
    }

    override fun getIsVerticalMode(): Boolean? {
        return AppPreference.isMagazineViewerTTB()
    }

    /**
     * Each read builds a new listener, and it is read once per download. UI updates are posted to
     * the main thread through GlobalScope, and they touch the binding only through safe calls, so
     * nothing happens after the view is gone. onComplete updates the file's modified time and
     * opens the EPUB on the calling thread before the pager is shown.
     */
    private val streamingDownloadListener: DownloadListener
        get() = object : DownloadListener {
            override fun onStart(tempFilePath: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    _binding?.progressIndicator?.progress = 0
                }
            }

            override fun onFailure(error: Throwable) {
                context?.let { util.showToast(it, getToStringFromRes(R.string.unknown_error)) }
                error.printStackTrace()
            }

            override fun onProgress(percent: Int) {
                GlobalScope.launch(Dispatchers.Main) {
                    _binding?.progressIndicator?.progress = percent
                }
            }

            override fun onComplete(file: File) {
                file.setLastModified(System.currentTimeMillis())
                processEpub(file)
                GlobalScope.launch(Dispatchers.Main) {
                    _binding?.pagerLayout?.visibility = View.VISIBLE
                }
            }

        }

    /**
     * The file channel is read as a ZIP and opened with the key. epubDecrypt is read with !!, so
     * this needs epubLoadData to have set it. The OPF is then parsed with DOM, with entity
     * references left unexpanded, and the page-progression-direction of the last spine that has
     * one wins, with "LTR" as the default. That direction is written back into the content
     * orientation, where checkTouchEvent reads it.
     */
    fun processEpub(file: File) {
        val stream = Channels.newInputStream(BookContentStream(file).fileChannel)
        val zipInputStream = ZipInputStream(stream)
        val epubDecryptKey = epubDecrypt
        epubDatas.openEpub(
            zipInputStream,
            epubDecryptKey!!
        )
        epubDatas.loadEpubBook()

        // OPF の spine からページ送り方向を読み込む
        val stream1 = epubDatas.book?.opfResource?.inputStream
        val factory = DocumentBuilderFactory.newInstance()
        factory.isExpandEntityReferences = false
        val builder = factory.newDocumentBuilder()
        val document = builder.parse(stream1!!)
        val documentElement = document.documentElement
        val coverList = documentElement.getElementsByTagName("spine")
        var direction = "LTR"
        for (i in 0 until coverList.length) {
            val spines = coverList.item(i) as Element
            val spine = spines.getAttribute("page-progression-direction")
            if (spine.isNotEmpty()) direction = spine
        }
        viewPager?.layoutDirection = ContentOrientation.getContentDirection(direction)
        mComicViewerViewModel.content.value?.data?.content?.orientation = direction
        mMenuView?.also {
            it.initDisplay()
            it.setHorizontalDirection(ContentOrientation.getContentDirection(direction))
        }
        epubDatas.loadNav()
        mMenuView?.setDisplayTocButton(
            epubDatas.arrNavi.size > 0 && epubDatas.isPortrait && !isTrial
        )
        // The marker items added here are the "authorComment" and "last" paths that
        // createEpubFragment checks for. The portrait list is then final, the landscape list is
        // rebuilt from scratch, and the adapter is created.
        val arrayList = epubDatas.arrItemPortrait
        if (mComicViewerViewModel.content.value?.data?.chapter?.authorComment != null || mComicViewerViewModel.content.value?.data?.getComicViewerBanner() != null) {
            arrayList.add(BaseEpubDatas.Item(null, arrayOf("authorComment")))
        }
        arrayList.add(BaseEpubDatas.Item(null, arrayOf("last")))

        epubDatas.arrItemLandscape.clear()
        epubDatas.loadLandscapeMode()
        setAdapaterData()

        try {
            if (activity != null) {
                LoadingDialogHelper.hideLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing without navigation entries. Picking an entry dispatches the same change-page
     * event that onViewCreated routes to changePage, carrying the entry's page with trans set, so
     * the pager becomes visible and jumps there.
     */
    fun openTocScreen() {
        if (epubDatas.arrNavi.size > 0) {
            val navigationList = epubDatas.arrNavi
            val title = mComicViewerViewModel.content.value?.data?.chapter?.name
            val bsd = MdCustomSheetDialog.newInstance(title, navigationList)
            bsd.onItemClickListener = { navi: BaseEpubDatas.Navi? ->
                navi?.also {
                    val data = ChangePageData(0, it.page)
                    data.trans = true
                    EventReceiver.dispatcherEvent(
                        this,
                        "STORE_DETAIL_CHANGE_PAGE",
                        Pair("SeekBardata", data)
                    )
                }
            }
            bsd.show(this)
        }
    }

    /**
     * Records the index from the reload event. onPageSelected compares it with the selected page.
     */
    fun reloadButton(index: Int) {
        imageErrorIndex = index
    }

    /**
     * The second element of the pair must be a Boolean, or the cast throws: true means vertical.
     * The current item is saved, the axis is switched, and the inner RecyclerView is scrolled back
     * to the saved item. The choice is then stored as the preference that setData and
     * getIsVerticalMode read.
     */
    fun viewerClick(pair: Pair<*, *>) {
        beforePosition = viewPager?.currentItem!!
        if (pair.second as Boolean) {
            viewPager?.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        } else {
            viewPager?.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        }
        (viewPager!!.get(0) as RecyclerView).scrollToPosition(beforePosition)
        AppPreference.setMagazineViewerTTB(pair.second as Boolean)
    }
}
