/*
 * Shows one inbox category's gifts in a swipe-refresh list and lets the user claim them one at a
 * time or all at once. The category code comes in through the arguments set by newInstance.
 * getContent fetches that category, and setContent either shows an empty view or builds a
 * GiftAdapter that reports taps to activeListener. The "receive all" button belongs to the parent
 * InboxFragment's app bar, which is shared, so enableReceiveAll changes it only while this page is
 * selected. Otherwise it keeps the wanted state in tempEnableReceiveAll, and pageSelectListener
 * applies it later.
 */
package io.drasavia.ui.main.inbox

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.databinding.FragmentRecyclerviewRefreshBinding
import io.drasavia.library.extensions.addEventReceiver
import io.drasavia.library.extensions.removeEventReceiver
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.extensions.unduplicateState
import io.drasavia.library.extensions.visible
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.model.GiftItem
import io.drasavia.model.InboxModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.network.base.ERROR
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.comic.ad.RewardAdManager
import io.drasavia.ui.component.LoadingDialogHelper.hideLoading
import io.drasavia.ui.component.LoadingDialogHelper.loadingDialog
import io.drasavia.ui.component.LoadingDialogHelper.showLoading
import io.drasavia.utils.openScheme

class GiftFragment : BaseFragment() {

    lateinit var binding: FragmentRecyclerviewRefreshBinding

    /**
     * Inbox category key, sent to getInbox and compared with selected page names. It stays empty
     * when the "code" argument is missing.
     */
    var code = ""
    /**
     * Stays null until a load or a claim has decided the button state. While it is null,
     * pageSelectListener leaves the shared button untouched.
     */
    private var tempEnableReceiveAll: Boolean? = null
    /**
     * Last page name received through PAGE_SELECTED. The shared button is updated only while this
     * equals code.
     */
    var current = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            code = it.getString("code") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so getContent and setContent must run only after this inflation.
        // onResume and later callbacks meet that rule.
        binding = FragmentRecyclerviewRefreshBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the account-info receivers registered in onViewCreated, using the same event
        // names.
        removeEventReceiver("REGIST_ACCOUNT_INFO") { _: Any? -> getContent() }
        removeEventReceiver("CHANGE_ACCOUNT_INFO") { _: Any? -> getContent() }

        parentFragment?.also {
            it.removeEventReceiver("PAGE_SELECTED", ::pageSelectListener)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so the list is fresh after returning from a screen opened by a
        // gift's scheme.
        getContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This page's own app bar is hidden because the receive-all control sits in the parent's
        // app bar.
        binding.componentAppbar.appbar.visible = false

        (parentFragment as? InboxFragment)?.binding?.also { inbox ->
            inbox.fragmentAppbar.appbarItemText.also {
                // The button is wired only when the parent really is an InboxFragment. With any
                // other parent, no receive-all action exists.
                it.text = R.string.inbox_list_receive_all.toStringFromRes
                it.safeClick {
                    recieveAll()
                }
            }
        }

        binding.layoutRecyclerview.recyclerview.addItemDecoration(SpaceItemDecoration(0, 12.toPx))
        binding.layoutRecyclerview.recyclerview.layoutManager = LinearLayoutManager(context)
        // getContent stops the spinner at once, not when the response arrives.
        binding.swipeRefreshRecyclerview.setOnRefreshListener { getContent() }

        activity?.also {
            // Prepares the rewarded-ad manager with the host activity so that ad-type gifts can
            // show an ad later.
            RewardAdManager.instance.initialize(it)
        }

        addEventReceiver("REGIST_ACCOUNT_INFO") { _: Any? -> getContent() }
        addEventReceiver("CHANGE_ACCOUNT_INFO") { _: Any? -> getContent() }

        parentFragment?.also {
            // Registered on the parent, so every page switch there reaches this fragment.
            it.addEventReceiver("PAGE_SELECTED", ::pageSelectListener)
        }
    }

