/*
 * Runs the sign-up screen shown to a legacy guest user, which offers IdP sign-up, email sign-up,
 * skipping sign-up, and web links. onViewCreated builds an IdpViewModel in SIGNUP mode and
 * observes three of its streams: clickedIdp opens MainActivity, idpError leads to an account-error
 * screen or an error fragment, and clickedName starts Facebook sign-in. onActivityResult sends
 * results back to the view model or to the Facebook CallbackManager, so both must already exist
 * from onViewCreated. Email and skip actions arrive through onLegacyUserReactionListener, which is
 * handed to the layout binding.
 */
package io.drasavia.ui.main.account.myaccount.sign.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.drasavia.R
import io.drasavia.core.Config
import io.drasavia.core.IdpService
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.FragmentMemberLegacyGuestSigninBinding
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.DisplayIdpState
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.IdpProcessListener
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterEmailFragment
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpProcessType
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel
import io.drasavia.utils.ACCOUNT_ERROR_REQUEST_CODE
import io.drasavia.utils.getContext
import io.drasavia.utils.openScheme
import java.net.URLEncoder

class LegacyMemberSingInFragment : BaseFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView; it is null outside that span.
     */
    var _binding: FragmentMemberLegacyGuestSigninBinding? = null
    /**
     * Read from arguments in onCreate; stays empty when there are no arguments or the key is
     * missing.
     */
    private var fragmentType = ""
    private var backstack = ""

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until onViewCreated, so every ?. call made on it before then does nothing.
     */
    var idpViewModel: IdpViewModel? = null
    private var callbackManager: CallbackManager? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null

    private fun facebookSignIn() {
        // callbackManager is created in onViewCreated before the clickedName observer is
        // registered, so it is non-null whenever this runs from that observer.
        idpViewModel?.facebookActivityResult(callbackManager!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        util.trace("### onActivityResult  ")
        // Request code 9001 passes the result intent to googleActivityResult, which needs a
        // non-null intent. Any other code goes to the Facebook callback manager.
        if (requestCode == 9001) {
            idpViewModel?.googleActivityResult(data!!)
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null arguments both fields keep their empty defaults.
        arguments?.let {
            fragmentType = it.getString(MemberMyAccountFragment.FRAGMENT_TYPE, "")
            backstack = it.getString(MemberMyAccountFragment.BACKSTACK, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = DataBindingUtil.inflate<FragmentMemberLegacyGuestSigninBinding>(
            inflater,
            R.layout.fragment_member_legacy_guest_signin,
            container,
            false
        ).apply {
            _binding = this
            // Lets LiveData bound in the layout update with this fragment's lifecycle.
            this.lifecycleOwner = this@LegacyMemberSingInFragment
        }

        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mGoogleSignInClient = null
            // The binding getter throws when _binding is null. The catch keeps onDestroy
            // from failing in that case.
            binding.viewModel = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tapped IdP icon runs that service's func with the view model in SIGNUP mode; before
        // the view model exists the tap is ignored.
        binding.idpIconInclude.setData(object : IdpProcessListener {
            override fun onClickIdpService(idpService: IdpService) {
                idpViewModel?.let { idpService.func.invoke(it, IdpProcessType.SIGNUP) }
            }

            override fun onClick(state: DisplayIdpState) {

            }
        })
        // A new view model and fresh observers are created each time the view is created; the
        // observers use viewLifecycleOwner, so they stop when the view is destroyed.
        IdpViewModel(this, IdpProcessType.SIGNUP, true).also { idpViewModel = it }.initSnsState()
        idpViewModel?.clickedIdp?.observe(viewLifecycleOwner, ::onIdpCallback)
        idpViewModel?.idpError?.observe(viewLifecycleOwner, ::onIdpError)

        callbackManager = CallbackManager.Factory.create()

        idpViewModel?.clickedName?.observe(viewLifecycleOwner, ::onFacebookSignInRequest)
        binding.onLegacyUserReactionListener = onLegacyUserReactionListener
        util.safeClick(binding.termsOfUse) {
            // Each link is built as the store prefixScheme plus "://webview/" plus a path and
            // opened through openScheme.
            requireContext().openScheme("${StoreInfo.instance.prefixScheme}://webview/${Config.linkTermsOfUse}")
        }
        util.safeClick(binding.privacyPolicy) {
            requireContext().openScheme("${StoreInfo.instance.prefixScheme}://webview/${Config.linkPrivacyPolicy}")
        }
        util.safeClick(binding.guestLoginLink) {
            // The page address is URL-encoded as UTF-8, so its colon and slashes become escaped
            // characters inside the single path segment after "webview/".
            requireContext().openScheme("${StoreInfo.instance.prefixScheme}://webview/${URLEncoder.encode("https://resources.sampletoon.example/html/renewal/webview.html", "UTF-8")}")
        }

    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFacebookSignInRequest(tag: String) {
        facebookSignIn()

    }

    @Suppress("UNUSED_PARAMETER")
    private fun onIdpError(pair: Pair<Int, String>) {
        util.trace("### IDP CALLBACK, idpError: $pair")
        // For a 401, AccountActivity opens in ACCOUNTERROR mode with the legacy flag only when no
        // "account_error" screen is already present. The top activity is finished either way, and
        // the foreground flag is set even when there is no top activity.
        if (pair.first == 401) {
            BaseActivity.getTopActivity()?.let {
                if (AccountActivity.isHaveNotFragment("account_error")) {
                    val intent = Intent(it, AccountActivity::class.java)
                    intent.putExtras(
                        bundleOf(
                            AccountActivity.FRAGMENT_INTENT_KEY to "ACCOUNTERROR",
                            AccountActivity.IS_LEGACY_USER to true
                        )
                    )
                    it.startActivityForResult(intent, ACCOUNT_ERROR_REQUEST_CODE)
                }
                it.finish()
            }
            AppPreference.ignoreReturnedToForegroundRequest = true
        } else {
            // Any other code replaces the member container with the error fragment in "guesttoidp"
            // mode, passing pair.second as the IdP service. It goes on the back stack as
            // SIGNUP_POP_BACK so Back returns here.
            val argument = Bundle()
            argument.putBoolean("account_error", true)
            argument.putString(
                LegacyMemberSingInErrorFragment.MIGRATION_TYPE,
                "guesttoidp"
            )
            argument.putString(LegacyMemberSingInErrorFragment.MIGRATION_IDPSERVICE, pair.second)
            parentFragmentManager.beginTransaction().apply {
                addToBackStack("SIGNUP_POP_BACK")
                setCustomAnimations(
                    R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_left,
                    R.anim.anim_slide_in_left,
                    R.anim.anim_slide_out_right
                )
                replace(R.id.fragementcontainer_member, LegacyMemberSingInErrorFragment.newInstance(argument))
                commit()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onIdpCallback(state: DisplayIdpState) {
        util.trace("### IDP CALLBACK")
        // The state value is ignored; any IdP success opens MainActivity in a new task. If no
        // context is found, nothing starts but the host activity is still finished.
        getContext(this)?.let {
            val intent = Intent(it, MainActivity::class.java)
            intent.putExtras(bundleOf())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
        activity?.finish()
    }

    /**
     * Handed to the layout in onViewCreated; its callbacks use parentFragmentManager and context,
     * so they rely on the fragment being attached.
     */
    var onLegacyUserReactionListener: LegacyMemberSingInActivity.OnLegacyUserReactionListener = object : LegacyMemberSingInActivity.OnLegacyUserReactionListener {
        // Pushes the email registration fragment with FRAGMENT_TYPE "legacy", using the same
        // back-stack name and slide animations as the error path.
        override fun onEmailSignUp() {
            val argument = Bundle()
            argument.putString(MemberMyAccountFragment.FRAGMENT_TYPE, "legacy")

            parentFragmentManager.beginTransaction().apply {
                addToBackStack("SIGNUP_POP_BACK")
                setCustomAnimations(
                    R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_left,
                    R.anim.anim_slide_in_left,
                    R.anim.anim_slide_out_right
                )
                replace(R.id.fragementcontainer_member, MemberRegisterEmailFragment.newInstance(argument))
                commit()
            }
        }

        override fun onSkipSignUp() {
            // Without a context, for example when the fragment is detached, no dialog is shown.
            // The OK button hands this listener and the fragment to SkipSignUpDialogListener.
            context?.let {
                CGDialog(
                    context = it,
                    false
                ).set(
                    title = "",
                    message = "\u30b2\u30b9\u30c8\u306e\u307e\u307e SampleToon \u306e\u5229\u7528\u3092\u306f\u3058\u3081\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f",
                    okButtonText = getToStringFromRes(R.string.legacy_skip_signup_ok),
                    cancelButtonText = getToStringFromRes(R.string.wifi_only_cancel),
                    okCallback = SkipSignUpDialogListener(this, this@LegacyMemberSingInFragment)
                ).show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(argument: Bundle?): LegacyMemberSingInFragment = LegacyMemberSingInFragment().also { instance ->
            instance.arguments = argument
        }

        /** IdP result of LegacyMemberSignInObserver (kind 0). */
        @JvmStatic
        fun onIdpCallback(fragment: LegacyMemberSingInFragment, state: DisplayIdpState) = fragment.onIdpCallback(state)

        /** IdP error of LegacyMemberSignInObserver (kind 1). */
        @JvmStatic
        fun onIdpError(fragment: LegacyMemberSingInFragment, pair: Pair<Int, String>) = fragment.onIdpError(pair)

        /** Facebook request of LegacyMemberSignInObserver (kind 2). */
        @JvmStatic
        fun onFacebookSignInRequest(fragment: LegacyMemberSingInFragment, tag: String) = fragment.onFacebookSignInRequest(tag)
    }

}
