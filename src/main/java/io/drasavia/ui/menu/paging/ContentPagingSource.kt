package io.drasavia.ui.menu.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.drasavia.model.ContentsModel
import io.drasavia.model.item.StatusType
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ContentPagingSource(
    private val listUiType: String,
    private val apiPath: String,
    private val pageSize: Int,
    private val contentCountListener: (Int) -> Unit
) : PagingSource<Int, MenuPagingItem>() {
    /**
     * Returns the page index of the page closest to the anchor position, taken from its
     * neighbouring keys. It is null before anything has loaded, and load falls back to 0.
     */
    override fun getRefreshKey(state: PagingState<Int, MenuPagingItem>): Int? {
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MenuPagingItem> {
        return try {
            // The first load has no key, so paging starts at page index 0.
            val position = params.key ?: 0
            // Suspends until a callback resumes the continuation passed to loadSuccessCallback.
            suspendCancellableCoroutine<LoadResult<Int, MenuPagingItem>> {
                sendWithMessage(
                    Api.service.getListContentModel(
                        apiPath,
                        position,
                        pageSize
                    ),
                    loadSuccessCallback(
                        position,
                        it
                    ),
                    { url, code, message ->
                        loadFailureCallback(position)(url, code, message)
                        it.resume(LoadResult.Error(Exception("$url $code $message")))
                    }
                )
            }
        } catch (e: Exception) {
            // An exception thrown while the request starts becomes a load error for the pager
            // instead of propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * Turns one page of contents into content rows and resumes the load with it. Every list but
     * "daily" drops the suspend status; a ranking list is numbered and kept to one page; the total
     * count goes to contentCountListener on the first page only.
     */
    private fun loadSuccessCallback(
        position: Int,
        cont: CancellableContinuation<LoadResult<Int, MenuPagingItem>>
    ): (ContentsModel) -> Unit = { model ->
        model.data.apply {
            if (listUiType != "daily") {
                contents?.forEach { content ->
                    if (content.status != null && StatusType.suspend.id == content.status)
                        content.status = ""
                }
            }
            when (listUiType) {
                "ranking" -> {
                    val offset = page.pageSize * page.currentPageNo
                    contents?.forEachIndexed { index, contentItem ->
                        contentItem.isRanking = true
                        contentItem.rankingValue = (offset + index + 1).toString()
                    }
                    page.totalPages = 1
                    page.currentPageNo = 0
                    page.hasNext = false
                }

                "completed" -> {
                    contents?.filter { it.status == "completed" }?.forEach { it.status = "" }
                }
            }
            page.nextPageNo = if (page.hasNext) page.currentPageNo + 1 else null
            if (position == 0) {
                contentCountListener(page.totalElements.toInt())
            }
            cont.resume(
                LoadResult.Page(
                    data = contents.orEmpty().map { ContentView(it) },
                    prevKey = if (position == 0) null else position - 1,
                    nextKey = page.nextPageNo
                )
            )
        }
    }

    /**
     * A failed first page reports a count of zero.
     */
    private fun loadFailureCallback(position: Int): (String, Int, String) -> Unit = { _, _, _ ->
        if (position == 0) {
            contentCountListener(0)
        }
    }
}
