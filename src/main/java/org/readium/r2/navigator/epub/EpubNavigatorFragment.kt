/*
 * The pager is built only once two things are ready: the view, and the book data given by
 * setNovelData. Whichever of onViewCreated or setNovelData comes second runs setUp. Each page
 * selection goes through onPageChanged, which rebuilds currentLocator, updates the menu's percent
 * count, saves the locator to Room through the activity's BookshelfViewModel, and reports
 * "finished" once at the end of the reading order. Two app events drive navigation: one opens the
 * table of contents and one moves to the slider's position. onDestroyView saves the position once
 * more and posts it to the server.
 */
package org.readium.r2.navigator.epub

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import io.drasavia.databinding.ActivityR2ViewpagerBinding
import io.drasavia.epub.EpubUtil
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.model.DetailModel
import io.drasavia.model.item.ContentOrientation
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendIgnoreErrorMessage
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.controller.ChangePageData
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.NovelLastPageFragment
import io.drasavia.ui.chapter.novelviewer.novel.ClickMenu
import io.drasavia.ui.chapter.novelviewer.novel.NovelAuthorCommentPageFragment
import io.drasavia.ui.chapter.novelviewer.novel.NovelViewerActivity
import io.drasavia.utils.database.repository.BookshelfViewModel
import org.readium.r2.navigator.VisualNavigator
import org.readium.r2.navigator.goLeft
import org.readium.r2.navigator.goRight
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.ReadingProgression
import kotlin.math.roundToInt

/**
 * The app's novel navigator: a pager of the book's reading order (one web page per resource), then
 * the author comment page when the chapter has one and the last page, under NovelViewMenuBar. It
 * keeps the reading position per book in Room and at the server.
 */
class EpubNavigatorFragment : BaseFragment(), VisualNavigator {

    /**
     * Set only between onCreateView and onDestroyView, and binding throws outside that span. Code
     * that may run later, such as request callbacks and pager moves, reads _binding instead.
     */
    private var _binding: ActivityR2ViewpagerBinding? = null
    val binding get() = _binding!!

    private val comicViewerViewModel: ContentViewerViewModel by activityViewModels()

    private var contentId = 0
    private var chapterId = 0
    private var detailModel: DetailModel? = null
    var publication: Publication? = null
        private set
    /**
     * Always ends with "/" once set, so a resource href is appended directly: "file:/.../OEBPS/" +
     * "ch1.xhtml".
     */
    private var baseUrl = ""
    /**
     * Read only by setUp, to pick the start page and the scroll position inside it.
     */
    private var initialLocator: Locator? = null
    private var novelActivity: NovelViewerActivity? = null
    private var clickMenu: ClickMenu? = null
    private var salesType = "product"
    /**
     * True from the end of setUp until onDestroyView. It gates the final save and the server
     * report.
     */
    private var isReady = false
    /**
     * Keeps "finished" to one post per book data. setNovelData and a failed request both clear it.
     */
    private var finishedSent = false
    private lateinit var preferences: SharedPreferences

    /** Where the reader is now: the shown resource of the reading order. */
    var currentLocator: Locator? = null
        private set

    private val resourcePager: R2ViewPager get() = binding.resourcePager

    /**
     * Zero without a publication, which makes goToPercent do nothing.
     */
    private val readingOrderSize: Int get() = publication?.readingOrder?.size ?: 0

    override val readingProgression: ReadingProgression
        get() = when {
            // The content's orientation wins. Otherwise the book's own progression is used unless
            // it is AUTO, and LTR is the default.
            ContentOrientation.isRtlContent(detailModel?.data?.content?.orientation ?: "") -> ReadingProgression.RTL
            else -> publication?.metadata?.readingProgression?.takeIf { it != ReadingProgression.AUTO } ?: ReadingProgression.LTR
        }

    override fun goForward(animated: Boolean, completion: () -> Unit): Boolean {
        val pager = _binding?.resourcePager ?: return false
        // The last index is count - 1, and count includes the author and last pages, so forward
        // can reach them. completion runs only when the page really changes.
        if (pager.currentItem >= (pager.adapter?.count ?: 0) - 1) return false
        pager.setCurrentItem(pager.currentItem + 1, animated)
        completion()
        return true
    }

