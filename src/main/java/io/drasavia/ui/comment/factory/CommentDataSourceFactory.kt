package io.drasavia.ui.comment.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import io.drasavia.model.CommentPagingData
import io.drasavia.model.CommentsItem

/**
 * Base of the comment paging factories: each create() publishes the new data source here, so the
 * list can reach the one it loads from.
 */
abstract class CommentDataSourceFactory : DataSource.Factory<Any, Any>() {
    val dataSourceLiveData = MutableLiveData<PageKeyedDataSource<Any, Any>>()

    /**
     * The same sources, typed as the comment pages they load (keys are CommentPagingData, items
     * CommentsItem).
     */
    @Suppress("UNCHECKED_CAST")
    val liveDataSource: LiveData<PageKeyedDataSource<CommentPagingData, CommentsItem>>
        get() = dataSourceLiveData as LiveData<PageKeyedDataSource<CommentPagingData, CommentsItem>>
}
