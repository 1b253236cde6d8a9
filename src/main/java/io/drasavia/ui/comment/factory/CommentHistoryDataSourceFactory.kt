/*
 * Builds a fresh history data source each time paging asks for one, and posts it to
 * dataSourceLiveData so observers can reach the current source.
 */
package io.drasavia.ui.comment.factory

import androidx.paging.DataSource

class CommentHistoryDataSourceFactory(
    private val authorId: String?,
    private val totalItems: (Int) -> Unit
) : CommentDataSourceFactory() {
    override fun create(): DataSource<Any, Any> {
        val commentDataSource = CommentHistoryDataSource(authorId, totalItems)
        dataSourceLiveData.postValue(commentDataSource)
        return commentDataSource
    }
}
