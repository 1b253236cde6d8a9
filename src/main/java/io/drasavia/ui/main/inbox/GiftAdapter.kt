/*
 * Shows the inbox gift list in a RecyclerView, with an optional header row above it that counts
 * unreceived gifts with less than 86400 on expireRemained. visibleHeader decides whether that
 * header exists, and getItemCount, getItemViewType and onBindViewHolder all use it, so every gift
 * row shifts down by one while the header is shown. Gift rows are styled by their item kind and
 * the matching GiftItemSet, then get the gift and the click listener as data-binding variables.
 * The header is a plain TextView that shows the count in red between two black pieces of a
 * formatted string.
 */
package io.drasavia.ui.main.inbox

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView

import io.drasavia.R
import io.drasavia.databinding.CellInboxGiftBinding
import io.drasavia.library.extensions.add
import io.drasavia.library.extensions.destroy
import io.drasavia.library.extensions.getVisible
import io.drasavia.library.extensions.isNotEmptyFunc
import io.drasavia.library.extensions.setBackgroundDrawable
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.toColorFromRes
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.GiftItem
import io.drasavia.utils.load

class GiftAdapter(val context: Context, var gifts: ObservableArrayList<GiftItem>, val clickListener: GiftFragment.OnActiveListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_ITEM = 1
    /**
     * Only position 0 can be TYPE_HEADER; onCreateViewHolder builds a gift row for every other
     * view type.
     */
    private var TYPE_HEADER = 0

    override fun getItemCount(): Int {
        // Example: three gifts, one unreceived with expireRemained 3600, gives 3 + 1 = 4 rows.
        return gifts.size + if (visibleHeader()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return when {
                visibleHeader() -> TYPE_HEADER
                else -> TYPE_ITEM
            }
        }

        return TYPE_ITEM
    }

    // The header is shown while any unreceived gift expires within 24 hours
    fun visibleHeader() = gifts.isNotEmpty() && gifts.filter {
        // The check is strict, so a gift with exactly 86400 remaining does not count, and a
        // received gift never counts.
        it.expireRemained < 24 * 60 * 60 && !it.received
    }.isNotEmpty()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHeaderHolder) {
            var count = 0

            gifts.let {
                // Uses the same test as visibleHeader, so whenever a header row is bound the count
                // is above zero.
                if (gifts.isNotEmpty()) count = gifts.filter { it.expireRemained < 24 * 60 * 60 && !it.received }.size
            }
            holder.setContent(count)
        } else if (holder is ItemGiftHolder) {
            val binding = holder.binding
            // Takes one off the position when the header is shown; getOrNull gives null for an
            // index out of range, and then nothing is bound.
            val item = gifts.getOrNull(position - if (visibleHeader()) 1 else 0)

            item?.run gift@{
                var giftItemSet: GiftItemSet? = null

                // An unknown kind returns from onBindViewHolder, because run is inline, so the
                // holder is neither styled nor given data.
                when (this.item) {
                    "coin", "ticket", "ad_ticket" -> {
                        binding.cellInboxGiftDate.setVisible(received.not())
                        binding.cellInboxGiftActive.setVisible(received.not())
                        binding.cellInboxGiftBg.isClickable = received.not()

                        // Both branches set alpha and elevation because holders are recycled and
                        // would otherwise keep the look of the gift bound before.
                        if (received) {
                            binding.cellInboxGiftLayout.alpha = 0.4f
                            binding.cellInboxGiftLayout.strokeWidth =  1.toPx
                            binding.cellInboxGiftLayout.cardElevation = 0f
                        } else {
                            binding.cellInboxGiftLayout.alpha = 1.0f
                            binding.cellInboxGiftLayout.strokeWidth =  1.toPx
                            binding.cellInboxGiftLayout.cardElevation = 4.toPx.toFloat()
                            binding.cellInboxGiftBg.alpha = 1f
                            binding.cellInboxGiftActive.setBackgroundDrawable(R.color.cc_bg_red, radius = 100f, colorRes = intArrayOf(R.color.cc_free_color_3f61c7, R.color.cc_gift_bg))
                        }

                        giftItemSet = GiftItemSet.findBy(this.item)
                    }
                    "chapter_unlock_discount", "chapter_free_for_now", "chapter_unlock_coinback" -> {
                        // For these chapter kinds the date and active button are always shown and
                        // clickable, whatever received says.
                        binding.cellInboxGiftDate.setVisible(true)
                        binding.cellInboxGiftActive.setVisible(true)
                        binding.cellInboxGiftBg.isClickable = true
                        binding.cellInboxGiftLayout.alpha = 1.0f
                        binding.cellInboxGiftLayout.cardElevation = 4.toPx.toFloat()
                        binding.cellInboxGiftBg.alpha = 1f
                        binding.cellInboxGiftActive.setBackgroundDrawable(android.R.color.transparent, R.color.cc_bg_red, 1, radius = 100f)
                        giftItemSet = GiftItemSet.findBy(this.item)
                    }
                    else -> return
                }

                // A null GiftItemSet skips all styling, but the gift and the listener are still
                // bound below.
                giftItemSet?.run {
                    // The title stays hidden unless the gift's title is non-empty.
                    binding.cellInboxGiftTitle.setVisible(false)
                    this@gift.title.isNotEmptyFunc {
                        binding.cellInboxGiftTitle.text = it
                        binding.cellInboxGiftTitle.setVisible(true)

                        titleIcon?.run {
                            // Two leading spaces are put before the title, and then the titleIcon
                            // is added at index 0.
                            binding.cellInboxGiftTitle.text = "  $it"
                            binding.cellInboxGiftTitle.add(context, this, 0, 20.toPx)
                        }
                    }

                    // Exactly one of the two image views is visible: the tinted main icon in its
                    // coloured card, or the thumbnail.
                    binding.cellInboxGiftImageBg.setVisible(isMainIcon)
                    binding.cellInboxGiftThumbnail.setVisible(isMainIcon.not())

                    this@gift.imageUrl?.run {
                        if (isMainIcon) {
                            // A failure while tinting is only printed, so the image still loads
                            // and the card colour is still set.
                            try {
                                mainIconTint?.run {
                                    binding.cellInboxGiftImage.setColorRes(mainIconTint)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            binding.cellInboxGiftImage.load(this)
                            binding.cellInboxGiftImageBg.setCardBackgroundColor(mainIconBg.toColorFromRes)
                        } else {
                            binding.cellInboxGiftThumbnail.imageView.load(this)
                        }
                    }

                    // Cleared first, so activeStyle text from a recycled row does not stay on the
                    // button.
                    binding.cellInboxGiftActive.text = ""
                    activeStyle?.run {
                        binding.cellInboxGiftActive.add(first.toStringFromRes, null, second)
                    }
                }

                binding.data = this
                binding.listener = clickListener
                // Applies the bindings at once, so the row is correct before it is drawn.
                binding.executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            // The header has no layout file; its text and padding are set in setContent.
            val textview = TextView(context)
            ItemHeaderHolder(textview)
        } else {
            val binding = DataBindingUtil.inflate<CellInboxGiftBinding>(LayoutInflater.from(context), R.layout.cell_inbox_gift, parent, false)
            ItemGiftHolder(binding)
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so while the header is shown it has id 0 and the first gift has id
        // 1.
        return position.toLong()
    }

    inner class ItemGiftHolder(val binding: CellInboxGiftBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ItemHeaderHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {

        fun onDestroy() {
            textView.destroy()
        }
        @SuppressLint("StringFormatInvalid")
        fun setContent(count: Int = 0) {
            // A count of 0 hides the header, and the text is reset before the pieces below are
            // added.
            textView.setVisible(count > 0)
            textView.text = ""


            textView.run {
                if (getVisible()) {
                    // The string is formatted with the number 9999999999 and then split on it, so
                    // the real count can be put in its place in red. Example: "Expiring 9999999999
                    // soon" gives "Expiring " before and " soon" after.
                    val text = context.getString(io.drasavia.R.string.gift_alert_0, 9999999999)
                    val preText = text.split(9999999999.toString()).getOrNull(0) ?: ""
                    val postText = text.split(9999999999.toString()).getOrNull(1) ?: ""
                    add(preText, null, R.color.cc_black, 12)
                    add(count.toString(), null, R.color.cc_bg_red, 12)
                    add(postText, null, R.color.cc_black, 12)

                    // Padding is 24dp left and right and 10dp top and bottom, and is set only
                    // while the header is visible.
                    setPadding(24.toPx, 10.toPx, 24.toPx,10.toPx)
                }
            }
        }
    }
}
