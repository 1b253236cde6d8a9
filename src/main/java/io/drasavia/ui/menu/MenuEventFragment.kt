/*
 * Shows a grid of events loaded from the API path given when the fragment is created. `from`
 * stores the path in the arguments Bundle, and `onCreate` reads it back. `onCreateView` inflates
 * the binding and prepares the empty view. `onActivityCreated`, which runs after that, sets up the
 * grid and spacing, then sends the request. The request's listener is handed this fragment.
 */
package io.drasavia.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import io.drasavia.R
import io.drasavia.databinding.LayoutRecyclerviewBinding
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.util
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.base.BaseFragment

class MenuEventFragment : BaseFragment() {
    companion object {
        /**
         * The path goes into the arguments rather than a field, so the framework can restore it
         * when it recreates the fragment.
         */
        fun from(apiPath: String): MenuEventFragment {
            val fragment = MenuEventFragment()
            val arg = Bundle()
            arg.putString("apiPath", apiPath)
            fragment.arguments = arg
            return fragment
        }
    }

    private var apiPath: String = ""
    lateinit var binding: LayoutRecyclerviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key leaves the path as an empty string rather than null.
            apiPath = it.getString("apiPath").orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRecyclerviewBinding.inflate(layoutInflater, container, false)
        binding.emptyview.setVisible(false)
        binding.emptyview.setResourceContent(
            R.drawable.common_empty_img,
            R.string.common_empty_msg_01,
            R.string.common_empty_msg_02
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // One span count feeds both the layout manager and the spacing decoration, so the gaps
        // line up with the columns.
        val tmpSpanCount = resources.getInteger(R.integer.event_list_span_count)
        val layoutManager = GridLayoutManager(context, tmpSpanCount)
        binding.recyclerview.addItemDecoration(
            SpaceItemDecoration(
                util.getToPx(8),
                util.getToPx(20),
                tmpSpanCount
            )
        )
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerviewBg.setPadding(
            util.getToPx(20),
            0,
            util.getToPx(20),
            0
        )

        // The binding is already inflated here, because `onCreateView` always runs before this
        // callback.
        send(
            Api.service.getListEventModel(apiPath),
            MenuEventGetContentListener(this)
        )
    }
}
