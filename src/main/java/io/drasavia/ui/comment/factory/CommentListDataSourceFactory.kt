/*
 * Makes a new CommentListDataSource for each create call, so the sort preference is read again at
 * that time. It posts the new source to dataSourceLiveData for observers.
 */
package io.drasavia.ui.comment.factory

import androidx.paging.DataSource

class CommentListDataSourceFactory(
    private val contentType: String,
    private val contentId: Int,
    private val pageSize: Int,
    private val totalItems: (Int) -> Unit
) : CommentDataSourceFactory() {

    override fun create(): DataSource<Any, Any> {
        val commentDataSource =
            CommentListDataSource(contentType, contentId, pageSize, totalItems)
        dataSourceLiveData.postValue(commentDataSource)
        return commentDataSource
    }
}
