package io.drasavia.ui.search

import androidx.paging.PageKeyedDataSource
import io.drasavia.model.ContentsData
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage

class SearchDataSource(
    private val keyword: String,
    private val onComplete: (ContentsData) -> Unit
) : PageKeyedDataSource<Int, ContentsData>() {

    companion object {

        /**
         * Example: currentPageNo 2 with hasNext gives nextPageNo 3. Without hasNext it is null,
         * which tells the pager there are no more pages.
         */
        fun applyNextPageNo(data: ContentsData) {
            // set next page no to call more data.
            data.page.nextPageNo =
                if (data.page.hasNext) data.page.currentPageNo + 1 else null
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ContentsData>
    ) {

        Api.service.getSearch(keyword = keyword)
            .sendWithMessage({ data ->
                applyNextPageNo(data)
                onComplete(data)
                // Each load yields one ContentsData item, which is the whole page. There is no
                // previous key because the first page comes from this call.
                callback.onResult(listOf(data), null, data.page.nextPageNo)
            }, { })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ContentsData>) {
        Api.service.getSearch(keyword = keyword, page = params.key).send({ data ->
            applyNextPageNo(data)
            onComplete(data)
            callback.onResult(listOf(data), data.page.nextPageNo)
        })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ContentsData>) {
    }
}
