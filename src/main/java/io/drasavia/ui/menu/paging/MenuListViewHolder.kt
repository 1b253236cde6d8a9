package io.drasavia.ui.menu.paging

import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.CellMenuListBinding

/**
 * Holds the list cell binding. It is built for view type 1 when isGrid is true.
 */
class MenuListViewHolder(val binding: CellMenuListBinding) : RecyclerView.ViewHolder(binding.root)
