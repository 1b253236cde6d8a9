/*
 * code arrives through the arguments that newInstance sets and picks the inbox category that
 * getInbox asks for. getContent runs on every resume, on pull-to-refresh, on the two account
 * events and through reload. setContent then fills a new adapter or shows the empty view, and a
 * failed request shows the error view instead. getContent reads binding, so it must not run before
 * onCreateView.
 */
package io.drasavia.ui.main.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import io.drasavia.R
import io.drasavia.databinding.FragmentRecyclerviewRefreshBinding
import io.drasavia.library.extensions.addEventReceiver
import io.drasavia.library.extensions.removeEventReceiver
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.visible
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.model.InboxModel
import io.drasavia.model.MessageItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.base.BaseFragment

/**
 * The message page of the inbox: notices and events from GET inbox/{code}, newest as the server
 * orders them. A message with a url scheme opens it when tapped (the cell binds that).
 */
class MessageFragment : BaseFragment() {

    /**
     * Set in onCreateView. Reading it earlier throws, because the property is lateinit.
     */
    lateinit var binding: FragmentRecyclerviewRefreshBinding

    var code = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // Missing arguments or a missing key leave code empty, and the request then goes out
            // with an empty code.
            code = it.getString("code") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerviewRefreshBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // InboxFragment's appbar already shows the title and tabs, so this layout's own appbar
        // stays hidden.
        binding.componentAppbar.appbar.visible = false
        binding.layoutRecyclerview.recyclerview.addItemDecoration(SpaceItemDecoration(0, 1.toPx))
        binding.layoutRecyclerview.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.swipeRefreshRecyclerview.setOnRefreshListener { getContent() }

        // A sign-up or an account change fetches the messages again for the new account.
        addEventReceiver("REGIST_ACCOUNT_INFO") { _: Any? -> getContent() }
        addEventReceiver("CHANGE_ACCOUNT_INFO") { _: Any? -> getContent() }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeEventReceiver("REGIST_ACCOUNT_INFO") { _: Any? -> getContent() }
        removeEventReceiver("CHANGE_ACCOUNT_INFO") { _: Any? -> getContent() }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume also reloads the list after a message's scheme screen closes.
        getContent()
    }

    fun setContent(items: InboxModel) {
        val messages: List<MessageItem> = items.data.messages ?: emptyList()
        // A null message list counts as empty.
        if (messages.isEmpty()) {
            // Dropping the adapter clears the rows of an earlier load that had messages.
            binding.layoutRecyclerview.recyclerview.adapter = null
            binding.layoutRecyclerview.emptyview.setResourceContent(
                R.drawable.ic_drasavia_empty_message,
                R.string.default_empty_message_title,
                R.string.default_empty_message
            )
            binding.layoutRecyclerview.emptyview.visible = true
        } else {
            binding.layoutRecyclerview.emptyview.visible = false
            // After the fragment is detached, context is null and the loaded messages are not
            // shown.
            context?.also {
                // Each load builds a fresh adapter, so a reload replaces the rows instead of
                // adding to them.
                val adapter = RecyclerAdapter<MessageItem>(it, R.layout.cell_inbox_message, 10)
                binding.layoutRecyclerview.recyclerview.adapter = adapter
                adapter.addItem(messages)
            }
        }
    }

    fun getContent() {
        // The spinner stops as soon as the request starts, not when its answer arrives.
        binding.swipeRefreshRecyclerview.isRefreshing = false
        // On failure the recycler keeps its rows, and the error empty view is shown over them.
        Api.service.getInbox(code).send(::setContent) {
            binding.layoutRecyclerview.emptyview.setResourceContent(
                R.drawable.ic_drasavia_empty_error,
                R.string.default_empty_title,
                R.string.default_empty_error_message
            )
            binding.layoutRecyclerview.emptyview.visible = true
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(key: Any?): MessageFragment {
            val fragment = MessageFragment()
            // The code is stored as text. A null key becomes the string "null", so the request
            // then asks for inbox/null.
            fragment.arguments = bundleOf("code" to key.toString())
            return fragment
        }

        /** Pull-to-refresh of MainDelegateListener. */
        @JvmStatic
        fun reload(fragment: MessageFragment) {
            fragment.getContent()
        }
    }
}
