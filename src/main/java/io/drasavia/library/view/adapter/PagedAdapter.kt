/*
 * Feeds a paged list into RecyclerViewHolder rows built from one layout. PagedListAdapter diffs
 * successive lists with EqualsDiff, and onBindViewHolder hands each item to the holder; the item
 * may be null for a placeholder.
 */
package io.drasavia.library.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

/**
 * Paged list adapter over one data-binding layout; each item is bound into [variableId].
 */
@Suppress("DEPRECATION")
open class PagedAdapter<B : ViewDataBinding, T : Any>(
    val context: Context,
    @LayoutRes val layout: Int,
    val variableId: Int? = null
) : PagedListAdapter<T, RecyclerViewHolder<B>>(EqualsDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<B> =
        RecyclerViewHolder(parent, layout, variableId)

    override fun onBindViewHolder(holder: RecyclerViewHolder<B>, position: Int) {
        holder.onBindViewHolder(getItem(position))
    }

    /**
     * Uses equals for both identity and content, so an item whose data changed counts as removed
     * and inserted rather than updated in place.
     */
    private class EqualsDiff<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
