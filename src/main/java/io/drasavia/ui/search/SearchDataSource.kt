/*
 * Pages search results for one fixed keyword from the API, keyed by page number. Each loader sets
 * nextPageNo on the response with applyNextPageNo, passes the whole response to onComplete, and
 * then hands its contents to the paging callback. A null next key ends paging, and the results
 * only move forward.
 */
package io.drasavia.ui.search

import androidx.paging.PageKeyedDataSource
import io.drasavia.model.ContentsData
import io.drasavia.model.item.ContentItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage

class SearchDataSource(
    private val keyword: String,
    private val onComplete: (ContentsData) -> Unit
) : PageKeyedDataSource<Int, ContentItem>() {

    companion object {

        /**
         * Example: currentPageNo 2 with hasNext true gives nextPageNo 3, while hasNext false gives
         * null, which tells paging there is nothing more to load.
         */
        fun applyNextPageNo(data: ContentsData) {
            // set next page no to call more data.
            data.page.nextPageNo =
                if (data.page.hasNext) data.page.currentPageNo + 1 else null
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ContentItem>
    ) {

        // The first request sends no pageNo, and its error handler ignores all three arguments.
        Api.service.getSearch(query = keyword)
            .sendWithMessage({ model ->
                val data = model.data
                applyNextPageNo(data)
                onComplete(data)
                // The first page's contents are the initial items. There is no previous key
                // because the first page comes from this call.
                callback.onResult(data.contents.orEmpty(), null, data.page.nextPageNo)
            }, { _, _, _ -> })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ContentItem>) {
        Api.service.getSearch(query = keyword, pageNo = params.key).send({ model ->
            val data = model.data
            applyNextPageNo(data)
            onComplete(data)
            callback.onResult(data.contents.orEmpty(), data.page.nextPageNo)
        })
    }

    /**
     * Left empty because the initial load passes a null previous key, so paging never asks for
     * earlier pages.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ContentItem>) {
    }
}
