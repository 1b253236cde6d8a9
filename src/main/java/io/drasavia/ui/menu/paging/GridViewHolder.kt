/*
 * Holds the grid cell binding for content rows.
 */
package io.drasavia.ui.menu.paging

import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.CellMenuGridBinding

class GridViewHolder(val binding: CellMenuGridBinding) : RecyclerView.ViewHolder(binding.root)
