/*
 * Turns menu content into paged lists for the UI. Two independent Pagers share one page size and
 * source factory, wrap each ContentItem as a PagingItem, and cache their results in
 * viewModelScope.
 */
package io.drasavia.ui.menu.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import io.drasavia.model.TopBanner
import io.drasavia.model.item.ContentItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The banner may be null; it is still wrapped and placed as a header.
 */
class MenuViewModel(
    pageSize: Int,
    menuPagingSourceFactory: () -> MenuPagingSource,
    banner : TopBanner?
) :
    ViewModel() {

    /**
     * A factory is needed because Paging asks for a fresh source after each invalidation; loading
     * starts from a null key.
     */
    val pagingData : Flow<PagingData<PagingItem>> = Pager(
        config = PagingConfig(pageSize = pageSize),
        initialKey = null,
        pagingSourceFactory = menuPagingSourceFactory
    ).flow.map { pagingData ->
        pagingData.map<ContentItem, PagingItem> { content -> PagingItem.ContentPagingItem(content) }
    }.cachedIn(viewModelScope)

    /**
     * A separate Pager means separate sources and page loads; the header is re-added on each
     * emitted PagingData.
     */
    val pagingDataWithTopBanner : Flow<PagingData<PagingItem>> = Pager(
        config = PagingConfig(pageSize = pageSize),
        initialKey = null,
        pagingSourceFactory = menuPagingSourceFactory
    ).flow.map { pagingData ->
        pagingData.map<ContentItem, PagingItem> { content -> PagingItem.ContentPagingItem(content) }
            // the top banner is shown as the list's header
            .insertHeaderItem(
                item = PagingItem.BannerPagingItem(banner)
            )
    }.cachedIn(viewModelScope)
}
