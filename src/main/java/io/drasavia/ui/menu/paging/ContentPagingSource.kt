package io.drasavia.ui.menu.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import kotlinx.coroutines.suspendCancellableCoroutine

class ContentPagingSource(
    private val listUiType: String,
    private val apiPath: String,
    private val pageSize: Int,
    private val contentCountListener: (Int) -> Unit
) : PagingSource<Int, MenuPagingItem>() {
    /**
     * Returns the anchor position, which load then uses as the page index. It is null before
     * anything has loaded, and load falls back to 0.
     */
    override fun getRefreshKey(state: PagingState<Int, MenuPagingItem>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MenuPagingItem> {
        return try {
            // The first load has no key, so paging starts at page index 0.
            val position = params.key ?: 0
            // Suspends until a callback resumes the continuation passed to loadSuccessCallback.
            suspendCancellableCoroutine {
                sendWithMessage(
                    Api.service.getListContentModel(
                        apiPath = apiPath,
                        pageIndex = position,
                        pageSize = pageSize
                    ),
                    loadSuccessCallback(
                        position,
                        it
                    ),
                    loadFailureCallback(
                        position
                    )
                )
            }
        } catch (e: Exception) {
            // An exception thrown while the request starts becomes a load error for the pager
            // instead of propagating.
            LoadResult.Error(e)
        }
    }
}