    /**
     * Replays the stored button state when this page becomes visible. For example, if setContent
     * computed true while another tab was selected, switching to this tab shows the button.
     */
    fun pageSelectListener(name: String) {
        current = name

        if (name == this.code) {
            tempEnableReceiveAll?.also {
                enableReceiveAll(it)
            }
        }
    }

    fun recieveAll() {
        // Ignores repeated taps while a loading dialog is already showing.
        if (loadingDialog?.isShowing == true) return

        context?.also { context ->
            context.showLoading(8000)
        }

        unduplicateState {
            nclick(NClick.INBOX_GIFT_RECEIVEALL)
            Api.service.putInboxReceiveAll().sendWithMessage(
                {
                    showToast(R.string.inbox_gift_receive_all_complete)

                    // Marks every local gift as received so the list reflects success at once.
                    // getContent then replaces the adapter with server data.
                    binding.layoutRecyclerview.recyclerview.adapter?.also {
                        (it as? GiftAdapter)?.gifts?.forEach {
                            it.received = true
                        }
                        it.notifyDataSetChanged()
                    }
                    enableReceiveAll(false)
                    getContent()

                    context?.also {
                        hideLoading()
                    }
                },
                { _, error, msg ->
                    if (context != null) {
                        hideLoading()
                    }

                    // A RELOAD error code triggers a refetch, and any non-empty message is still
                    // shown as a toast.
                    if (error == ERROR.RELOAD.code) {
                        getContent()
                    }

                    if (msg.isNotEmpty()) {
                        showToast(msg)
                    }
                }
            )
        }
    }

    fun setContent(items: InboxModel) {
        // With no gifts, items are cleared only if the current adapter is a RecyclerAdapter. The
        // button is hidden and the empty-gift view is shown.
        if (items.data.gifts.size == 0) {
            (binding.layoutRecyclerview.recyclerview.adapter as? RecyclerAdapter<*>)?.items?.clear()
            binding.layoutRecyclerview.recyclerview.adapter?.notifyDataSetChanged()
            enableReceiveAll(false)

            binding.layoutRecyclerview.emptyview.also {
                it.setResourceContent(R.drawable.ic_drasavia_empty_gift, R.string.default_empty_gift_title, R.string.default_empty_message)
            }
            binding.layoutRecyclerview.emptyview.visible = true
        } else {
            binding.layoutRecyclerview.emptyview.visible = false

            context?.also {
                // Each load installs a new adapter holding the fetched list rather than updating
                // the old one.
                binding.layoutRecyclerview.recyclerview.adapter = GiftAdapter(
                    it,
                    items.data.gifts,
                    activeListener
                )

                // The button is enabled when at least one gift is unreceived and of receive type.
                // For example, a received receive-type gift plus an unreceived ad-type gift both
                // pass the check, so "all" gives true, the negation gives false, and the button is
                // hidden.
                enableReceiveAll(items.data.gifts.all { it.received || GiftItemSet.isReceiveType(it.item).not() }.not())
            }
        }
    }

    fun enableReceiveAll(enable: Boolean) {
        // Always stored, even when not applied, so a later page switch can restore it.
        tempEnableReceiveAll = enable

        // Only the selected page may change the parent's shared button.
        if (current == code) {
            parentFragment?.also {
                if (it is InboxFragment) {
                    it.binding.fragmentAppbar.appbarItemText.also { v ->
                        v.visible = enable
                        // Visibility, clickability and enabled state are kept in step so that a
                        // hidden button cannot fire.
                        v.isClickable = enable
                        v.isEnabled = enable
                    }
                }
            }
        }
    }

