/*
 * Shows paged ContentItem rows in a RecyclerView, each built from the cell layout as a data-bound
 * RecyclerViewHolder. Items passed to removeItem stay in the paged data. onBindViewHolder
 * collapses their rows instead, and itemRealCount subtracts them from itemTotalCount, which
 * callers must set because the adapter never changes it.
 */
package io.drasavia.ui.main.library.paging

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.library.view.adapter.RecyclerViewHolder
import io.drasavia.model.item.ContentItem

class LibraryAdapter<T : ViewDataBinding>(
    val context: Context,
    @LayoutRes val cell: Int,
    val bindingVariableId: Int? = null,
    val bindingListener: Pair<Int, Any>? = null
) : PagingDataAdapter<ContentItem, RecyclerViewHolder<T>>(diffCallback) {

    private var TYPE_ITEM = 0
    private var realCount = 0
    var itemTotalCount = 0
    private val removeItems: ArrayList<ContentItem> = arrayListOf()

    /**
     * For example, a total of 20 with two hidden items gives 18. An item is counted once, because
     * removeItem skips duplicates.
     */
    val itemRealCount: Int
        get() {
            return itemTotalCount - removeItems.size
        }

    fun setItemRealCount(itemRealCount: Int) {
        realCount = itemRealCount
    }

    companion object {
        /**
         * Both checks use equals, so an item whose fields change counts as a removal plus an
         * insertion, not an in-place update.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ContentItem>() {
            override fun areItemsTheSame(
                oldItem: ContentItem,
                newItem: ContentItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ContentItem,
                newItem: ContentItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    fun removeItem(item: ContentItem) {
        if (!removeItems.contains(item)) removeItems.add(item)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder<T>, position: Int) {
        val item = getItem(position)
        // The hidden row stays in the list, so positions and paging keys are unchanged. The
        // zero-size params make it take no space.
        if (removeItems.contains(item)) {
            holder.binding?.root?.visibility = View.GONE
            holder.binding?.root?.layoutParams = RecyclerView.LayoutParams(0, 0)
            return
        }

        // Holders are recycled, so a row collapsed for a hidden item must be restored here.
        // Otherwise a visible item bound into it would stay invisible.
        holder.binding?.root?.visibility = View.VISIBLE
        holder.binding?.root?.layoutParams =
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        holder.onBindViewHolder(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerViewHolder<T> {
        return object : RecyclerViewHolder<T>(parent, cell, bindingVariableId, bindingListener) {}
    }
}
