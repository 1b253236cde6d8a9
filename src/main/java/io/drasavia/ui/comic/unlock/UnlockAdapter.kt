/*
 * Shows a list of chapters in a RecyclerView, with one cell_unlocked_list cell per chapter.
 * addListItem swaps in the whole list and redraws every row. onCreateViewHolder inflates the cell
 * through data binding. onBindViewHolder sizes the image box by chapter type, then hands the
 * chapter to UnlockListItem.setContent for everything else.
 */
package io.drasavia.ui.comic.unlock

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.CellUnlockedListBinding
import io.drasavia.library.extensions.util
import io.drasavia.model.item.ChapterItem

class UnlockAdapter(val context: Context) : RecyclerView.Adapter<UnlockListItem>() {

    /**
     * Null until addListItem runs, so getItemCount reports 0 and nothing is bound.
     */
    private var listData: List<ChapterItem>? = null

    init {
        // Set in init because RecyclerView rejects this change once an observer is registered.
        setHasStableIds(true)
    }

    internal fun addListItem(data: List<ChapterItem>) {
        listData = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listData?.size ?: 0
    }

    override fun onBindViewHolder(holder: UnlockListItem, position: Int) {
        val model = listData?.get(position)

        model?.apply {
            holder.binding.unlockedCellImageview.apply {
                this.layoutParams = this.layoutParams.apply {
                    // Magazine chapters get a 40 by 56 box and others a 94 by 70 box, each value
                    // passed through util.getToPx.
                    if (isMagazine) {
                        width = util.getToPx(40)
                        height = util.getToPx(56)
                    } else {
                        width = util.getToPx(94)
                        height = util.getToPx(70)
                    }
                }
            }

            holder.setContent(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockListItem {
        val binding = DataBindingUtil.inflate<CellUnlockedListBinding>(
            LayoutInflater.from(context),
            R.layout.cell_unlocked_list,
            parent,
            false
        )
        return UnlockListItem(binding)
    }

    override fun getItemId(position: Int): Long {
        // The id is the position, so an id stays with a chapter only while the list order is
        // unchanged.
        return position.toLong()
    }
}
