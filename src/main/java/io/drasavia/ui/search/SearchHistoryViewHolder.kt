/*
 * Holds the binding for one search history row in a RecyclerView.
 */
package io.drasavia.ui.search

import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.CellSearchHistoryBinding

class SearchHistoryViewHolder(
    val binding: CellSearchHistoryBinding
) : RecyclerView.ViewHolder(binding.root)
