package io.drasavia.ui.menu.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import io.drasavia.model.TopBanner

import kotlinx.coroutines.flow.Flow

class MenuPagingViewModel(pageSize: Int,
                          menuPagingSource: ContentPagingSource,
                          banner: TopBanner,) : ViewModel() {
    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors that return after a
     * configuration change get cached pages instead of a reload.
     */
    val pagingData : Flow<PagingData<Any>> = MenuPagingDataFlow(
        Pager(
            PagingConfig(pageSize),
            pagingSourceFactory = { menuPagingSource }
        ).flow
    ).cachedIn(viewModelScope)

    /**
     * A second Pager produces a separate stream that loads pages on its own, independent of
     * pagingData.
     */
    val pagingDataWithBanner : Flow<PagingData<Any>> = TopBannerPagingDataFlow(
        Pager(
            PagingConfig(pageSize),
            pagingSourceFactory = { menuPagingSource }
        ).flow,
        banner
    ).cachedIn(viewModelScope)
}
