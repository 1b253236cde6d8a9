/*
 * Shows contents entries as a list of rows, each row a nesting level paired with a link.
 * onBindViewHolder fills in the row's title and indentation and wires the row's click to the
 * constructor callback. NavigationDiff decides which rows changed when a new list is submitted.
 */
package org.readium.r2.navigator.epub

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.ItemNovelSheetDialogBinding
import io.drasavia.library.extensions.util
import org.readium.r2.navigator.extensions.outlineTitle
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator

internal class NavigationAdapter(
    private val onLinkSelected: (Link) -> Unit,
) : ListAdapter<Pair<Int, Link>, NavigationAdapter.ViewHolder>(NavigationDiff()) {
    private var onItemClickListener: OnItemClickListener<Locator>? = null

    init {
        // Ids come from getItemId, which returns the row position, so an id follows the position
        // rather than the entry.
        setHasStableIds(true)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<Locator>) {
        this.onItemClickListener = onItemClickListener
    }

    inner class ViewHolder(val binding: ItemNovelSheetDialogBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Pair<Int, Link>) {
            util.trace("### item.second.outlineTitle : ${item.second.outlineTitle}")
            binding.tocTitle.text = item.second.outlineTitle
            // Indent 50px per nesting level
            val layoutParams = ConstraintLayout.LayoutParams(item.first * 50, ViewGroup.LayoutParams.MATCH_PARENT)
            // Only the indentation width varies with depth: level 0 gives width 0 and level 2
            // gives 100.
            binding.indentation.layoutParams = layoutParams
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The click handler is replaced on every bind, so it always passes on the entry now shown
        // in this row.
        holder.itemView.setOnClickListener { onLinkSelected(item.second) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val dataBinding = ItemNovelSheetDialogBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(dataBinding)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
