/*
 * Shows a vertical list of home menu items fetched from the server path given in the "apiPath"
 * argument. onCreate reads the path, onCreateView inflates the binding and hides the empty view,
 * and onActivityCreated sets up the list and sends the request, with MenuHomeContentCallback
 * receiving the result. The binding must exist before onActivityCreated runs, so the lifecycle
 * order is required.
 */
package io.drasavia.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import io.drasavia.R
import io.drasavia.databinding.LayoutRecyclerviewBinding
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.util
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.base.BaseFragment

class MenuHomeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    lateinit var binding: LayoutRecyclerviewBinding
    /**
     * Stays empty when there are no arguments or no "apiPath" entry, and the request is still sent
     * with the empty path.
     */
    private var apiPath = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.recyclerview.overScrollMode = View.OVER_SCROLL_NEVER
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        binding.recyclerview.setHasFixedSize(true)
        val manager = LinearLayoutManager(context)

        binding.recyclerview.layoutManager = manager
        binding.recyclerview.addItemDecoration(
            SpaceItemDecoration(
                util.getToPx(20),
                util.getToPx(14),
            ),
        )
        // The callback gets this fragment so it can reach the binding once the response arrives.
        send(
            Api.service.getListHomeModel(apiPath),
            MenuHomeContentCallback(this),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            apiPath = getString("apiPath").orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LayoutRecyclerviewBinding.inflate(layoutInflater, container, false)
        binding.emptyview.setVisible(false)
        binding.emptyview.setResourceContent(R.drawable.ic_menu, R.string.error_list_empty_title, R.string.error_list_empty_msg)
        return binding.root
    }

    companion object {
        const val initialValue = 0
    }
}
