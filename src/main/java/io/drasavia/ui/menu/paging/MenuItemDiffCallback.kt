package io.drasavia.ui.menu.paging

import androidx.recyclerview.widget.DiffUtil

/**
 * Content rows are the same item when they show the same content; the banner row is always the
 * same item as another banner row.
 */
class MenuItemDiffCallback : DiffUtil.ItemCallback<MenuPagingItem>() {
    override fun areItemsTheSame(oldItem: MenuPagingItem, newItem: MenuPagingItem): Boolean =
        when {
            oldItem is ContentView && newItem is ContentView ->
                oldItem.value.id == newItem.value.id && oldItem.value.type == newItem.value.type
            oldItem is ImageView && newItem is ImageView -> true
            else -> false
        }

    override fun areContentsTheSame(oldItem: MenuPagingItem, newItem: MenuPagingItem): Boolean =
        oldItem == newItem
}
