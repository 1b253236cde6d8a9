/*
 * Supplies the rows of a paged menu list, mapping each MenuPagingItem to a view type and a holder.
 * getItemViewType returns 0 for an ImageView whose first banner element has an image URL, 1 for a
 * ContentView, and -1 for placeholders, missing URLs or exceptions. onCreateViewHolder builds a
 * banner holder for both 0 and -1, and for 1 a list or grid cell chosen by isGrid.
 * onBindViewHolder fills a holder only when the holder and item types match.
 */
package io.drasavia.ui.menu.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.CellMenuGridBinding
import io.drasavia.databinding.CellMenuListBinding
import io.drasavia.library.extensions.util
import io.drasavia.library.view.image.FlexibleImageView
import io.drasavia.utils.load
import io.drasavia.utils.openScheme

class MenuPagingAdapter(val isGrid: Boolean) : PagingDataAdapter<MenuPagingItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        try {
            // A null item is a placeholder whose page has not loaded yet.
            val item = getItem(position) ?: return -1
            return when (item) {
                is ImageView -> {
                    val imageUrl = item.topBanner?.elements?.getOrNull(0)?.imageUrl
                    if (imageUrl != null) {
                        0
                    } else {
                        -1
                    }
                }

                is ContentView -> {
                    1
                }
            }
        } catch (e: Exception) {
            return -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            if (holder is MenuImageViewHolder) {
                if (item is ImageView) {
                    item.topBanner?.elements?.getOrNull(0)?.let {
                        // The click that opens the scheme is attached only when the first element
                        // has a urlScheme.
                        holder.imageView.load(it.getImageUrl)
                        it.urlScheme?.let { scheme ->
                            util.safeClick(holder.imageView) {
                                holder.imageView.context.openScheme(scheme)
                            }
                        }
                    }
                }
            } else if (holder is MenuListViewHolder) {
                if (item is ContentView) {
                    item.value.also {
                        // The cell was inflated with no parent, so it gets full width and wrapping
                        // height here.
                        holder.binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        holder.binding.setData(it)
                    }
                }
            } else {
                if (holder is GridViewHolder) {
                    if (item is ContentView) {
                        item.value.also {
                            holder.binding.setData(it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> MenuImageViewHolder(FlexibleImageView(parent.context))

            1 -> {
                // isGrid true picks the CellMenuListBinding cell, while false picks the
                // CellMenuGridBinding cell.
                if (isGrid) MenuListViewHolder(CellMenuListBinding.inflate(inflater))
                else GridViewHolder(CellMenuGridBinding.inflate(inflater))
            }

            else -> {
                // Type -1 also gets a banner holder; binding then fills it only for an ImageView
                // with a first element.
                MenuImageViewHolder(FlexibleImageView(parent.context))
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = MenuItemDiffCallback()
    }
}
