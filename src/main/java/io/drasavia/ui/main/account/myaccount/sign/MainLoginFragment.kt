/*
 * Hosts the sign-in landing screen, which wires identity-provider buttons, a find-password link
 * and an informational bubble to an IdpViewModel. Arguments from newInstance(bundle) are read in
 * onCreate, the view binding is inflated in onCreateView, and onActivityCreated then builds the
 * view model, its observers, the shared IdpProcessListener and the CallbackManager. Results from
 * launched sign-in activities come back through onActivityResult. They go either to the view model
 * or to the CallbackManager. onStop tears down the shared loading timer and bubble popup.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.facebook.CallbackManager
import com.google.android.gms.analytics.IntentLauncher
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.core.IdpService
import io.drasavia.databinding.FragmentMemberSigninKrBinding
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.BubblePopupBuilder
import io.drasavia.ui.component.DisplayIdpState
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.IdpProcessListener
import io.drasavia.ui.main.account.myaccount.password.FindPasswordFragment
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpProcessType
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel
import io.drasavia.utils.getNotificationBar

class MainLoginFragment : BaseFragment() {
    companion object {
        var IS_SHOW_WARRING_POPUP: String = "IS_SHOW_WARRING_POPUP"
        var IS_SHOW_SIGNUP: String = "IS_SHOW_SIGNUP"

        @JvmStatic
        fun newInstance(): MainLoginFragment = MainLoginFragment()

        @JvmStatic
        fun getBundle(): Bundle {
            // The bundle is empty, so a fragment built with it falls back to the defaults read in
            // onCreate.
            val bundle = bundleOf()
            return bundle
        }

        @JvmStatic
        fun newInstance(bundle: Bundle): MainLoginFragment {
            val fragment = MainLoginFragment()
            fragment.arguments = bundle
            return fragment
        }

        /** Any clickedIdp emission closes the host activity (MainLoginObserver kind 0). */
        @JvmStatic
        fun finishOnStateClick(fragment: MainLoginFragment, state: DisplayIdpState) {
            fragment.activity?.finish()
        }

        /** clickedName starts the Facebook sign-in (MainLoginObserver kind 1). */
        @JvmStatic
        fun triggerFacebookSignIn(fragment: MainLoginFragment, name: String) = fragment.facebookSignIn()
    }

    /**
     * Created in onActivityCreated, so it is null before that point. The safe calls below then do
     * nothing.
     */
    var idpViewModel: IdpViewModel? = null
    private var isShowSignUpBtn: Boolean = true

    var _binding: FragmentMemberSigninKrBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView sets _binding to null.
     */
    private val binding get() = _binding!!
    private var isShowWarringPopup = false

    /**
     * Set in onActivityCreated. facebookSignIn asserts it is non-null, so that path needs
     * onActivityCreated to have run first.
     */
    private var callbackManager: CallbackManager? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 9001 goes to the view model's Google handler, which is given data asserted
        // non-null. Every other code goes to the Facebook CallbackManager, if one exists.
        if (requestCode == 9001) {
            idpViewModel?.googleActivityResult(data!!)
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments keep the defaults, which show the sign-up button and hide the warning
        // popup.
        arguments?.run {
            isShowSignUpBtn = this.getBoolean(AccountActivity.IS_SHOW_SIGNUP, true)
            isShowWarringPopup =
                this.getBoolean(AccountActivity.IS_SHOW_WARRING_POPUP, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_member_signin_kr,
            container,
            false
        )
        // Makes this fragment available to the layout's binding expressions.
        binding.fragment = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held by the binding. Any later use of
        // binding throws.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun facebookSignIn() {
        idpViewModel?.facebookActivityResult(callbackManager!!)
    }

    private fun startFragment(fragment: BaseFragment) {
        parentFragmentManager.beginTransaction().run {
            // Adding to the back stack lets Back return to this fragment instead of leaving it
            // replaced.
            addToBackStack(null)
            // The four animations map, in order, to enter, exit, pop-enter and pop-exit.
            setCustomAnimations(
                R.anim.translate_left_show,
                R.anim.translate_left_hide,
                R.anim.translate_right_show,
                R.anim.translate_right_hide
            )
            // The new fragment replaces whatever currently sits in the parent's loginContainer,
            // not just this fragment's view.
            replace(
                R.id.loginContainer,
                fragment
            )
            commit()
        }
    }

    fun goToSignInFragment() {
        // The close button is always hidden on the next screen, and the sign-up flag read in
        // onCreate is passed on.
        startFragment(
            SignInFragment.newInstance(
                bundleOf(
                    AccountActivity.IS_CLOSE_BUTTON to false,
                    IS_SHOW_SIGNUP to isShowSignUpBtn
                ),
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // Release the shared timer and bubble popup so they do not outlive the screen
        try {
            if (LoadingDialogHelper.loadingTimer != null) {
                LoadingDialogHelper.loadingTimer!!.cancel()
                // Nulled after cancel so later checks see no running timer.
                LoadingDialogHelper.loadingTimer = null
            }
            if (BubblePopup.popupWindow?.isShowing == true) {
                BubblePopup.popupWindow?.dismiss()
            }
            // Cleared even when the popup was not showing, so no stale window reference is left
            // behind.
            BubblePopup.popupWindow = null
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so onStop still completes.
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding is non-null here.
        binding.componentAppbarInclude.appbar.setButtons(showCloseButton = true, showDivider = true)
        binding.componentAppbarInclude.appbarTitle.text =
            getToStringFromRes(R.string.sign_in_login)

        val listener = object : IdpProcessListener {
            // Runs the service's own func with the view model as receiver and SIGNIN as the
            // process type.
            override fun onClickIdpService(idpService: IdpService) {
                idpViewModel?.apply {
                    idpService.func.invoke(this, IdpProcessType.SIGNIN)
                }
            }

            override fun onClick(state: DisplayIdpState) {
            }
        }
        // The view model must exist before the observers are registered and before the listener
        // can reach it.
        idpViewModel = IdpViewModel(this, IdpProcessType.SIGNIN)
        idpViewModel!!.initSnsState()
        // Observing with viewLifecycleOwner ties both observers to the view, so they stop when
        // onDestroyView runs.
        idpViewModel?.clickedIdp?.observe(viewLifecycleOwner) { finishOnStateClick(this, it) }
        idpViewModel?.clickedName?.observe(viewLifecycleOwner) { triggerFacebookSignIn(this, it) }

        // The same listener goes to the icon component and to this layout's binding variable.
        binding.idpIconInclude.setData(listener)
        binding.idpListener = listener
        callbackManager = CallbackManager.Factory.create()

        binding.findPasswordButton.safeClick {
            val bundle = bundleOf(
                "FRAGMENT" to FindPasswordFragment::class.java.canonicalName
            )
            // With no context attached, the click is ignored. Otherwise EmptyActivity is launched
            // in a new task, with FindPasswordFragment's class name under the "FRAGMENT" key.
            getContext()?.let { context ->
                IntentLauncher.launch(
                    Intent(getContext(), EmptyActivity::class.java),
                    bundle,
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    context
                )
            }
        }
        binding.paycoWarring.apply {
            safeClick {
                val builder = BubblePopupBuilder(requireContext())
                builder.type = BubblePopup.BubbleType.PAYCO_ACCOUNT
                builder.text =
                    "\ud398\uc774\ucf54\ub85c \uac00\uc785\ud55c \uacc4\uc815\uc774 \uc544\ub2d0 \uacbd\uc6b0 \uc2e0\uaddc \uac00\uc785\uc774 \ub429\ub2c8\ub2e4. \uae30\uc874\uc5d0 \uc0ac\uc6a9\ud588\ub358 \uc774\uba54\uc77c \ub610\ub294 SNS\uacc4\uc815\uc73c\ub85c \ub85c\uadf8\uc778\ud574 \uc8fc\uc138\uc694."
                builder.textStyleResId = R.style.CGTextStyle_Body_14_Regular_on_light
                builder.shapeColorTintResId = R.color.teal
                builder.iconResId = R.drawable.ic_information_medium_bold
                // The popup is set to last 4000 ms, or 4 seconds.
                builder.durationMillis = 4000L
                val popup = builder.build()
                // Do not overlap a visible notification bar
                if (getNotificationBar()?.isShown != true) {
                    // A null notification bar counts as not shown, so the popup still appears.
                    popup.show(this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including returns from fragments pushed by startFragment.
        lcs(LCS.SIGNIN)
    }
}
