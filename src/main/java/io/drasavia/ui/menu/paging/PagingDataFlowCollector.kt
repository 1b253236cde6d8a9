/*
 * Each emitted value is cast to PagingData, mapped with pagingDataMapper(), and forwarded to the
 * wrapped collector.
 */
package io.drasavia.ui.menu.paging

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class PagingDataFlowCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = (value as PagingData<Any>).map(pagingDataMapper())
        return collector.emit(data)
    }
}
