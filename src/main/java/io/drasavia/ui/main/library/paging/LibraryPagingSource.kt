/*
 * Loads library contents page by page from Api.service.getLibrary, with page numbers as keys
 * starting at 0. The callback request is bridged into the suspending load through
 * suspendCancellableCoroutine. Each response passes through dataParsing, and the first page's
 * total element count goes to contentCountListener. A failed request resumes with LoadResult.Error
 * instead of throwing.
 */
package io.drasavia.ui.main.library.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.net.MiscUtils
import io.drasavia.model.ContentsData
import io.drasavia.model.ContentsModel
import io.drasavia.model.item.ContentItem
import io.drasavia.model.item.StatusType
import io.drasavia.network.Api
import io.drasavia.network.send
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LibraryPagingSource(
    var code: String,
    var order: String,
    var filterType: String,
    val contentCountListener: (Int) -> Unit
) : PagingSource<Int, ContentItem>() {

    private var pageInitNo = 0

    var isEditMode = false

    fun dataParsing(data: ContentsData): ContentsData {
        data.contents?.forEach {
            // The last segment of code. If code splits into three segments, sp is 2 and ss is the
            // third. An empty split gives -1, where getOrNull falls back to "".
            val sp = MiscUtils.splitPath(code).size - 1
            val ss = MiscUtils.splitPath(code).getOrNull(sp) ?: ""
            it.uniqueCode = ss
        }
        data.contents?.forEach {
            // Items with the suspend status id get a blank status, and every item takes the
            // current edit mode.
            if (it.status == StatusType.suspend.id) it.status = ""
            it.isEditModeFromLibrary = isEditMode
        }
        data.page.run {
            // For example, currentPageNo 3 with hasNext gives 4. Without hasNext it gives null,
            // which ends appending.
            nextPageNo = if (hasNext) currentPageNo + 1 else null
        }
        return data
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContentItem> {
        try {
            val index = params.key ?: pageInitNo
            val filterType = filterType
            // A non-empty filterType becomes a leading segment, so filter "f" with code "c"
            // requests "f/c".
            val path = if (filterType.isNotEmpty()) "$filterType/$code" else code
            return suspendCancellableCoroutine { continuation ->
                Api.service.getLibrary(path, order, index)
                    .send(complete = { model: ContentsModel ->
                        val parsing = dataParsing(model.data)
                        if (index == pageInitNo) {
                            // The count is reported only when a load starts at page 0, not for
                            // later pages.
                            contentCountListener.invoke(
                                parsing.page.totalElements.toInt()
                            )
                        }
                        // Null contents make an empty page.
                        parsing.contents.orEmpty().toList().let { list ->
                            continuation.resume(
                                LoadResult.Page(
                                    data = list,
                                    prevKey = if (index == pageInitNo) null else index - 1,
                                    nextKey = parsing.page.nextPageNo
                                )
                            )
                        }
                    }, fail = {
                        continuation.resume(LoadResult.Error(Exception("library $path page $index failed")))
                    })
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

    /**
     * The page nearest the anchor item, from its neighbouring keys, as keys are page numbers and
     * the anchor is an item position.
     */
    override fun getRefreshKey(state: PagingState<Int, ContentItem>): Int? {
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            // For example, a page with prevKey 2 gives 3. The first page has no prevKey, so its
            // nextKey 1 gives 0.
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }
}
