/*
 * Loads pages of ContentItem from a list endpoint for Paging, turning the callback-based
 * sendWithMessage request into a suspend load through suspendCancellableCoroutine. Keys are page
 * numbers starting at 0. Each response is adjusted according to listUiType before it is returned
 * as a LoadResult.Page. The total element count goes to contentCountListener on the first page, or
 * 0 if that page fails.
 */
package io.drasavia.ui.menu.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.drasavia.model.item.ContentItem
import io.drasavia.model.item.StatusType
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class MenuPagingSource(val listUiType: String, val apiPath : String, val pageSize: Int, val contentCountListener: (Int) -> Unit) : PagingSource<Int, ContentItem>() {

    /**
     * The page nearest the anchor item, from its neighbouring keys, as keys are page numbers and
     * the anchor is an item position.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentItem>): Int? {
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            // A page with prevKey 2 gives 3; the first page has no prevKey, so nextKey 1 gives 0.
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {

        return try {
            // This inner return leaves load directly with whatever the success or failure callback
            // passes to resume.
            return suspendCancellableCoroutine { cont ->
                val page = params.key ?: 0
                val api = Api.service.getListContentModel(apiPath, page, pageSize)
                api.sendWithMessage({
                    it.data.apply {
                        // Every list type except daily clears the status of suspended items.
                        if (listUiType != "daily") {
                            contents?.forEach { content ->
                                if (content.status != null && StatusType.suspend.id == content.status)
                                    content.status = ""
                            }
                        }
                        when (listUiType) {
                            "ranking" -> {
                                // Ranks continue across pages: with pageSize 20 and currentPageNo
                                // 2 the offset is 40, so the first item gets rank "41".
                                val offset = this.page.pageSize * this.page.currentPageNo
                                contents?.forEachIndexed { index, contentItem ->
                                    contentItem.isRanking = true
                                    contentItem.rankingValue = (offset + index + 1).toString()
                                }
                                // Ranking is treated as a single page with no next, so the
                                // nextPageNo step below gives null and paging stops.
                                this.page.totalPages = 1
                                this.page.currentPageNo = 0
                                this.page.hasNext = false
                            }

                            "completed" -> {
                                // Only items whose status is "completed" have it cleared.
                                contents?.filter {
                                    it.status == "completed"
                                }?.forEach {
                                    it.status = ""
                                }
                            }
                        }

                        // The next key comes from the server's current page number, not from
                        // params.key.
                        this.page.nextPageNo = if (this.page.hasNext) this.page.currentPageNo + 1 else null
                        // 최초 로드에서만
                        if (page == 0) {
                            contentCountListener(this.page.totalElements.toInt())
                        }
                        // Null contents make an empty page.
                        contents.orEmpty().let { contents ->
                            cont.resume(
                                LoadResult.Page(
                                    data = contents.toList(),
                                    prevKey = if (page == 0) null else page - 1,
                                    nextKey = this.page.nextPageNo
                                )
                            )
                        }
                    }
                }, { url, code, message ->
                    if (page == 0) {
                        // A failed first load reports a count of 0.
                        contentCountListener(0)
                    }
                    cont.resume(LoadResult.Error(Exception("$url $code $message")))
                })
            }
        } catch (e: Exception) {
            // Any failure is returned as LoadResult.Error.
            return LoadResult.Error(e)
        }
    }
}
