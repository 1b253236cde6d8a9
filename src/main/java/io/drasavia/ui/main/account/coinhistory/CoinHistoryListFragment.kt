/*
 * Loads one coin history list from the server each time the fragment resumes, and shows it or an
 * empty view when the list is empty or the request fails. The history code comes from the fragment
 * arguments, and an empty code skips loading. Every successful load puts a new adapter in place,
 * so the list is rebuilt rather than appended to.
 */
package io.drasavia.ui.main.account.coinhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.drasavia.R
import io.drasavia.databinding.LayoutRecyclerviewBinding
import io.drasavia.library.extensions.visible
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.model.CoinHistoryItem
import io.drasavia.model.CoinHistoryModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.base.BaseFragment

/**
 * One tab of the coin history: the coins distributed to or used by the member (GET
 * coin/history/{code}), newest first as the server sends them.
 */
class CoinHistoryListFragment : BaseFragment() {

    lateinit var binding: LayoutRecyclerviewBinding
    var code = ""

    companion object {
        @JvmStatic
        fun getInstance(code: String?): Fragment = CoinHistoryListFragment().apply {
            // A null code is stored as an empty string, which getContent treats as nothing to
            // load.
            arguments = bundleOf("code" to (code ?: ""))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        code = arguments?.getString("code") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutRecyclerviewBinding.inflate(inflater, container, false)
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        getContent()
    }

    fun getContent() {
        if (code.isEmpty()) return
        // The error branch only shows the error view; an adapter from an earlier load is not
        // removed.
        Api.service.getCoinUsedHistory(code).send(::setContent) {
            binding.emptyview.setResourceContent(R.drawable.ic_drasavia_empty_error, R.string.default_empty_title, R.string.default_empty_error_message)
            binding.emptyview.visible = true
        }
    }

    fun setContent(model: CoinHistoryModel) {
        val history: List<CoinHistoryItem> = model.data.history
        if (history.isEmpty()) {
            // The adapter is dropped so that rows from an earlier load are cleared.
            binding.recyclerview.adapter = null
            binding.emptyview.setResourceContent(R.drawable.icon_coin, R.string.coin_history_empty_title, R.string.coin_history_empty_message)
            binding.emptyview.visible = true
        } else {
            binding.emptyview.visible = false
            // When the fragment has no context, the list is skipped; the empty view is already
            // hidden.
            context?.let {
                val adapter = RecyclerAdapter<CoinHistoryItem>(it, R.layout.cell_coin_history_item, 10)
                binding.recyclerview.adapter = adapter
                adapter.addItem(history)
            }
        }
    }
}
