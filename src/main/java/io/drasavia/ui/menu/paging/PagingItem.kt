package io.drasavia.ui.menu.paging

import io.drasavia.model.TopBanner
import io.drasavia.model.item.ContentItem

/**
 * One row of MenuViewModel's paged lists: a content item or the top banner header.
 */
sealed class PagingItem {
    data class ContentPagingItem(val content: ContentItem) : PagingItem()

    data class BannerPagingItem(val topBanner: TopBanner?) : PagingItem()
}
