/*
 * Paging counters for a list; nextPageNo is optional and defaults to null.
 */
package io.drasavia.model

data class PageItem(
    var totalPages: Int,
    var currentPageNo: Int,
    var pageSize: Int,
    var hasNext: Boolean,
    var totalElements: Long,
    var nextPageNo: Int? = null
)
