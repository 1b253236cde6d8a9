package io.drasavia.ui.menu.paging

import io.drasavia.model.item.ContentItem

/**
 * The row for one loaded item: a content item becomes its ContentView; rows that are already
 * MenuPagingItems pass through unchanged.
 */
fun pagingDataMapper(): suspend (Any) -> Any = { item -> item.pagingDataWithTopBannerTransform() }

/**
 * The same mapping for the list that carries the top banner header.
 */
fun Any.pagingDataWithTopBannerTransform(): Any = if (this is ContentItem) ContentView(this) else this
