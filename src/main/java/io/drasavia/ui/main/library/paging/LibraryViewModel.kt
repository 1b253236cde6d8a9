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

    private var firstSource: LibraryPagingSource? = libraryPagingSource

    /**
     * cachedIn keeps loaded pages in viewModelScope, so new collectors reuse them instead of
     * loading again.
     */
    val pagingData: Flow<PagingData<ContentItem>> = Pager(
        config = PagingConfig(
            pageSize = pageSize
        ),
        // The given source serves the first load. A source cannot load twice, so each refresh
        // gets a new one with the same settings.
        pagingSourceFactory = {
            firstSource?.also { firstSource = null } ?: with(libraryPagingSource) {
                LibraryPagingSource(code, order, filterType, contentCountListener).also { it.isEditMode = isEditMode }
            }
        }
    ).flow.cachedIn(viewModelScope)
}
