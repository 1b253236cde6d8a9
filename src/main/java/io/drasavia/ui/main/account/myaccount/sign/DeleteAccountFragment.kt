/*
 * Lets a signed-in user delete their account after picking a reason. onActivityCreated shows the
 * user id and nickname, warns guests, and requests the config category. That response fills the
 * reason spinner with its labels and is stored in the companion's shared categoryModel.
 * onItemSelected enables the app bar label only for positions above 0. A tap on the label sends
 * memberDelete with the code at the spinner's position; success ends in userResetEndApplication,
 * and failure shows a toast.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.databinding.FragmentDeleteAccountLayoutBinding
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.CategoryModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.NoPaddingArrayAdapter
import io.drasavia.ui.main.account.myaccount.member.autoCleared
import io.drasavia.utils.userResetEndApplication

@Suppress("UNCHECKED_CAST")
class DeleteAccountFragment : BaseFragment(), AdapterView.OnItemSelectedListener {

    var binding by autoCleared<FragmentDeleteAccountLayoutBinding>()

    companion object {
        //@formatter:off
        @JvmStatic fun newInstance(bundle: Bundle?) = DeleteAccountFragment().apply { arguments = bundle }
        //@formatter:on
        fun newInstance() = DeleteAccountFragment()
        @JvmStatic fun getBundle() = bundleOf()
        // This is shared by every instance. It is set only when the config request succeeds;
        // until then a tap on the delete button sends nothing.
        lateinit var categoryModel: CategoryModel
        // Checks the lateinit through its property reference, so reading it cannot throw before
        // the config response arrives.
        private fun isCategoryModelReady() = ::categoryModel.isInitialized
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeleteAccountLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupAppBarTitle(
            binding.componentAppbar, true, title = getString(R.string.user_account_delete_title)
        )

        // The dialog's callback pops the screen, but the setup below still runs and the config
        // request is still sent.
        if (UserPreference.isGuest()) {
            context?.let {
                CGDialog(it, false).set(
                    titleRes = R.string.dialog_warning_title,
                    messageRes = R.string.dialog_manual_login_please,
                    positiveRes = R.string.dialog_ok,
                    negativeRes = R.string.dialog_close,
                    clickCallback = { activity?.onBackPressed() }
                ).show()
            }
        }
        with(binding.componentAppbar) {
            // A guest tap shows the warning without popping the screen; a tap before categoryModel
            // is set sends nothing.
            appbar.setButtonLabel(R.string.delete_account_appbar_label.toStringFromRes, {
                if (UserPreference.isGuest()) {
                    context?.let {
                        CGDialog(it, false).set(
                            R.string.dialog_warning_title,
                            R.string.dialog_manual_login_please,
                            R.string.dialog_ok,
                            R.string.dialog_close
                        ).show()
                    }
                } else if (isCategoryModelReady()) {
                    // The spinner position indexes the code list, so the codes must line up with
                    // the labels shown: with three labels and three codes, choosing position 2
                    // sends the third code. A null code list sends nothing.
                    categoryModel.data.category.deleteAccountCodes?.get(binding.reasonSpinner.selectedItemPosition)?.let { code ->
                        Api.service.memberDelete(code)
                            .sendWithMessage(
                                {
                                    context?.let {
                                        CGDialog(it, false).set(
                                            R.string.delete_account_done_title,
                                            R.string.user_account_delete_finish,
                                            R.string.dialog_ok,
                                            R.string.dialog_close,
                                            clickCallback = { activity?.let { userResetEndApplication(it) } }
                                        ).show()
                                    }
                                },
                                { _, _, message -> activity?.showToast(message) }
                            )
                    }
                }
                // Runs after every tap, whichever branch ran, so the label greys out and stops
                // taking taps until onItemSelected next reports a position above 0.
                appbarItemText.isClickable = false
                appbar.setButtonLabelColor(getColorFromRes(R.color.cg_base_g50))
            })
        }

        binding.deleteAccountUserNo.text = UserPreference.getUserId()
        binding.deleteAccountNickname.text = UserPreference.nickname
        binding.reasonSpinner.onItemSelectedListener = this@DeleteAccountFragment

        // Requested after the listener is attached. A null label list throws at the !! before
        // categoryModel is assigned, so the delete branch keeps sending nothing.
        Api.service.getConfigCategory().send(
            {
                // With no context the adapter is null and the spinner gets none, yet categoryModel
                // is still stored below.
                val adapter = context?.let { context ->
                    NoPaddingArrayAdapter(
                        context = context,
                        resId = R.layout.spinner_item_menu,
                        objects = it.data.category.deleteAccountLabels!!
                    )
                }
                adapter?.setDropDownViewResource(R.layout.spinner_item_reason)
                binding.reasonSpinner.adapter = adapter
                // Stored last and shared by all instances, so a later instance of this screen
                // already sees a loaded model before its own request returns.
                categoryModel = it
            }
        )
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(binding.componentAppbar) {
            // Position 0, which the spinner reports first once its adapter is set, leaves the
            // label grey and appbarItemText not clickable; any later position makes it
            // primary-coloured and clickable.
            if (position > 0) {
                appbar.setButtonLabelColor(getColorFromRes(R.color.cg_base_primary))
                appbarItemText.isClickable = true
            } else {
                appbar.setButtonLabelColor(getColorFromRes(R.color.cg_base_g50))
                appbarItemText.isClickable = false
            }
        }
    }

    /**
     * No-op: the label keeps whatever colour and clickability the last selection gave it.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