    /**
     * Handles a tapped gift in one of three ways, chosen by GiftItemSet: a direct claim, a claim
     * after a rewarded ad, or opening the item's URL scheme.
     */
    var activeListener: OnActiveListener = object :
        OnActiveListener {
        override fun onActive(content: Context, item: GiftItem) {
            // Receive-type gifts are claimed with one request behind a loading dialog.
            if (GiftItemSet.isReceiveType(item.item)) {
                context?.also { context ->
                    context.showLoading(6000)
                }
                unduplicateState {
                    nclick(NClick.INBOX_GIFT_RECEIVE, customValue = "${item.distributionType}&id=${item.id}")
                    Api.service.putInboxReceive(item.distributionType, item.id).sendWithMessage(
                        {
                            showToast(R.string.inbox_gift_receive_complete)

                            // Changes the GiftItem held in the adapter's list, then recomputes the
                            // button from that same list.
                            item.received = true
                            binding.layoutRecyclerview.recyclerview.adapter?.also {
                                it.notifyDataSetChanged()
                                (it as? GiftAdapter)?.also {
                                    enableReceiveAll(it.gifts.all { it.received || GiftItemSet.isReceiveType(it.item).not() }.not())
                                }
                            }

                            context?.also {
                                hideLoading()
                            }
                        },
                        { _, error, msg ->
                            if (context != null) {
                                hideLoading()
                            }

                            if (error == ERROR.RELOAD.code) {
                                getContent()
                            }

                            if (msg.isNotEmpty()) {
                                showToast(msg)
                            }
                        }
                    )
                }
            } else if (GiftItemSet.isAdType(item.item)) {
                // Ad-type gifts first fetch an approval token and then show a rewarded ad. When
                // the reward is granted, the gift is claimed with that token.
                unduplicateState {
                    // collected while the ad is shown, displayed once it is closed
                    var toastMessage = ""
                    Api.service.getInboxApproval(item.distributionType, item.id).send({ tokenModel ->
                        RewardAdManager.instance.showAd(
                            placement = "DailyBonus",
                            rewardListener = {
                                Api.service.putInboxReceive(item.distributionType, item.id, tokenModel.data.token).sendWithMessage(
                                    {
                                        // The item is flagged here, but the list is only redrawn
                                        // in the ad-closed callback.
                                        item.received = true
                                        toastMessage = R.string.inbox_gift_receive_complete.toStringFromRes

                                        if (context != null) {
                                            hideLoading()
                                        }
                                    },
                                    { _, error, msg ->
                                        if (context != null) {
                                            hideLoading()
                                        }

                                        if (error == ERROR.RELOAD.code) {
                                            getContent()
                                        }

                                        if (msg.isNotEmpty()) {
                                            toastMessage = msg
                                        }
                                    }
                                )
                            }
                        ) {
                            // Runs when the ad closes. A toast appears only if a message was
                            // already collected by then.
                            if (toastMessage.isNotEmpty()) {
                                showToast(toastMessage)
                            }

                            binding.layoutRecyclerview.recyclerview.adapter?.also {
                                it.notifyDataSetChanged()
                            }
                        }
                    })
                }
            } else {
                // Any other type opens its URL scheme. When the scheme is null, nothing happens
                // and no click is logged.
                item.urlScheme?.also { scheme ->
                    nclick(NClick.INBOX_GIFT_CHECKOUT, customValue = "${item.distributionType}&id=${item.id}")
                    content.openScheme(scheme)
                }
            }
        }
    }

    /**
     * GiftAdapter gets this callback in setContent and calls it with a context and the tapped
     * gift.
     */
    interface OnActiveListener {
        fun onActive(content: Context, item: GiftItem)
    }

    fun getContent() {
        binding.swipeRefreshRecyclerview.isRefreshing = false
        // On failure only the empty view's content changes to the error version. Its visibility is
        // left as it was.
        Api.service.getInbox(code).send(::setContent) {
            binding.layoutRecyclerview.emptyview.setResourceContent(
                R.drawable.ic_drasavia_empty_error,
                R.string.default_empty_title,
                R.string.default_empty_error_message
            )
        }
    }

    companion object {
        /** Pull-to-refresh of MainDelegateListener. */
        @JvmStatic
        fun refresh(fragment: GiftFragment) {
            fragment.getContent()
        }

        @JvmStatic
        fun newInstance(key: Any?): GiftFragment {
            val fragment =
                GiftFragment()
            // The key is stringified, so a null key becomes the text "null".
            fragment.arguments = bundleOf("code" to key.toString())
            return fragment
        }
    }
}
