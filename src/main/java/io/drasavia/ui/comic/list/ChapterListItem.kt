/*
 * Binds one chapter row in a list to a chapter and the content that owns it. Each call resets
 * every styled view first, so a recycled holder never keeps the previous row's look. It then sets
 * read or unread colours, sizes the thumbnail for the content type, and picks one status label
 * from the chapter's unlock, rental and sales state and the content's inventory. Last, it marks
 * the row as last read and hands the chapter to the data-binding layout.
 */
package io.drasavia.ui.comic.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.CellChapterListBinding
import io.drasavia.library.extensions.TextType
import io.drasavia.library.extensions.add
import io.drasavia.library.extensions.getStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setTextStyle
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.ContentType
import io.drasavia.model.ContentUnitType
import io.drasavia.model.item.ChapterItem
import io.drasavia.model.item.ContentItem
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.utils.getQuantityTime

/**
 * The holder keeps its binding, and setContent must run on every bind.
 */
class ChapterListItem(var binding: CellChapterListBinding) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ResourceAsColor")
    fun setContent(contentItem: ContentItem,
                   chapterItem: ChapterItem,
                   clickChapter: ContentActivity.OnClickChapterListener) {

        // The row captures this chapter in its click listener, so each bind replaces the listener
        // rather than adding another.
        binding.root.safeClick {
            clickChapter.onClickChapter(chapterItem)
        }

        // A read chapter gets muted title and date colours and a tinted background, while an
        // unread one gets a white background.
        binding.chapterTitle.setColorRes(if (chapterItem.activity.read) R.color.read_list_color else R.color.unread_list_color)
        binding.chapterDate.setColorRes(if (chapterItem.activity.read) R.color.read_list_color else R.color.colorDarkGray1)

        binding.chapterList.setBackgroundResource(if (chapterItem.activity.read) R.color.chapter_add_color else R.color.white)

        val params = binding.chapterImageview.layoutParams
        // Comics get a 94x70 dp thumbnail. Other content counted in episodes gets 46x64 dp, and
        // everything else gets 70x100 dp. The values are converted to pixels.
        when {
            contentItem.type == ContentType.comic.code -> {
                params.width = 94.toPx
                params.height = 70.toPx
            }
            contentItem.chapterUnit == ContentUnitType.episodes.code -> {
                params.width = 46.toPx
                params.height = 64.toPx
            }
            else -> {
                params.width = 70.toPx
                params.height = 100.toPx
            }
        }
        binding.chapterImageview.layoutParams = params

        // These reset the colour, icon and sub-label so a holder last used for a coin-priced row
        // does not carry them over to a row with a different status.
        binding.chapterStatus.setColorRes(R.color.colorDarkGray1)
        binding.chapterStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.chapterStatusSub.setVisible(false)
        val rentType = chapterItem.salesConfig.rentAllowedWith
        val purchaseType = chapterItem.salesConfig.purchaseAllowedWith
        // The first matching case wins, so this order sets priority: unlocked, rented, free, gauge
        // rental, ticket, coin purchase, coin rental. If no case matches, the status text is left
        // as it was.
        when {
            chapterItem.activity.unlocked -> {
                binding.chapterStatus.text = R.string.read.toStringFromRes
            }
            chapterItem.activity.rented -> {
                // If the remaining rental time formats to an empty string, the label shows 1 hour
                // instead of an empty duration.
                val ver = binding.root.context.getQuantityTime(chapterItem.activity.rentRemained).let {
                    if (it.isEmpty()) "1 ${R.string.hour.toStringFromRes}" else it
                }
                binding.chapterStatus.text = binding.root.getStringFromRes(
                        R.string.show_around,
                        ver
                )
            }
            chapterItem.salesConfig.free -> {
                // A free chapter reached through the increased-free event is labelled as limited
                // time, and any other free chapter is labelled free.
                if (ChapterItem.EventType.freeIncreased.check(chapterItem.salesConfig.event)) {
                    binding.chapterStatus.text = R.string.under_limited_time.toStringFromRes
                } else {
                    binding.chapterStatus.text = R.string.free.toStringFromRes
                }
            }
            // Within a gauge rental the label falls back in turn: free-read stock, then tickets if
            // the chapter also allows ticket rental, then ad rentals, then the default label. A
            // missing amount counts as zero.
            ChapterItem.SalesType.gauge.check(rentType) -> {
                binding.chapterStatus.setColorRes(R.color.colorBlue3)
                if ((contentItem.inventory.readForFree?.amount ?: 0) > 0) {
                    binding.chapterStatus.text = R.string.readable_for_free.toStringFromRes
                } else if (ChapterItem.SalesType.ticket.check(rentType)
                        && contentItem.inventory.ticket.amount > 0
                ) {
                    binding.chapterStatus.text = R.string.readable_for_free.toStringFromRes
                } else {
                    val advertisement = contentItem.inventory.rentWithAdvertisement?.amount ?: 0
                    if (advertisement > 0) {
                        binding.chapterStatus.text = R.string.rentable_with_ads.toStringFromRes
                    } else {
                        binding.chapterStatus.text = R.string.current_ver.toStringFromRes
                    }
                }
            }
            // Ticket rental shows the free label only while the content holds at least one ticket.
            // With zero tickets, control falls through to the coin cases.
            ChapterItem.SalesType.ticket.check(rentType) && contentItem.inventory.ticket.amount > 0 -> {
                binding.chapterStatus.setColorRes(R.color.colorBlue3)
                binding.chapterStatus.text = R.string.readable_for_free.toStringFromRes
            }
            // Coin purchase is checked before coin rental, so a chapter that allows both shows the
            // purchase price.
            ChapterItem.SalesType.coin.check(purchaseType) -> {
                binding.chapterStatus.text = ""
                binding.chapterStatus.setTextStyle(R.style.emoji)
                binding.chapterStatus.setColorRes(R.color.colorPrimary)
                // A discount shows the old price struck through, then a space, then the new price.
                // For example, an original price of 50 and a price of 30 read as 50 (struck)
                // followed by 30.
                if (chapterItem.salesConfig.originalPrice > chapterItem.salesConfig.price) {
                    binding.chapterStatus.add(chapterItem.salesConfig.originalPrice.toString(),TextType.STRIKE_THRU,R.color.colorDarkGray1)
                    binding.chapterStatus.add(" ")
                }
                binding.chapterStatus.add(chapterItem.salesConfig.price.toString())
                binding.chapterStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_coin, 0, 0, 0)
            }
            ChapterItem.SalesType.coin.check(rentType) -> {
                binding.chapterStatus.text = ""
                binding.chapterStatus.setTextStyle(R.style.emoji)
                binding.chapterStatus.setColorRes(R.color.colorPrimary)
                if (chapterItem.salesConfig.originalRentalPrice > chapterItem.salesConfig.rentalPrice) {
                    binding.chapterStatus.add(chapterItem.salesConfig.originalRentalPrice.toString(),TextType.STRIKE_THRU,R.color.colorDarkGray1)
                    binding.chapterStatus.add(" ")
                }
                binding.chapterStatus.add(chapterItem.salesConfig.rentalPrice.toString())
                binding.chapterStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_coin, 0, 0, 0)
                // Only the coin rental case shows the secondary status view.
                binding.chapterStatusSub.setVisible(true)
            }
        }
        // This is false when the content has no last-read chapter id.
        chapterItem.isLastReadChapter = contentItem.activity.lastReadChapterId?.let { it == chapterItem.id }
                ?: false

        binding.data = chapterItem
        // Applying the binding now, instead of on the next frame, keeps a recycled row from
        // briefly showing the previous chapter.
        binding.executePendingBindings()
    }
}
