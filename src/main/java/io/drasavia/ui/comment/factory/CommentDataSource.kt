/*
 * Loads a content item's comments page by page, forward only, for the Paging library. loadInitial
 * requests the first page with cursor "0" and reports the total count through totalItemsCallback.
 * Each response supplies the CommentPagingData key that loadAfter uses for the next request.
 */
package io.drasavia.ui.comment.factory

import androidx.paging.PageKeyedDataSource
import io.drasavia.model.CommentPagingData
import io.drasavia.model.CommentsItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.ContentPreference
import io.drasavia.ui.comment.CommentSortType

/**
 * PageKeyedDataSource<CommentPagingData, CommentsItem>
 * Key: paging data holding the last comment id (recent sort) or page number (other sorts)
 */
class CommentDataSource(
    var contentId: Int,
    var pageSize: Int,
    var contentType: String,
    private val totalItemsCallback: (totalItems: Int) -> Unit
) : PageKeyedDataSource<CommentPagingData, CommentsItem>() {

    /**
     * Read once when the source is created; later preference changes apply only if this is
     * reassigned or a new source is built.
     */
    var sortCode = ContentPreference.currentSortCode

    override fun loadAfter(
        params: LoadParams<CommentPagingData>,
        callback: LoadCallback<CommentPagingData, CommentsItem>
    ) {
        // When hasNext is false the callback is never called, so no further pages are requested.
        if (params.key.hasNext) {
            // Recent sort pages by cursor and sends the last comment id, while other sorts send
            // the page number, so likes at page 2 sends "2".
            Api.service.getCommentList(
                contentType, contentId, pageSize, sortCode,
                if (sortCode == CommentSortType.recent.name) params.key.lastRespondedCommentId else params.key.lastRespondedPageNumber.toString()
            ).send(
                complete = { response ->
                    callback.onResult(response.data.comments, response.commentPagingData)
                }
            )
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<CommentPagingData>,
        callback: LoadInitialCallback<CommentPagingData, CommentsItem>
    ) {
        // The null previous key tells the Paging library there is nothing before the first page,
        // so loadBefore stays empty.
        Api.service.getCommentList(contentType, contentId, pageSize, sortCode, "0").send(
            complete = { response ->
                totalItemsCallback.invoke(response.data.page.totalElements.toInt())
                callback.onResult(response.data.comments, null, response.commentPagingData)
            }
        )
    }

    override fun loadBefore(
        params: LoadParams<CommentPagingData>,
        callback: LoadCallback<CommentPagingData, CommentsItem>
    ) {
    }
}
