/*
 * Binds one chapter row: its status label, its checkbox and whether the row can be clicked.
 * setContent first resets the status view, since holders are reused, then shows free, unlocked or
 * a price. enableUnlocked then decides whether the row can be selected. Check changes are
 * announced through EventReceiver under EVENT_TYPE_CHANGE_UNLOCK_CHECK, and the companion exposes
 * the same dispatch as a static call.
 */
package io.drasavia.ui.comic.unlock

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.CellUnlockedListBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.TextType
import io.drasavia.library.extensions.add
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setTextStyle
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.util
import io.drasavia.model.item.ChapterItem

class UnlockListItem(var binding: CellUnlockedListBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setContent(chapterItem: ChapterItem) {
        val context = binding.root

        // Reset the style and drawable so a reused holder does not keep the previous row's price
        // look.
        with(binding.unlockedCellStatus) {
            setTextStyle(R.style.Text_9_746F6F)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        when {
            // Free is tested first, so a chapter that is both free and unlocked shows the free
            // label.
            chapterItem.salesConfig.free -> binding.unlockedCellStatus.text =
                getToStringFromRes(R.string.module_common_free)
            chapterItem.activity.unlocked -> binding.unlockedCellStatus.text =
                getToStringFromRes(R.string.subscription_bookshelf_unlocked)
            else -> {
                with(binding.unlockedCellStatus) {
                    // Cleared because the add calls below build the text piece by piece.
                    text = ""
                    setTextStyle(R.style.Text_10_333333)
                    setColorRes(R.color.grey_color_1)
                }
                when {
                    // For example, originalPrice 120 and price 100 give a struck-through "120", a
                    // space, then "100"; with equal prices only "100" shows.
                    chapterItem.salesConfig.originalPrice > chapterItem.salesConfig.price -> {
                        binding.unlockedCellStatus.add(chapterItem.salesConfig.originalPrice.toString(),
                            TextType.STRIKE_THRU, R.color.grey_color_2)
                        binding.unlockedCellStatus.add(" ")
                    }
                }
                binding.unlockedCellStatus.add(chapterItem.salesConfig.price.toString())
                with(binding.unlockedCellStatus) {
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.mypage__list__cell__point, 0, 0, 0)
                }
            }
        }

        with(binding.unlockedCellCheckbox) {
            setVisible(chapterItem.enableUnlocked)
        }
        with(context) {
            isClickable = chapterItem.enableUnlocked
            isEnabled = chapterItem.enableUnlocked
        }

        if (chapterItem.enableUnlocked) {
            // The listener is attached before isChecked is restored, so restoring a different
            // state on a reused checkbox also dispatches the event.
            binding.unlockedCellCheckbox.setOnCheckedChangeListener { _, _ ->
                EventReceiver.dispatcherEvent(context, EVENT_TYPE_CHANGE_UNLOCK_CHECK)
            }
            binding.unlockedCellCheckbox.isChecked = chapterItem.check
            // A row click flips the model and the checkbox, and the checkbox change then fires the
            // listener above.
            util.click(context) {
                // toggle the check state and mirror it on the checkbox
                chapterItem.check = !binding.unlockedCellCheckbox.isChecked
                binding.unlockedCellCheckbox.isChecked = chapterItem.check
            }
        } else {
            // Rows that cannot be unlocked are always left unselected in the model.
            chapterItem.check = false
        }

        binding.data = chapterItem
    }

    companion object {

        val EVENT_TYPE_CHANGE_UNLOCK_CHECK = "changeUnlockCheck"

        /**
         * A row's checkbox changed: tells the unlock-all mode to recount the selection.
         */
        @JvmStatic
        fun dispatchUnlockCheckChanged(row: View, button: CompoundButton?, isChecked: Boolean) {
            // button and isChecked are ignored, and only the row is passed as the event source.
            EventReceiver.dispatcherEvent(row, EVENT_TYPE_CHANGE_UNLOCK_CHECK)
        }
    }
}
