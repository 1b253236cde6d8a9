/*
 * Binds one ContentItem into the list cell layout. On every bind it resets the root to full parent
 * width and content height, whatever params the root had before.
 */
package io.drasavia.ui.main.library.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.CellLibraryListBinding
import io.drasavia.model.item.ContentItem

class LibraryListViewHolder(
    private val binding: CellLibraryListBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: ContentItem) {
        binding.root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.data = data
    }
}
