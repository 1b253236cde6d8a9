/*
 * Shows a screen that checks a one-time code sent to an email address and then moves to the next
 * step of the account flow. onCreate reads the email, flow type and back-stack value from the
 * arguments. onViewCreated connects the code input to verifyOtpCode and a resend link to
 * putSendVerifyToken. After a successful check, the "verify" and "legacy" flows open
 * SignUpFragment and every other flow type opens MemberMyAccountEditFragment. A back press asks
 * for confirmation first; in the "verify" flow, confirming pops back past the "SIGNUP_POP_BACK"
 * entry.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import io.drasavia.R
import io.drasavia.databinding.FragmentVerifyEmailBinding
import io.drasavia.library.extensions.getStringFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.showToast
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.myaccount.sign.SignUpFragment

class MemberVerifyEmailFragment : BaseFragment() {

    var _binding: FragmentVerifyEmailBinding? = null
    /**
     * Throws if read when _binding is null, so it only works between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * All three values stay empty strings when the arguments lack the matching key.
     */
    var email: String = ""
    private var fragmentType = ""
    private var backstack = ""

    companion object {
        @JvmStatic
        fun verifyOtpCode(fragment: MemberVerifyEmailFragment, code: String?) = fragment.verifyOtpCode(code)

        @JvmStatic
        fun newInstance(bundle: Bundle): MemberVerifyEmailFragment {
            return MemberVerifyEmailFragment().apply { arguments = bundle }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start, so it takes every back press while this fragment is active.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                CGDialog(requireContext(), false).set(
                    title = R.string.alert_signup_exit_title,
                    subTitle = R.string.alert_signup_exit_descrition,
                    positiveBtn = R.string.alert_btn_exit,
                    negativeBtn = R.string.close,
                    onPositive = {
                        if (fragmentType == "verify")
                            parentFragmentManager.popBackStack("SIGNUP_POP_BACK",FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        else parentFragmentManager.popBackStack()
                    }).show()
            }
        }
        // Registering with the fragment as lifecycle owner ties the callback to this fragment's
        // lifecycle instead of the activity's.
        callback?.let { requireActivity().onBackPressedDispatcher.addCallback(this@MemberVerifyEmailFragment, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            email = it.getString(MemberMyAccountFragment.VERIFY_EMAIL, "")
            fragmentType = it.getString(MemberMyAccountFragment.FRAGMENT_TYPE, "")
            backstack = it.getString(MemberMyAccountFragment.BACKSTACK, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verify_email, container, false)
        // Lets LiveData used in the layout update the bound views.
        _binding?.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.componentAppbar.appbar.setButtons(isShowLeft = true)
        binding.componentAppbar.appbarTitle.text = getString(R.string.signup_title)
        binding.otpView.setOtpCompletionListener { code -> verifyOtpCode(code) }
        // The email is placed into the string resource first, and the result is then parsed as
        // HTML.
        binding.registerEmailDescription.text = Html.fromHtml(getStringFromRes(R.string.signup_description, email), Html.FROM_HTML_MODE_LEGACY)
        // Resends the code: a loading dialog covers the request, success shows a toast, and
        // failure writes the server message under the field; both paths hide the loading dialog.
        binding.verifyDescription.safeClick {
            requireActivity().let {
                LoadingDialogHelper.showLoading(it)
            }
            Api.service.putSendVerifyToken(email).sendWithMessage({
                showToast(getToStringFromRes(R.string.signup_sms_sended_msg))
                requireActivity().let { LoadingDialogHelper.hideLoading() }
            }, { _, _, message ->
                binding.findPasswordErrorMessage.text = message
                requireActivity().let { LoadingDialogHelper.hideLoading() }
            })
        }
    }

    fun verifyOtpCode(code: String?) {
            // The code is sent as an Int, so a null code throws and leading zeros are dropped, for
            // example "004213" is sent as 4213.
            Api.service.putCheckVerifyToken(email, code!!.toInt()).sendWithMessage({
                // The reply can arrive after the fragment is detached, when parentFragmentManager
                // would throw.
                if (!isAdded) return@sendWithMessage
                if (fragmentType == "verify" || fragmentType == "legacy") {
                    val bundle = Bundle().apply {
                        putString(MemberMyAccountFragment.VERIFY_EMAIL, email)
                        putString(MemberMyAccountFragment.FRAGMENT_TYPE, fragmentType)
                    }
                    // Adding to the back stack means a back press from sign-up returns to this
                    // screen.
                    parentFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, SignUpFragment.newInstance(bundle))
                        .commit()
                } else {
                    // Covers every other type, including an empty type when the argument was
                    // missing.
                    newMyAccountEditFragment(fragmentType)
                }
            }, { _, status, message ->
                if (!isAdded) return@sendWithMessage
                // 417: show the server message, 408: leave this screen
                when (status) {
                    417 -> {
                        showToast(message)
                    }
                    408 -> {
                        parentFragmentManager.popBackStack()
                    }
                }
            })
    }

    private fun newMyAccountEditFragment(fragmentType: String) {
        parentFragmentManager?.let {
            val bundle = Bundle().apply {
                putString(MemberMyAccountFragment.FRAGMENT_TYPE, fragmentType)
                putString(MemberMyAccountFragment.VERIFY_EMAIL, email)
                // Only this path passes the back-stack value on; SignUpFragment does not receive
                // it.
                putString(MemberMyAccountFragment.BACKSTACK, backstack)
            }

            it.beginTransaction()
                .addToBackStack(null)
                .replace(R.id.container, MemberMyAccountEditFragment.newInstance(bundle))
                .commit()
        }

    }
}
