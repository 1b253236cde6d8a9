/*
 * Wraps a collector so each paging snapshot is mapped item by item through
 * pagingDataWithTopBannerTransform and gets a banner header before it is forwarded.
 */
package io.drasavia.ui.menu.paging

import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import androidx.paging.map

import io.drasavia.model.TopBanner

import kotlinx.coroutines.flow.FlowCollector

class TopBannerHeaderCollector(
    private val collector: FlowCollector<PagingData<Any>>,
    private val banner: TopBanner?
) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        val pagingData =
            value
                .map(Any::pagingDataWithTopBannerTransform)
                .insertHeaderItem(item = ImageView(banner))
        collector.emit(pagingData)
    }
}
