/*
 * Shows each search-history keyword in its own data-bound cell, in the order of the given list.
 * Each bound cell gets the keyword at its position and the same shared HistoryListenerImpl, so
 * every cell reports to one listener. The adapter has a single view type, and its item count is
 * simply the list size.
 */
package io.drasavia.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.CellSearchHistoryBinding

class SearchHistoryAdapter(
    private val context: Context,
    private val list: List<String>,
    private val historyListener: HistoryListenerImpl
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Inflates the history cell layout and wraps it in a view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<CellSearchHistoryBinding>(
            LayoutInflater.from(context), R.layout.cell_search_history, parent, false
        )
        return SearchHistoryViewHolder(binding)
    }

    // Involves populating data into the item through holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates SearchHistoryViewHolder, so this check passes for every
        // holder this adapter makes.
        if (holder is SearchHistoryViewHolder) {
            // The position indexes the list directly, so it must stay below list.size, which
            // getItemCount reports.
            holder.binding.data = list[position]
            holder.binding.listener = historyListener
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
