/*
 * Wraps one ContentItem as a row given view type 1.
 */
package io.drasavia.ui.menu.paging

import io.drasavia.model.item.ContentItem

data class ContentView(
    val value: ContentItem,
) : MenuPagingItem()
