/*
 * Runs the email and password sign-in screen and hands social sign-in to IdpViewModel. onCreate
 * reads the display flags from the arguments. onCreateView inflates the data-binding layout.
 * onActivityCreated then sets up the app bar, the social icons, the find-password link and the
 * registration link. An email sign-in is validated by checkSign, then fetches an RSA session key
 * and posts memberSignin with the encrypted credentials. A 410 failure instead fetches a second
 * key for the dormant-password check. Every successful path ends in loginComplete, which updates
 * the user state and then either clears MainActivity's back stack or finishes the host activity
 * with a result.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.facebook.CallbackManager
import com.google.android.gms.analytics.a_2
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.cynovio.android.CynoVioSdk
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.IdpService
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.FragmentMemberSigninBinding
import io.drasavia.library.extensions.addEventReceiver
import io.drasavia.library.extensions.dispatcherEvent
import io.drasavia.library.extensions.getClass
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setEditTextFocus
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.showToast
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.model.SessionKeyModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.DisplayIdpState
import io.drasavia.ui.component.LoadingDialogHelper.hideLoading
import io.drasavia.ui.component.LoadingDialogHelper.showLoading
import io.drasavia.ui.fragment.DormantFragment
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.IdpProcessListener
import io.drasavia.ui.main.account.myaccount.member.MemberAccountErrorFragment
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterEmailFragment
import io.drasavia.ui.main.account.myaccount.password.FindPasswordFragment
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpProcessType
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel
import io.drasavia.utils.ExitProcess
import io.drasavia.utils.getContext as getDrasaviaContext
import io.drasavia.utils.makeClearableEditText
import io.drasavia.utils.removeTagsAndAddToastNotificationTags
import io.drasavia.utils.setPasswordEditTextAttr

class SignInFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; the non-null binding getter throws if it is read before then.
     */
    var _binding: FragmentMemberSigninBinding? = null
    private val binding: FragmentMemberSigninBinding
        get() = _binding!!
    /**
     * Created in onActivityCreated before the clickedName observer is registered, so
     * facebookSignIn's force unwrap sees a value once that observer fires.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Both flags keep these defaults unless the arguments read in onCreate override them.
     */
    private var isShowSignUpBtn = true
    private var isCloseButton = true

    /**
     * Legacy User 인지 여부
     */
    private var isLegacyUser = false

    /**
     * Drives the click and state observers, and is separate from the IdpViewModel bound to the
     * layout in onCreateView; facebookSignIn and onActivityResult use the bound one.
     */
    var idpViewModel: IdpViewModel? = null
    /**
     * Switched to SIGNIN in onCreateView for legacy users before either IdpViewModel is
     * constructed, so both see the switched value.
     */
    var idpProcessType = IdpProcessType.SIGNUP
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * When true, a guest who taps email sign-in must confirm a dialog before signInProcess runs.
     */
    private var isShowWarringPopup = false

    companion object {

        /**
         * Event key registered in emailDormant; dispatching it runs loginComplete on this
         * fragment.
         */
        val TYPE_DORMANT_TO_MEMBER = "TYPE_DORMANT_TO_MEMBER"

        @JvmStatic
        fun newInstance(bundle: Bundle?) = SignInFragment().apply {
            arguments = bundle
        }

        @JvmStatic
        fun newInstance() = SignInFragment()

        /** Login-state change of SignInObserver (kind 0). */
        @JvmStatic
        fun onLoginStateChanged(fragment: SignInFragment, state: DisplayIdpState?) = fragment.onLoginStateChanged(state)

        /** Sign-in request of SignInObserver (kind 1). */
        @JvmStatic
        fun onSignInRequested(fragment: SignInFragment, serviceName: String?) = fragment.onSignInRequested(serviceName)

        @JvmStatic
        fun getBundle(): Bundle {
            return bundleOf()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys missing from the bundle fall back to the same values as the field initializers.
        arguments?.let {
            isShowSignUpBtn = it.getBoolean(AccountActivity.IS_SHOW_SIGNUP, true)
            isShowWarringPopup = it.getBoolean(AccountActivity.IS_SHOW_WARRING_POPUP, false)
            isCloseButton = it.getBoolean(AccountActivity.IS_CLOSE_BUTTON, true)
            isLegacyUser = it.getBoolean(AccountActivity.IS_LEGACY_USER, false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Without a close button the app bar shows a back button instead.
        if (isCloseButton) {
            binding.componentAppbar?.appbar?.setButtons(isClose = true, isTitleVisible = true)
        } else {
            binding.componentAppbar?.appbar?.setButtons(isBack = true, isTitleVisible = true)
        }

        binding.componentAppbar?.appbarTitle?.text = getString(R.string.drasavia_signin)

        // Forwards icon taps to idpViewModel together with the current idpProcessType; the tap is
        // dropped while idpViewModel is null, and per-state clicks are ignored.
        val idpClickedListener = object : IdpProcessListener {
            override fun onClickIdpService(idpService: IdpService) {
                // call the idpService function
                idpViewModel?.also {
                    idpService.func.invoke(it, idpProcessType)
                }
            }

            override fun onClick(state: DisplayIdpState) {
            }
        }

        idpViewModel = IdpViewModel(this, idpProcessType)
        idpViewModel?.initSnsState()

        // onLoginStateChanged finishes the host activity whatever state is emitted.
        idpViewModel?.clickedIdp?.observe(this@SignInFragment.viewLifecycleOwner) {
            onLoginStateChanged(it)
        }

        // kr_drasavia hides the SNS icons and their separator; other services show the icons and
        // hide withEmailOr instead.
        if (StoreInfo.getInstance().appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia) {
            binding.idpIconInclude.visibility = View.GONE
            binding.withOr.visibility = View.GONE
        } else {
            binding.idpIconInclude.setData(idpClickedListener)
            binding.withEmailOr.visibility = View.GONE
        }

        // The password field gets the clear affordance first and the password attributes after it.
        binding.loginEmail.makeClearableEditText(null, null, true)
        binding.loginPassword.makeClearableEditText(null, null, true)
        binding.loginPassword.setPasswordEditTextAttr()
        binding.findPasswordButton.safeClick {
            // The target fragment's canonical name travels under "FRAGMENT" to an EmptyActivity
            // intent; emailDormant uses the same pairing for DormantFragment.
            val args = Bundle()
            args.putString(
                "FRAGMENT",
                FindPasswordFragment::class.java.canonicalName
            )

            // Nothing is launched when no context is available.
            getDrasaviaContext()?.let {
                a_2.y(
                    Intent(
                        getDrasaviaContext(),
                        EmptyActivity::class.java
                    ), args, Intent.FLAG_ACTIVITY_NEW_TASK, it
                )
            }
        }

        // With sign-up hidden, withOr is shown again even on kr_drasavia, where the store branch
        // above had hidden it. For example, kr_drasavia with IS_SHOW_SIGNUP false ends with withOr
        // visible and the email sign-up row gone.
        if (isShowSignUpBtn) {
            binding.withEmailDescription.setVisible(true)
            binding.withEmail.setVisible(true)
            binding.withEmail.safeClick {
                newRegisterEmailFragment()
            }
        } else {
            binding.withEmailDescription.setVisible(false)
            binding.withEmail.setVisible(false)
            binding.withEmailOr.setVisible(false)
            binding.withOr.setVisible(true)
        }

        callbackManager = CallbackManager.Factory.create()

        idpViewModel?.clickedName?.observe(this@SignInFragment.viewLifecycleOwner) {
            onSignInRequested(it)
        }
    }

    private fun onSignInRequested(serviceName: String?) {
        facebookSignIn()
    }

    /**
     * Legacy users get MainActivity started before the host activity finishes; everyone else only
     * finishes it.
     */
    private fun onLoginStateChanged(state: DisplayIdpState?) {
        if (isLegacyUser) {
            startMainActivity()
        }
        activity?.finish()
    }

    // Starts MainActivity in a new task
    private fun startMainActivity() {
        val context = getDrasaviaContext()
        if (context != null) {
            val intent = Intent(context, MainActivity::class.java)
            a_2.z(intent, bundleOf(), Intent.FLAG_ACTIVITY_NEW_TASK, context, intent)
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs LCS.SIGNIN on every resume, including returns from the registration or dormant
        // screens.
        lcs(LCS.SIGNIN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_member_signin,
            container,
            false
        )

        binding.setFragment(this)

        // This must run before the view model below is built, because the IdpViewModel constructor
        // takes idpProcessType.
        if (isLegacyUser) {
            idpProcessType = IdpProcessType.SIGNIN
        }

        binding.setViewModel(IdpViewModel(this, idpProcessType))

        return binding.root
    }

    private fun checkSign(): Boolean {
        if (binding.errorMessage != null) {
            val resource: Resources = DrasaviaApplication.getInstance()?.resources!!
            if (TextUtils.isEmpty(binding.loginEmail.text)) {
                binding.errorMessage.text =
                    resource.getString(R.string.member_signin_need_email_message)
                return false
            }
            // kr_drasavia skips the email format check, so any non-empty text passes this step.
            val patternEmail =
                if (StoreInfo.getInstance().appServiceType != BaseStoreInfo.AppServiceType.kr_drasavia) {
                    Patterns.EMAIL_ADDRESS.matcher(binding.loginEmail.text).matches()
                } else {
                    true
                }
            if (!patternEmail) {
                binding.loginEmail.setEditTextFocus()
                binding.errorMessage.text =
                    resource.getString(R.string.member_signin_invaild_email_message)
                return false
            }
            // A password of only spaces such as "   " is caught here by isBlank, even though
            // TextUtils.isEmpty lets it through.
            if (TextUtils.isEmpty(binding.loginPassword.text.toString())
                || binding.loginPassword.text.toString().isBlank()
            ) {
                binding.errorMessage.text =
                    resource.getString(R.string.member_signin_need_password_message)
                return false
            }
            // Length counts raw characters, spaces included, and both bounds are inclusive: 8 and
            // 32 pass, 7 and 33 fail.
            if (binding.loginPassword.text.toString().length < 8
                || binding.loginPassword.text.toString().length > 32
            ) {
                binding.errorMessage.text =
                    resource.getString(R.string.passwords_range_limit)
                return false
            }
            if (TextUtils.isEmpty(binding.loginPassword.text.toString())) {
                binding.errorMessage.text =
                    resource.getString(R.string.member_signin_invaild_email_message)
                return false
            }
            return true
        }
        return false
    }

    /**
     * Custom animations are set before replace because they only apply to operations added after
     * them. The back-stack entry lets back return to this screen using the reverse slide pair.
     */
    private fun newRegisterEmailFragment() {
        val args = Bundle()
        args.putString(MemberMyAccountFragment.FRAGMENT_TYPE, "verify")

        val fragmentManager = parentFragmentManager
        fragmentManager.beginTransaction().apply {
            addToBackStack("SIGNUP_POP_BACK")
            setCustomAnimations(
                R.anim.anim_slide_in_right, R.anim.anim_slide_out_left,
                R.anim.anim_slide_in_left, R.anim.anim_slide_out_right
            )
            this.replace(
                R.id.frame,
                MemberRegisterEmailFragment.newInstance(args)
            )
            commit()
        }
    }

    /**
     * On confirm, the dialog callback is the only route to signInProcess for a guest when the
     * warning popup is enabled.
     */
    fun onClickEmailSignIn() {
        if (UserPreference.isGuest && isShowWarringPopup) {
            context?.let {
                CGDialog(it, false).set(
                    R.string.logout_granted,
                    R.string.logout_granted_detail,
                    R.string.drasavia_logout,
                    R.string.drasavia_cancel,
                    { signInProcess() }
                ).show()
            }
        } else {
            signInProcess()
        }
    }

    /**
     * A failure in showLoading is swallowed so the session-key request is still sent; the loading
     * dialog is skipped while the activity is finishing.
     */
    private fun signInProcess() {
        try {
            if (checkSign()) {
                try {
                    activity?.let {
                        if (!it.isFinishing) {
                            it.showLoading(10000L)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // Success passes the SessionKeyModel to emailSignin; failure only hides the
                // loading dialog, leaving the error text unchanged.
                Api.id.getSessionKey(Api.ApiService.SessionType.LOGIN).send(
                    this::emailSignin,
                    {
                        if (activity != null) {
                            hideLoading()
                        }
                    }
                )
            } else {
                binding.errorMessage.setVisible(true)
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * The email is sent in plain text next to the session key; the password reaches the request
     * only inside the value returned by encrypted, built from the key's modulus and exponent.
     */
    private fun emailSignin(data: SessionKeyModel) {
        val email = (binding.loginEmail.text as SpannableStringBuilder).toString()
        val password = (binding.loginPassword.text as SpannableStringBuilder).toString()
        val encrypted = data.encrypted(
            email, password,
            data.data.rsa.sessionKey, data.data.rsa.publicKeyModulus,
            data.data.rsa.publicKeyExponent
        )

        Api.id.memberSignin(email, data.data.rsa.sessionKey, encrypted).sendWithMessage(
            {
                if (activity != null) hideLoading()
                loginComplete()
            },
            { _: String, code: Int, message: String ->
                if (activity != null) {
                    hideLoading()
                }
                // Loading is already hidden at this point, so the dormant check below runs without
                // a loading dialog.
                if (code == 410) {
                    // dormant account: verify the password again
                    Api.id.getSessionKey(Api.ApiService.SessionType.CHECK_PASSWORD).send(
                        {
                            emailDormant(it, email, password)
                        },
                        {
                            if (activity != null) {
                                hideLoading()
                            }
                        }
                    )
                } else {
                    binding.errorMessage?.let {
                        it.setVisible(true)
                        it.text = message
                    }
                }
                // Logged for every failure, including the 410 dormant case, with the server
                // message.
                nclick(NClick.SIGNIN_ERROR, null, null, message)
            }
        )
    }

    private fun emailDormant(data: SessionKeyModel, email: String, password: String) {
        val encrypted = data.encrypted(
            email, password,
            data.data.rsa.sessionKey, data.data.rsa.publicKeyModulus,
            data.data.rsa.publicKeyExponent
        )

        Api.service.postCheckDormantPassword(
            email,
            data.data.rsa.sessionKey,
            encrypted
        ).sendWithMessage(
            {
                // A null neoIdUid is passed as an empty string, and a null bundle is replaced by
                // an empty one.
                val bundle = DormantFragment.getBundle(it.data.dormant.neoIdUid ?: "")
                activity?.let { activity ->
                    val args = bundle ?: Bundle()
                    args.putString("FRAGMENT", DormantFragment::class.java.canonicalName)
                    activity.getDrasaviaContext()?.let { context ->
                        a_2.y(
                            Intent(activity.getDrasaviaContext(), EmptyActivity::class.java),
                            args,
                            Intent.FLAG_ACTIVITY_NEW_TASK,
                            context
                        )
                    }
                }
                // Registered even when no activity is available to open DormantFragment, so a
                // later TYPE_DORMANT_TO_MEMBER event still runs loginComplete.
                addEventReceiver(
                    TYPE_DORMANT_TO_MEMBER,
                    this@SignInFragment::loginComplete
                )
            },
            { _: String, code: Int, message: String ->
                if (code == 417) {
                    showToast(message)
                } else {
                    // Reads _binding rather than binding, so a response that arrives after the
                    // view is gone does nothing instead of throwing.
                    _binding?.errorMessage?.let {
                        it.setVisible(true)
                        it.text = message
                    }
                }
            })
    }

    fun loginComplete() {
        // If MemberAccountErrorFragment is registered, the app is restarted and none of the
        // account updates below run.
        if (checkMyAccountErrorScreen()) {
            context?.let { ExitProcess.restartApp(it) }
            return
        }

        UserPreference.isGuest = false
        dispatcherEvent("CHANGE_ACCOUNT_INFO")
        val userId = UserPreference.getUserId()
        // A user id of "0" counts as no user, so the SDK id is cleared rather than set to "0".
        if (!TextUtils.equals(userId, "0")) {
            CynoVioSdk.setUserId(userId)
        } else {
            CynoVioSdk.setUserId(null)
        }

        removeTagsAndAddToastNotificationTags()

        // Inside MainActivity, popping the first back-stack entry inclusively removes every entry
        // above the base screen, and no result is set.
        if (activity?.getClass() == MainActivity::class) {
            activity?.supportFragmentManager?.getBackStackEntryAt(0)?.id?.let {
                activity?.supportFragmentManager?.popBackStack(it, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } else {
            // Other hosts receive RESULT_OK with SIGN_SUCCESS true; nclick(NClick.SIGNIN) is
            // logged only on this path.
            activity?.let {
                val intent = Intent().apply {
                    putExtras(Bundle().apply {
                        putBoolean("SIGN_SUCCESS", true)
                    })
                }
                it.setResult(Activity.RESULT_OK, intent)
            }
            nclick(NClick.SIGNIN)
            // Legacy data is removed before MainActivity starts, so the new task does not see it.
            if (isLegacyUser) {
                LegacyUserPreference.removeLegacyData()
                startMainActivity()
            }
            activity?.finish()
        }
    }

    /**
     * MemberAccountErrorFragment 가 화면에 등록되어 있는지 확인
     * */
    private fun checkMyAccountErrorScreen() =
        activity?.supportFragmentManager?.findFragmentByTag(
            MemberAccountErrorFragment.getSimpleName
        ) != null

    private fun facebookSignIn() {
        // Goes to the layout-bound view model, not idpViewModel.
        binding.viewModel?.facebookActivityResult(callbackManager!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mGoogleSignInClient = null
            // Detaches the bound view model so the layout no longer holds it; a failure is only
            // printed.
            binding?.setViewModel(null)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Request code 9001 goes to googleActivityResult with data force-unwrapped; every other code
     * is passed to the Facebook callbackManager, if one was created.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * Google sign-in result
         */
        if (requestCode == 9001) {
            binding.viewModel?.googleActivityResult(data!!)
        }
        else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
