/*
 * One tab of a content page, showing either the episodes or the volumes of the content held by the
 * host ContentActivity. Every data access goes back to the host's contentModel, so nothing is
 * cached here, and each handler returns quietly when the host or its content is missing. The
 * adapter gets this fragment as both header and chapter listener, so sort changes, chapter taps
 * and unlock-all come back to the methods below.
 */
package io.drasavia.ui.comic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.model.ContentUnit
import io.drasavia.model.item.ChapterItem
import io.drasavia.preferences.ContentPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.comic.unlock.UnlockDialogView
import io.drasavia.utils.openViewer

/**
 * One tab of the content page (episodes or volumes): the header and the chapter list of that unit.
 * A readable chapter opens the viewer; a locked one opens the unlock dialog.
 */
class ContentFragment : BaseFragment(), ContentActivity.OnHeaderListener, ContentActivity.OnClickChapterListener {

    companion object {
        private const val ARG_IS_EPISODE = "isEpisode"

        fun newInstance(isEpisode: Boolean): ContentFragment =
            ContentFragment().apply { arguments = bundleOf(ARG_IS_EPISODE to isEpisode) }
    }

    var isEpisode = true
    var recyclerView: RecyclerView? = null
    var adapter: ContentListAdapter? = null

    private val contentActivity: ContentActivity?
        get() = activity as? ContentActivity

    private val contentUnit: ContentUnit?
        get() = contentActivity?.contentModel?.getContentData(isEpisode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument means the episode tab.
        isEpisode = arguments?.getBoolean(ARG_IS_EPISODE, true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(inflater.context)
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = true
        }
        recyclerView = list
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no unit or content, the list stays without an adapter and shows nothing.
        val unit = contentUnit ?: return
        val content = unit.content ?: return
        adapter = ContentListAdapter(requireContext(), content.id, this, this).apply {
            addComicItem(content)
            addBannerItem(unit.banners ?: emptyList())
            addPromotion(unit.promotions ?: emptyList())
        }
        recyclerView?.adapter = adapter
    }

    /**
     * Scrolls so the row of chapterId is shown; row 0 is the header.
     */
    fun onScrollListener(chapterId: Int) {
        val chapters = contentUnit?.content?.getChapterList ?: return
        val index = chapters.indexOfFirst { it.id == chapterId }
        // The position is index + 1 because of the header row: a chapter at index 4 goes to row 5,
        // at the top of the list. An unknown id scrolls nowhere.
        if (index >= 0) (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index + 1, 0)
    }

    /**
     * The continue bar: opens the chapter at its stored position, or the unlock path if it is
     * locked.
     */
    fun onContinueListener(chapterItem: ChapterItem) {
        onClickChapter(chapterItem)
    }

    override fun onClickChapter(chapterItem: ChapterItem) {
        val host = contentActivity ?: return
        val content = contentUnit?.content ?: return
        // A readable chapter opens the viewer at its stored scroll position, or 0 if there is
        // none, with the comic flag set unless the content is a novel.
        if (chapterItem.enableReadChapter) {
            host.openViewer(
                !content.isNovel, content.type, content.id, chapterItem.id,
                position = chapterItem.scrollPosition ?: 0f, requestCode = host.requestCode_viewer
            )
        } else {
            // The dialog is kept in host.unlockDialogView, replacing any earlier one there.
            host.unlockDialogView = UnlockDialogView(host, content, chapterItem).also { it.show() }
        }
    }

    override fun onSortChange(isNew: Boolean) {
        val content = contentUnit?.content ?: return
        // Stores the choice for this content, which the header reads back to set its toggle. The
        // rows are then added again and the whole list is rebound.
        ContentPreference.isSortNew(content, isNew)
        adapter?.addComicItem(content)
        adapter?.notifyDataSetChanged()
    }

    override fun onUnlockAllDialog() {
        val host = contentActivity ?: return
        val content = contentUnit?.content ?: return
        // Without a chapter, the dialog is built for the whole content.
        host.unlockDialogView = UnlockDialogView(host, content).also { it.show() }
    }
}
