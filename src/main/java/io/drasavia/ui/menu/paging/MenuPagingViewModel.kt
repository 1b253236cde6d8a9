/*
 * Exposes two cached paging streams of menu items. Each stream has its own Pager over the same
 * factory: one goes through WrappedFlow, the other through TopBannerFlow with the optional banner.
 * Both are cached in viewModelScope, so collectors share one upstream until the ViewModel is
 * cleared.
 */
package io.drasavia.ui.menu.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import io.drasavia.model.TopBanner

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
class MenuPagingViewModel(initialLoadSize: Int,
                          pagingSourceFactory: () -> ContentPagingSource,
                          topBanner: TopBanner?,) : ViewModel() {
    val pagingData : Flow<PagingData<MenuPagingItem>> = (WrappedFlow(
        Pager(
            PagingConfig(initialLoadSize),
            pagingSourceFactory = pagingSourceFactory
        ).flow
    ) as Flow<PagingData<MenuPagingItem>>).cachedIn(viewModelScope)

    val pagingDataWithBanner : Flow<PagingData<MenuPagingItem>> = (TopBannerFlow(
        Pager(
            PagingConfig(initialLoadSize),
            pagingSourceFactory = pagingSourceFactory
        ).flow,
        topBanner
    ) as Flow<PagingData<MenuPagingItem>>).cachedIn(viewModelScope)
}
