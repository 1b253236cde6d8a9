/*
 * Turns the first content response for `MenuPagingFragment` into a paging view model and adapter.
 * It then collects pages in the fragment's lifecycle scope. Page size depends on `listUiType`.
 * Each paging source reports back through `fragment.contentItemSize`. The flow that includes the
 * banner is used only when a first top-banner element is present.
 */
package io.drasavia.ui.menu

import androidx.lifecycle.lifecycleScope
import io.drasavia.core.Config
import io.drasavia.library.extensions.util
import io.drasavia.model.ContentsModel
import io.drasavia.ui.menu.paging.ContentPagingSource
import io.drasavia.ui.menu.paging.MenuPagingAdapter
import io.drasavia.ui.menu.paging.MenuPagingViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class MenuPagingContentCallback internal constructor(
    private val fragment: MenuPagingFragment,
    private val isListUiType: Ref.BooleanRef
) :
    Function1<ContentsModel, Unit> {
    override fun invoke(model: ContentsModel) {
        // Ranking lists are loaded with a fixed page size of 100
        val size = if (fragment.listUiType == "ranking") 100 else Config.pagedListPageSize
        // The same size is used both for the initial load and for each source's page size.
        val viewModel = MenuPagingViewModel(
            initialLoadSize = size,
            pagingSourceFactory = { ContentPagingSource(
                fragment.listUiType,
                fragment.apiPath,
                size,
                fragment::contentItemSize
            ) },
            topBanner = model.data.topBanner
        )

        // The ref is read once here, so later changes to it do not affect this adapter.
        val adapter = MenuPagingAdapter(isListUiType.element)
        fragment.binding.recyclerview.adapter = adapter
        // Collection stops when the fragment's lifecycle is destroyed. `collectLatest` drops a
        // pending submit when newer data arrives.
        fragment.lifecycleScope.launch {
            // The `getOrNull` chain gives null when the banner, its elements, or the first element
            // is absent.
            if (util.isNull(model.data.topBanner?.elements?.getOrNull(0))) {
                viewModel.pagingData.collectLatest { adapter.submitData(it) }
            } else {
                viewModel.pagingDataWithBanner.collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }
}
