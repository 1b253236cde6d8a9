/*
 * Pages the comments of one content item through a single endpoint. Before each request, it
 * chooses a cursor type based on the sort code captured when the source was constructed.
 */
package io.drasavia.ui.comment.factory

import androidx.paging.PageKeyedDataSource
import io.drasavia.model.CommentPagingData
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.ContentPreference

class CommentListDataSource(
    private val contentType: String,
    private val contentId: Int,
    private val pageSize: Int,
    val totalItems: (Int) -> Unit
) : PageKeyedDataSource<Any, Any>() {

    /**
     * Read once at construction, so a changed sort preference takes effect only through a new
     * source, produced by the factory.
     */
    private val sortCode: String = ContentPreference.currentSortCode

    override fun loadInitial(
        params: LoadInitialParams<Any>,
        callback: LoadInitialCallback<Any, Any>
    ) {
        // The first page always starts from cursor "0".
        Api.service.getCommentList(contentType, contentId, pageSize, sortCode, "0").send(
            CommentDataLoadInitialListener(this, callback)
        )
    }

    override fun loadAfter(
        params: LoadParams<Any>,
        callback: LoadCallback<Any, Any>
    ) {
        val pagingData = params.key as CommentPagingData
        if (pagingData.hasNext) {
            // The "recent" sort pages by the last comment id; any other code pages by number. For
            // example, lastRespondedPageNumber 3 sends "3".
            val after =
                if (sortCode == "recent") pagingData.lastRespondedCommentId else pagingData.lastRespondedPageNumber.toString()
            Api.service.getCommentList(contentType, contentId, pageSize, sortCode, after).send(
                CommentDataLoadAfterListener(callback)
            )
        }
    }

    /**
     * Only forward paging is supported.
     */
    override fun loadBefore(
        params: LoadParams<Any>,
        callback: LoadCallback<Any, Any>
    ) {
        // Do nothing
    }

}
