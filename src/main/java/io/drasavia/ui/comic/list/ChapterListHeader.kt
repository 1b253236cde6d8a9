package io.drasavia.ui.comic.list

import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.CellChapterHeaderBinding
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.model.item.BannerItem
import io.drasavia.model.item.ContentItem
import io.drasavia.preferences.ContentPreference
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.utils.getQuantityTime
import kotlin.jvm.internal.Ref

/**
 * Row 0 of the chapter list: the free-gauge progress, the sort toggle, the unlock-all button, the
 * charge help and the content's text banners.
 */
class ChapterListHeader(var binding: CellChapterHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setContent(
        contentItem: ContentItem,
        banners: List<BannerItem>?,
        promotions: List<BannerItem>?,
        headerListener: ContentActivity.OnHeaderListener
    ) {
        binding.data = contentItem

        // The gauge fills up while it recovers; a full gauge means a free rental is waiting.
        val readForFree = contentItem.inventory.readForFree
        val recoverInterval = contentItem.rentalConfig.recoverInterval ?: 0L
        binding.chapterProgress.max = recoverInterval.toInt().coerceAtLeast(1)
        if ((readForFree?.amount ?: 0) > 0) {
            binding.chapterProgress.progress = binding.chapterProgress.max
            binding.chapterProgressNoticeInside.text = R.string.readable_for_free.toStringFromRes
        } else {
            val remained = (readForFree?.recoverRemained ?: 0).toLong()
            binding.chapterProgress.progress = (recoverInterval - remained).toInt().coerceAtLeast(0)
            binding.chapterProgressNoticeInside.text = binding.root.context.getQuantityTime(remained)
        }

        // The listener is set after isChecked so that binding a row does not count as a change.
        binding.chapterSort.setOnCheckedChangeListener(null)
        binding.chapterSort.isChecked = ContentPreference.isSortNew(contentItem)
        binding.chapterSort.setOnCheckedChangeListener(ChapterCheckedListener(headerListener, this, 0))

        val enableUnlock = contentItem.chapters?.any { it.enableUnlocked && it.aborted != true } ?: false
        util.safeClick(binding.chapterHeaderUnlockeall, UnlockAllClickHandler(contentItem, enableUnlock, headerListener, binding.root))
        util.safeClick(binding.chapterHeaderChargeLayout, ChargeHelpClickHandler(binding.root))

        binding.chapterHeaderAd.setVisible(contentItem.adsEnabled)

        // One text row per banner and promotion; a row without a link shows its title as a toast.
        binding.chapterTextBannerLayout.removeAllViews()
        val items = (banners ?: emptyList()) + (promotions ?: emptyList())
        items.forEach { item ->
            val row = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_chapter_text_banner, binding.chapterTextBannerLayout, false) as TextView
            row.text = item.title
            val hasLinkUrl = Ref.BooleanRef().apply { element = !item.appLinkUrl.isNullOrEmpty() }
            util.safeClick(row, BannerClickHandler(hasLinkUrl, row, item))
            binding.chapterTextBannerLayout.addView(row)
        }
        binding.chapterTextBannerLayout.setVisible(items.isNotEmpty())

        binding.executePendingBindings()
    }

    companion object {
        /**
         * The sort toggle: checked means newest first.
         */
        @JvmStatic
        fun onSortChecked(
            headerListener: ContentActivity.OnHeaderListener,
            header: ChapterListHeader,
            button: CompoundButton?,
            isChecked: Boolean
        ) {
            headerListener.onSortChange(isChecked)
        }
    }
}
