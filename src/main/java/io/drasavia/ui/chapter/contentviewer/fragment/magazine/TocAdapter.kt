/*
 * Binds index–entry pairs from MdCustomSheetDialog into table-of-contents rows and diffs each new
 * list with NavigationDiff. A tapped row's Navi is reported through the onLinkSelected function
 * passed in at construction.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.ItemNovelSheetDialogBinding
import io.drasavia.epub.BaseEpubDatas.Navi

class TocAdapter(
    private val onLinkSelected: (Navi) -> Unit
) : ListAdapter<Pair<Int, Navi>, TocAdapter.ViewHolder>(NavigationDiff()) {

    init {
        // Stable ids are off: getItemId uses the position, so an id would follow the row slot,
        // not the entry.
        setHasStableIds(false)
    }

    inner class ViewHolder(val binding: ItemNovelSheetDialogBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Shows the entry's title; the index half of the pair only serves diffing.
         */
        fun bind(item: Pair<Int, Navi>) {
            binding.tocTitle.text = item.second.title
            binding.tocPage.visibility = View.VISIBLE

            binding.naviData = item.second
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TocAdapter.ViewHolder {
        val view = ItemNovelSheetDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    lateinit var onItemClickListener: OnItemClickListener<Navi>

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: TocAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The click listener is set on every bind, so a recycled holder reports the entry it shows
        // now, not one it showed earlier.
        holder.itemView.setOnClickListener { onLinkSelected(item.second) }
    }
}
