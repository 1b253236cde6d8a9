/*
 * Response callbacks for the paged comment lists. Each receives one CommentModel page and hands
 * its comments to a PageKeyedDataSource callback, with page.commentPagingData as the key for the
 * next load. The non-author initial handlers also report the total element count to their data
 * source first.
 */
package io.drasavia.ui.comment.factory

import androidx.paging.PageKeyedDataSource
import io.drasavia.model.CommentModel

// Response handlers of the comment data sources: the first page reports the total, then every page
// hands its comments and the cursor for the next one to the paged list.

class CommentDataLoadInitialListener(
    private val dataSource: CommentListDataSource,
    private val callback: PageKeyedDataSource.LoadInitialCallback<Any, Any>
) : (CommentModel) -> Unit {
    override fun invoke(page: CommentModel) {
        dataSource.totalItems(page.data.page.totalElements.toInt())
        // The previous key is null, so no page is ever requested before the first one.
        callback.onResult(page.data.comments, null, page.commentPagingData)
    }
}

class CommentDataLoadAfterListener(
    private val callback: PageKeyedDataSource.LoadCallback<Any, Any>
) : (CommentModel) -> Unit {
    override fun invoke(page: CommentModel) {
        // The next key comes from each response, so loading goes on from whatever cursor the
        // server last returned.
        callback.onResult(page.data.comments, page.commentPagingData)
    }
}

class CommentHistoryLoadInitialListener(
    private val dataSource: CommentHistoryDataSource,
    private val callback: PageKeyedDataSource.LoadInitialCallback<Any, Any>
) : (CommentModel) -> Unit {
    override fun invoke(page: CommentModel) {
        dataSource.totalItems(page.data.page.totalElements.toInt())
        callback.onResult(page.data.comments, null, page.commentPagingData)
    }
}

class CommentHistoryLoadInitialAuthorListener(
    private val callback: PageKeyedDataSource.LoadInitialCallback<Any, Any>
) : (CommentModel) -> Unit {
    override fun invoke(page: CommentModel) {
        // Works like the history initial handler but reports no total.
        callback.onResult(page.data.comments, null, page.commentPagingData)
    }
}

class CommentHistoryLoadAfterListener(
    private val callback: PageKeyedDataSource.LoadCallback<Any, Any>
) : (CommentModel) -> Unit {
    override fun invoke(page: CommentModel) {
        callback.onResult(page.data.comments, page.commentPagingData)
    }
}

class CommentHistoryLoadAfterAuthorListener(
    private val callback: PageKeyedDataSource.LoadCallback<Any, Any>
) : (CommentModel) -> Unit {
    override fun invoke(page: CommentModel) {
        callback.onResult(page.data.comments, page.commentPagingData)
    }
}
