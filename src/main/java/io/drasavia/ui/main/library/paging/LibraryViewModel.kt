package io.drasavia.ui.main.library.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.drasavia.model.item.ContentItem
import kotlinx.coroutines.flow.Flow

class LibraryViewModel(pageSize: Int, libraryPagingSource: LibraryPagingSource) :
    ViewModel() {

    /**
     * cachedIn keeps loaded pages in viewModelScope, so new collectors reuse them instead of
     * loading again.
     */
    val pagingData: Flow<PagingData<ContentItem>> = Pager(
        config = PagingConfig(
            pageSize = pageSize
        ),
        pagingSourceFactory = { libraryPagingSource }
    ).flow.cachedIn(viewModelScope)
}
