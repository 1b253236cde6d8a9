/*
 * Shows one menu's contents as a grid whose layout depends on the "listUiType" argument, and
 * requests the first page from "apiPath". onCreate reads both arguments, onCreateView inflates the
 * binding, and onActivityCreated hides the loading dialog, picks the grid setup and sends the
 * request. MenuPagingContentCallback receives a flag saying whether the wide layout was chosen,
 * and MenuPagingErrorCallback handles failures. contentItemSize turns the empty view on or off
 * from a content count.
 */
package io.drasavia.ui.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import io.drasavia.R
import io.drasavia.databinding.LayoutNestedScrollviewBinding
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.util
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.LoadingDialogHelper
import kotlin.jvm.internal.Ref

class MenuPagingFragment : BaseFragment() {

    lateinit var binding: LayoutNestedScrollviewBinding
    var apiPath = ""
    var listUiType = ""

    /**
     * Shows the empty view only for a count of exactly 0; null or any positive count hides it.
     */
    fun contentItemSize(size: Int?) {
        binding.emptyview?.setVisible(size != null && size == 0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (context != null) LoadingDialogHelper.hideLoading()
        // Stays true unless the daily layout is used
        var hasSpan = true
        // Without a context no layout manager or spacing is set, yet the request is still sent
        // with hasSpan left true.
        context?.let { context ->
            if (listUiType == "daily") {
                // The "daily" type uses the normal span count with every cell one span wide, and
                // adds side padding to the list background.
                hasSpan = false
                val spanCount = resources.getInteger(R.integer.span_count_normal)
                val manager = GridLayoutManager(context, spanCount)
                binding.recyclerview.addItemDecoration(
                    SpaceItemDecoration(util.getToPx(14), util.getToPx(20), spanCount),
                )
                binding.recyclerview.layoutManager = manager
                binding.recyclerviewBg.setPadding(util.getToPx(20), 0, util.getToPx(20), 0)
            } else {
                val spanCount = resources.getInteger(R.integer.span_count_wide)
                val manager = GridLayoutManager(context, spanCount)
                // Every other type uses the wide span count, and MenuSpanSizeLookup makes an item
                // of view type 0 fill the whole row.
                manager.spanSizeLookup = MenuSpanSizeLookup(this, spanCount)
                binding.recyclerview.addItemDecoration(
                    SpaceItemDecoration(util.getToPx(4), util.getToPx(20), spanCount),
                )
                binding.recyclerview.layoutManager = manager
            }
        }
        // hasSpan is handed over inside a Ref.BooleanRef, so the callback receives a mutable
        // holder rather than a plain value.
        sendWithMessage(
            Api.service.getListContentModel(
                apiPath,
                pageSize = 1,
            ),
            MenuPagingContentCallback(this, Ref.BooleanRef().also { it.element = hasSpan }),
            MenuPagingErrorCallback(this),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            apiPath = getString("apiPath").orEmpty()
            listUiType = getString("listUiType").orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LayoutNestedScrollviewBinding.inflate(layoutInflater, container, false)
        binding.emptyview.setResourceContent(R.drawable.ic_menu, R.string.error_list_empty_title, R.string.error_list_empty_msg)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val initialValue = 0
    }
}
