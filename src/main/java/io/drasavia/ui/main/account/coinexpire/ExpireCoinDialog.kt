/*
 * Shows a full-screen dialog listing the member's coins that are about to expire, fetched from the
 * API when the view is created. The dialog starts hidden and is only revealed by createUI when the
 * response has at least one coin. When the request fails or returns no coins, the code asks for
 * the member profile instead and writes it into the activity-scoped ProfileViewModel. If that
 * profile request also fails, the dialog dismisses itself.
 */
package io.drasavia.ui.main.account.coinexpire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import io.drasavia.R
import io.drasavia.core.Config
import io.drasavia.databinding.ViewCoinExpireDialogBinding
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.model.CoinExpireItem
import io.drasavia.model.CoinExpireModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.main.account.viewmodel.ProfileViewModel

class ExpireCoinDialog : DialogFragment() {
    /**
     * Scoped to the host activity, so the profile written here reaches every observer of the same
     * ProfileViewModel in that activity.
     */
    private val mProfileViewModel by activityViewModels<ProfileViewModel>()
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: ViewCoinExpireDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.CGFullScreenDialogFragmentTheme
        )
        // Back presses and touches outside the dialog dismiss it.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = ViewCoinExpireDialogBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root stays hidden until the list loads with coins. On failure or an empty list it is
        // never shown, and only the profile is refreshed: the account screen closes the dialog when
        // the profile arrives, and the dialog closes itself when the profile cannot be had.
        bind.root.visibility = View.INVISIBLE
        getContent(bind)
    }

    fun getContent(bind: ViewCoinExpireDialogBinding) {
        // Asks for the list with the argument 30. Success goes to createUI, and failure takes the
        // same profile fallback that createUI uses for an empty list.
        Api.service.getCoinExpireList(30).send(complete = { items ->
            createUI(bind, items)
        }, fail = {
            Api.id.getMemberProfile().send(
                complete = {
                    mProfileViewModel.profile.value = it
                }, fail = { dismiss() })
        })
    }

    private fun createUI(bind: ViewCoinExpireDialogBinding, items: CoinExpireModel) {
        // An empty coin list is treated like a failed request.
        if (items.data.coins.isEmpty()) {
            Api.id.getMemberProfile().send(
                complete = {
                    mProfileViewModel.profile.value = it
                }, fail = { dismiss() })
        } else {
            bind.root.visibility = View.VISIBLE

            // The day count in the title comes from Config.coinExpireDayParameter, not from the 30
            // passed to the request. For example, a value of 7 inserts the plural form of "days"
            // for 7 into coin_expire_popup_title.
            bind.coinExpirePopupTitle.text =
                requireActivity().getString(R.string.coin_expire_popup_title,
                    requireActivity().resources.getQuantityString(
                        R.plurals.days,
                        Config.coinExpireDayParameter, Config.coinExpireDayParameter
                    )
                )

            val adapter = RecyclerAdapter<CoinExpireItem>(requireActivity(), R.layout.cell_expire_coin, 10)

            bind.coinExpireItemRecyclerview.adapter = adapter

            adapter.addItem(items.data.coins)

            bind.closeButton.safeClick {
                dismiss()
            }
        }
    }
}
