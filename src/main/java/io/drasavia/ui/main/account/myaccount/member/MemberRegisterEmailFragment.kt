/*
 * Collects an email address, asks the server to send a verification token to it, and on success
 * replaces itself with the verification screen. The email, the type and the backstack value are
 * handed on to that screen. Arguments read in onCreate pick the title and description shown in
 * onViewCreated. The binding exists only between onCreateView and onDestroy, so the network
 * callbacks check that the fragment is still attached before touching it. A registered back
 * callback pops the back stack with a slide animation.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import io.drasavia.R
import io.drasavia.databinding.FragmentRegisterEmailBinding
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.hideKeyboard
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.showToast
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel
import io.drasavia.utils.makeClearableEditText

class MemberRegisterEmailFragment : BaseFragment() {
    /**
     * Only "legacy", "email" and "verify" get their own texts. Any other value, including the
     * empty default, takes the else branch, which sets the title only and leaves the description
     * as the layout has it.
     */
    private var fragmentType: String = ""
    /**
     * This fragment never reads this value; it only passes it on unchanged to the verification
     * screen.
     */
    private var backstack: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled from the start, so it takes every back press while this
        // fragment's lifecycle is active.
        callback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                parentFragmentManager.popBackStack()
                activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
        // Registering with this fragment as lifecycle owner ties the callback to the fragment, so
        // the dispatcher drops it when the fragment is destroyed.
        callback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?): MemberRegisterEmailFragment {
            val fragment = MemberRegisterEmailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    var _binding: FragmentRegisterEmailBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With the empty default, a missing key gives "" rather than null.
            fragmentType = it.getString(MemberMyAccountFragment.FRAGMENT_TYPE, "")
            backstack = it.getString(MemberMyAccountFragment.BACKSTACK, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_email, container, false)
        // This lets the layout observe the view model's LiveData fields, such as isInputText and
        // errorText.
        _binding?.lifecycleOwner = this

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, "legacy" and "verify" set the same title and description, so both look
        // alike here.
        when (fragmentType) {
            "legacy" -> {
                binding.apply {
                    componentAppbar.appbarTitle.text =
                        getString(R.string.text_text10003)
                    registerEmailDescription.text =
                        R.string.text_text10013.getToStringFromRes()
                }
            }
            "email" -> {
                binding.apply {
                    componentAppbar.appbarTitle.text =
                        getString(R.string.text_text10079)
                    registerEmailDescription.text =
                        R.string.text_text10080.getToStringFromRes()
                }
            }

            "verify" -> {
                binding.apply {
                    componentAppbar.appbarTitle.text =
                        getString(R.string.text_text10003)
                    registerEmailDescription.text =
                        R.string.text_text10013.getToStringFromRes()
                }
            }

            else -> {
                binding.apply {
                    componentAppbar.appbarTitle.text =
                        getString(R.string.text_text9942)
                }
            }
        }
        binding.componentAppbar.appbar.setButtons(
            isVisibleBack = true,
            isVisibleLine = true
        )

        // The view model is built directly rather than through a provider, so its state lasts only
        // as long as this view.
        val viewModel = EditTextViewModel()
        binding.viewModel = viewModel
        // postValue sets the value later on the main thread, not right away.
        viewModel.isInputText.postValue(false)

        val editText = binding.email
        editText.makeClearableEditText(
            { },
            { },
            true
        )
        binding.mailSendButton.safeClick {
            hideKeyboard(it)

            LoadingDialogHelper.showLoading(requireActivity())
            // The request is sent with the text bound to inputText; the first lambda handles
            // success and the trailing one handles failure.
            Api.service.putSendVerifyToken(viewModel.inputText.value.toString()).sendWithMessage({
                // Once the screen is gone there is nothing to move on from; only the loading
                // dialog is hidden.
                if (!isAdded) return@sendWithMessage LoadingDialogHelper.hideLoading()
                showToast(R.string.text_text9943.getToStringFromRes())
                val newFragment: MemberVerifyEmailFragment? =
                    MemberVerifyEmailFragment::class.java.getMethod(
                        "newInstance",
                        Bundle::class.java
                    ).invoke(null, Bundle().apply {
                        // The email is read from the EditText itself, not from the view model.
                        putString(MemberMyAccountFragment.VERIFY_EMAIL, binding.email.text.toString())
                        putString(MemberMyAccountFragment.FRAGMENT_TYPE, fragmentType)
                        putString(MemberMyAccountFragment.BACKSTACK, backstack)
                    }) as MemberVerifyEmailFragment

                newFragment?.let { fragment ->
                    activity?.supportFragmentManager?.let { manager ->
                        val transaction = manager.beginTransaction()
                        transaction.apply {
                            // Adding to the back stack lets a back press, through the callback
                            // above, bring this screen back.
                            addToBackStack(null)
                            // The four animations are, in order, enter, exit, pop-enter and
                            // pop-exit.
                            setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.anim_slide_in_left,
                                R.anim.slide_out_right
                            )
                            // The new screen goes into the container whose id this fragment
                            // reports, and its simple name is used as the tag.
                            replace(this@MemberRegisterEmailFragment.id, fragment, fragment.getSimpleName).commit()
                        }
                    }
                }
                // throws if the fragment is no longer attached
                requireActivity()
                LoadingDialogHelper.hideLoading()
            }) { _, _, message ->
                _binding?.viewModel?.errorText?.postValue(message)
                LoadingDialogHelper.hideLoading()
            }
        }
    }
}
