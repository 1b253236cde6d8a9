/*
 * Builds a paged, observable list of comments for one of three comment screens, and reports empty
 * results and totals back to the screen through callbacks. Factory carries the constructor
 * arguments through ViewModelProvider. The init block picks a data-source factory by comment type.
 * It then wraps that factory in a LivePagedListBuilder with 20-item pages and a boundary callback
 * that drives the no-result view.
 */
package io.drasavia.model.paging

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import io.drasavia.model.CommentPagingData
import io.drasavia.model.CommentsItem
import io.drasavia.ui.comment.FragmentCommentType
import io.drasavia.ui.comment.factory.CommentDataSourceFactory
import io.drasavia.ui.comment.factory.CommentListDataSourceFactory
import io.drasavia.ui.comment.factory.CommentHistoryDataSourceFactory

/**
 * visibleNoResultView is called only from the boundary callback below. totalItems is handed to
 * whichever data-source factory init picks.
 */
class CommentListingViewModel(
    context: Application,
    fragmentCommentType: FragmentCommentType,
    authorUserId: String,
    contentId: Int,
    chapterId: Int,
    contentType: String,
    val visibleNoResultView: (isVisible: Boolean) -> Unit,
    val totalItems: (count: Int) -> Unit
) :
    AndroidViewModel(context) {
    /**
     * create ignores modelClass and always builds a CommentListingViewModel. Because the cast is
     * unchecked, asking for another class fails only where the result is used.
     */
    class Factory(
        val application: Application,
        private val fragmentCommentType: FragmentCommentType = FragmentCommentType.list,
        var authorUserId: String,
        var contentId: Int,
        var chapterId: Int,
        var contentType: String,
        private val visibleNoResultView: (Boolean) -> Unit,
        private val totalItems: (count: Int) -> Unit
    ) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CommentListingViewModel(
                application,
                fragmentCommentType,
                authorUserId,
                contentId,
                chapterId,
                contentType,
                visibleNoResultView,
                totalItems
            ) as T
        }
    }

    /**
     * Both properties are assigned once in init and are not null afterwards. liveDataSource
     * exposes the chosen factory's liveDataSource.
     */
    var itemPagedList: LiveData<PagedList<CommentsItem>>? = null
    var liveDataSource:
            LiveData<PageKeyedDataSource<CommentPagingData, CommentsItem>>? = null

    init {
        // The when covers all three types. list uses the content, chapter and type values and
        // ignores authorUserId. history passes a null author. my passes authorUserId, so those two
        // ignore the content and chapter values.
        val itemDataSourceFactory: CommentDataSourceFactory =
            when (fragmentCommentType) {
                FragmentCommentType.list -> CommentListDataSourceFactory(
                    contentType,
                    contentId,
                    chapterId,
                    totalItems
                )

                FragmentCommentType.history -> CommentHistoryDataSourceFactory(
                    null,
                    totalItems
                )

                FragmentCommentType.my -> CommentHistoryDataSourceFactory(authorUserId, totalItems)
            }
        liveDataSource = itemDataSourceFactory.liveDataSource
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .build()

        // The builder needs a DataSource.Factory<CommentPagingData, CommentsItem>, so the common
        // factory type is cast. Only the raw class is checked at runtime.
        @Suppress("UNCHECKED_CAST")
        itemPagedList = LivePagedListBuilder(itemDataSourceFactory as DataSource.Factory<CommentPagingData, CommentsItem>, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<CommentsItem>() {
                // Paging calls this when the last loaded item reaches the end of the list. An end
                // item whose id is null or blank counts as no result, and any other id hides the
                // view.
                override fun onItemAtEndLoaded(itemAtEnd: CommentsItem) {
                    if (itemAtEnd.id.isNullOrBlank()) {
                        visibleNoResultView.invoke(true)
                    } else {
                        visibleNoResultView.invoke(false)
                    }
                }

                // Paging calls this when the initial load returns nothing.
                override fun onZeroItemsLoaded() {
                    visibleNoResultView.invoke(true)
                }
            }).build()
    }
}
