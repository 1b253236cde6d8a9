/*
 * Pages comment history, using the key CommentPagingData to move forward only. If authorId is
 * non-empty, it calls the author-specific history endpoint; if it is null or empty, it calls the
 * general one. Each request is sent with a listener object that holds the paging callback. Only
 * the general initial listener also receives this data source.
 */
package io.drasavia.ui.comment.factory

import androidx.paging.PageKeyedDataSource
import io.drasavia.model.CommentPagingData
import io.drasavia.network.Api
import io.drasavia.network.send

class CommentHistoryDataSource(
    private val authorId: String?,
    val totalItems: (Int) -> Unit
) : PageKeyedDataSource<Any, Any>() {

    override fun loadInitial(
        params: LoadInitialParams<Any>,
        callback: LoadInitialCallback<Any, Any>
    ) {
        // A null authorId and an empty one both fall through to the general history list.
        authorId?.let {
            if (authorId.isNotEmpty()) {
                Api.service.getCommentAuthorHistoryList(authorId).send(
                    CommentHistoryLoadInitialAuthorListener(callback)
                )
            } else Api.service.getCommentHistoryList().send(
                CommentHistoryLoadInitialListener(this, callback)
            )
        } ?: Api.service.getCommentHistoryList().send(
            CommentHistoryLoadInitialListener(this, callback)
        )
    }

    override fun loadAfter(params: LoadParams<Any>, callback: LoadCallback<Any, Any>) {
        // Keys must be CommentPagingData; any other key type throws ClassCastException here.
        val pagingData = params.key as CommentPagingData
        // When hasNext is false, no request is made and the callback is never invoked, so paging
        // simply stops.
        if (pagingData.hasNext) {
            authorId?.let {
                if (authorId.isNotEmpty())
                    // The cursor is the posted-seconds value of the last item received, sent as a
                    // string.
                    Api.service.getCommentAuthorHistoryList(
                        authorId,
                        pagingData.lastRespondedPostedSeconds.toString()
                    ).send(
                        CommentHistoryLoadAfterAuthorListener(callback)
                    ) else
                    Api.service.getCommentHistoryList(pagingData.lastRespondedPostedSeconds.toString()).send(
                        CommentHistoryLoadAfterListener(callback)
                    )
            } ?: Api.service.getCommentHistoryList(pagingData.lastRespondedPostedSeconds.toString()).send(
                CommentHistoryLoadAfterListener(callback)
            )
        }
    }

    /**
     * Paging only appends, so earlier pages are never requested.
     */
    override fun loadBefore(
        params: LoadParams<Any>,
        callback: LoadCallback<Any, Any>
    ) {
        // Do nothing
    }
}