    override fun goBackward(animated: Boolean, completion: () -> Unit): Boolean {
        val pager = _binding?.resourcePager ?: return false
        if (pager.currentItem <= 0) return false
        pager.setCurrentItem(pager.currentItem - 1, animated)
        completion()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActivityR2ViewpagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = requireContext().getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE)
        EventReceiver.addEventReceiver(this, "EPUB_OPEN_TABLE_OF_CONTENTS", { _: Any? -> openTableOfContents() })
        EventReceiver.addEventReceiver(this, "STORE_DETAIL_CHANGE_PAGE", { pair: Pair<String, ChangePageData> -> goToPercent(pair.second.position) })
        // Runs setUp here when the data came first; otherwise setNovelData will run it.
        if (publication != null) setUp()
    }

    /**
     * Hands the opened book to the navigator. locator is where reading starts (null: the first
     * page); baseUrl is where the book's resources are served from.
     */
    fun setNovelData(
        contentId: Int,
        chapterId: Int,
        detailModel: DetailModel,
        publication: Publication,
        baseUrl: String,
        locator: Locator?,
        activity: NovelViewerActivity,
        clickMenu: ClickMenu,
        salesType: String
    ) {
        this.contentId = contentId
        this.chapterId = chapterId
        this.detailModel = detailModel
        this.publication = publication
        // Normalised so page URLs can be built as baseUrl + href, e.g. "/x/OEBPS" becomes
        // "/x/OEBPS/".
        this.baseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        this.initialLocator = locator
        this.novelActivity = activity
        this.clickMenu = clickMenu
        this.salesType = salesType
        // New book data may be reported as finished again.
        finishedSent = false
        if (_binding != null) setUp()
    }

    private fun setUp() {
        val publication = publication ?: return
        val model = detailModel ?: return
        val isTrial = model.isTrial
        // One author page is added when the chapter has either an author comment or a viewer
        // banner.
        val hasAuthorPage = model.data.chapter.authorComment != null || model.data.getComicViewerBanner() != null
        // Resources, then the optional author page, then the last page. For example, 5 resources
        // with an author page give 7 pages.
        val pageCount = publication.readingOrder.size + (if (hasAuthorPage) 1 else 0) + 1
        // -1 when there is no locator or its href is not in the reading order; the pager then
        // starts at 0.
        val startIndex = initialLocator?.let { locator -> publication.readingOrder.indexOfFirst { it.href == locator.href } } ?: -1

        resourcePager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pageCount

            override fun getItem(position: Int): Fragment = when {
                // Only the start page resumes at the saved progression; every other resource opens
                // at its top.
                position < publication.readingOrder.size -> R2EpubPageFragment.newInstance(
                    baseUrl + publication.readingOrder[position].href,
                    if (position == startIndex) initialLocator?.locations?.progression ?: 0.0 else 0.0
                )
                hasAuthorPage && position == publication.readingOrder.size ->
                    NovelAuthorCommentPageFragment.newInstance().also { it.setData(comicViewerViewModel) }
                else -> NovelLastPageFragment.newInstance().also { it.setDataModel(comicViewerViewModel, isTrial) }
            }
        }
        resourcePager.layoutDirection = if (readingProgression == ReadingProgression.RTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        // Cleared first so that running setUp again does not add a second listener, which would
        // save each page twice.
        resourcePager.clearOnPageChangeListeners()
        resourcePager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })

        binding.novelMenuView.apply {
            setData(comicViewerViewModel, isTrial, resourcePager, preferences, emptyMap(), publication.tableOfContents.isNotEmpty())
            // The menu counts in percent, so its maximum is 100 rather than a number of pages.
            setCountMaxPageCount(100)
            setHorizontalDirection(resourcePager.layoutDirection)
            initDisplay()
        }

        val start = if (startIndex >= 0) startIndex else 0
        resourcePager.setCurrentItem(start, false)
        // Called directly, so the first page is recorded even if the pager reports no selection
        // when it is already on that item.
        onPageChanged(start)
        isReady = true
    }

    private fun onPageChanged(position: Int) {
        val publication = publication ?: return
        val size = publication.readingOrder.size
        if (size == 0) return
        // The author and last pages clamp to the last resource. With 5 resources, position 6 gives
        // index 4.
        val index = position.coerceAtMost(size - 1)
        val link = publication.readingOrder[index]
        // Position is 1-based and totalProgression is the share of resources reached: index 1 of 4
        // gives position 2 and 0.5.
        currentLocator = Locator(
            href = link.href,
            type = link.type ?: "application/xhtml+xml",
            title = link.title,
            locations = Locator.Locations(
                progression = 0.0,
                position = index + 1,
                totalProgression = (index + 1).toDouble() / size
            )
        )
        // Index 1 of 4 shows 50; the last resource always shows 100.
        _binding?.novelMenuView?.setCurrentPageCount(((index + 1) * 100.0 / size).roundToInt())
        saveProgression()
        // Reaching the last resource, or any page after it, counts as reading the chapter to the
        // end.
        if (position >= size - 1) sendFinished()
    }

    private fun saveProgression() {
        val locator = currentLocator ?: return
        // The activity-scoped model, so the same instance serves the activity; the save itself
        // runs on the IO dispatcher there.
        activity?.let { ViewModelProvider(it)[BookshelfViewModel::class.java].saveProgression(locator, contentId, chapterId) }
    }

    /**
     * Reports the chapter as read to the end once; on success the subscribe bubble may show.
     */
    private fun sendFinished() {
        val model = detailModel ?: return
        if (finishedSent) return
        // Set before the request, so quick page changes while it is in flight don't post twice.
        // The error callback clears it so a later page change can retry.
        finishedSent = true
        Api.service.postReadChapterLocator(
            model.data.content.type, contentId, chapterId, "finished", currentLocator?.href ?: "",
            model.data.content.chapterFileFormat, model.data.content.name, currentLocator?.locations?.position, 1.0, 1.0
        ).send({
            // The bubble shows only when the response has no in-app notification category.
            if (it.inAppNotification?.category == null) _binding?.novelMenuView?.showBubble()
        }, {
            finishedSent = false
        })
    }

    /**
     * Taps on the left or right quarter turn the page (mirrored for right-to-left books); other
     * taps show or hide the menus.
     */
    fun onTap(direction: Int) {
        when (direction) {
            EpubUtil.STATE_SINGLE_TAP_LEFT -> {
                goLeft(animated = true)
                // Turning a page also hides the menus.
                binding.novelMenuView.hide()
            }
            EpubUtil.STATE_SINGLE_TAP_RIGHT -> {
                goRight(animated = true)
                binding.novelMenuView.hide()
            }
            else -> {
                // The click listener is told before the menus toggle.
                clickMenu?.itemClick(binding.novelMenuView)
                binding.novelMenuView.toggle()
            }
        }
    }

    /** The slider's percent (1-100) as a page of the reading order. */
    private fun goToPercent(percent: Int) {
        val size = readingOrderSize
        if (size == 0 || _binding == null) return
        // Maps onto resources only, so the slider never lands on the author or last page. With 4
        // resources, 50 gives index 2, and 100 gives 4, which is clamped to 3.
        val index = ((percent.coerceIn(0, 100) / 100.0) * size).toInt().coerceIn(0, size - 1)
        resourcePager.setCurrentItem(index, false)
    }

    /** Opens the table of contents; a chosen entry opens its resource. */
    fun openTableOfContents() {
        val publication = publication ?: return
        NovelCustomSheetDialog.newInstance(detailModel?.data?.chapter?.name, publication).also { dialog ->
            dialog.onItemClickListener = { locator -> go(locator) }
            dialog.show(this)
        }
    }

    /** Shows the resource of locator. */
    fun go(locator: Locator): Boolean {
        // Matches hrefs exactly. Without a publication, or when no resource has the href, the
        // index is -1 and nothing moves.
        val index = publication?.readingOrder?.indexOfFirst { it.href == locator.href } ?: -1
        if (index < 0 || _binding == null) return false
        resourcePager.setCurrentItem(index, false)
        return true
    }

    override fun onDestroyView() {
        val model = detailModel
        val locator = currentLocator
        // Only after a completed setUp with a known locator. Unlike sendFinished, it posts an
        // empty status with the real progressions and ignores errors.
        if (isReady && model != null && locator != null) {
            saveProgression()
            Api.service.postReadChapterLocator(
                model.data.content.type, contentId, chapterId, "", locator.href, model.data.content.chapterFileFormat,
                model.data.content.name, locator.locations.position, locator.locations.progression ?: 0.0,
                locator.locations.totalProgression ?: 0.0
            ).sendIgnoreErrorMessage()
        }
        // The menu is destroyed while the binding still exists; the binding is cleared only after
        // super.
        _binding?.novelMenuView?.destroy()
        isReady = false
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /** Where the novel settings are kept (the name Readium gives them). */
        const val SETTINGS_PREFERENCES = "org.readium.r2.settings"

        @JvmStatic
        fun newInstance(arguments: Bundle): EpubNavigatorFragment = EpubNavigatorFragment().apply { this.arguments = arguments }
    }
}
