/*
 * Feeds a RecyclerView with one header row followed by one row per chapter of the content given to
 * addComicItem. Position 0 binds a ChapterListHeader with the content, banners, promotions and
 * header listener. Position n binds chapter n−1 as a ChapterListItem with the click listener. The
 * add methods only store data and notify nothing, so the caller must refresh the list after
 * calling them.
 */
package io.drasavia.ui.comic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.CellChapterHeaderBinding
import io.drasavia.databinding.CellChapterListBinding
import io.drasavia.model.item.BannerItem
import io.drasavia.model.item.ChapterItem
import io.drasavia.model.item.ContentItem
import io.drasavia.ui.comic.list.ChapterListHeader
import io.drasavia.ui.comic.list.ChapterListItem

class ContentListAdapter(
    val context: Context,
    val comicId: Int,
    val headerListener: ContentActivity.OnHeaderListener,
    val clickChapter: ContentActivity.OnClickChapterListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View types: position 0 is the header and every other position is a chapter.
     */
    private val TYPE_HEADER = 0
    private val TYPE_ITEM = 1

    private var listData: List<ChapterItem>? = null
    private var contentData: ContentItem? = null
    private var bannerData: List<BannerItem>? = null
    private var promotionData: List<BannerItem>? = null

    init {
        // Stable ids come from getItemId, which returns the position.
        setHasStableIds(true)
    }

    internal fun addBannerItem(banners: List<BannerItem>) {
        bannerData = banners
    }

    /**
     * Replaces both the content and the chapter list taken from it.
     */
    internal fun addComicItem(content: ContentItem) {
        contentData = content
        listData = content.getChapterList
    }

    internal fun addPromotion(promotions: List<BannerItem>) {
        promotionData = promotions
    }

    override fun getItemCount(): Int {
        // The header is counted even with no chapters, so the count is at least 1, and 20 chapters
        // give 21.
        return (listData?.size ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else TYPE_ITEM

    }

    override fun onBindViewHolder(@NonNull viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Until addComicItem has run, every row stays unbound.
        if (contentData == null) return

        if (viewHolder is ChapterListHeader) {
            viewHolder.setContent(contentData!!, bannerData, promotionData, headerListener)
        } else if (viewHolder is ChapterListItem) {
            listData?.let {
                // Shifted by one for the header, so row 1 shows chapter index 0.
                val item: ChapterItem? = it[position - 1]
                item?.let {
                    viewHolder.setContent(contentData!!, item, clickChapter)
                }
            }
        }
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val binding: CellChapterHeaderBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_chapter_header, parent, false)
            return ChapterListHeader(binding)
        } else {
            val binding: CellChapterListBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_chapter_list, parent, false)
            return ChapterListItem(binding)
        }
    }

    override fun getItemId(position: Int): Long {
        // Because the id equals the position, a row's id changes when chapters are inserted or
        // removed before it.
        return position.toLong()
    }
}
