/*
 * Shows a retry screen after a legacy account conversion fails, and repeats the conversion chosen
 * by the migration type in the fragment arguments when the retry button is pressed. onCreate
 * copies the argument strings into fields. onCreateView inflates the binding. onViewCreated wires
 * the retry button and builds a default IdpViewModel with a fresh Facebook CallbackManager. The
 * network paths end in successConvertLegacyUser, which clears legacy data and opens MainActivity,
 * or in failConvertLegacyUser, which opens the account error screen. onActivityResult routes
 * sign-in results to whichever view model and callback manager the fields hold at that moment.
 */
package io.drasavia.ui.main.account.myaccount.sign.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.drasavia.R
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.baseJsonObject
import io.drasavia.analysis.sendEventLog
import io.drasavia.core.IdpService
import io.drasavia.databinding.FragmentMemberLegacyGuestSigninErrorBinding
import io.drasavia.library.extensions.util
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.DisplayIdpState
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpProcessType
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel
import io.drasavia.utils.ACCOUNT_ERROR_REQUEST_CODE
import io.drasavia.utils.backKeyEndApp
import io.drasavia.utils.getContext
import java.net.URLDecoder

/**
 * Create it through newInstance with a bundle keyed by the companion constants. Missing keys leave
 * the fields as empty strings, and a migrationType that matches no branch makes the retry button
 * do nothing.
 */
class LegacyMemberSingInErrorFragment : BaseFragment() {

    /**
     * Compared with the MigrationType entry names through toString, so the argument must spell an
     * entry exactly, for example "guesttoidp".
     */
    var migrationType = ""
    var nickname = ""
    var email = ""
    var password = ""
    var idpService = ""

    /**
     * The entries are only ever matched as strings in onViewCreated, so renaming one changes the
     * value callers must pass under MIGRATION_TYPE.
     */
    enum class MigrationType {
        guesttoguest, guesttomember, guesttoidp, membertomember
    }

    /**
     * In this class it is only cleared in onDestroy.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Replaced each time a view model is set up. onActivityResult and facebookSignIn use whichever
     * instance is current, so this field and idpViewModel must be swapped together.
     */
    var callbackManager: CallbackManager? = null
    var _binding: FragmentMemberLegacyGuestSigninErrorBinding? = null
    /**
     * Usable only while _binding is set by onCreateView; reading it while _binding is null throws.
     */
    private val binding get() = _binding!!

    var idpViewModel: IdpViewModel? = null

    /**
     * Any request code other than the Google one goes to callbackManager. If a result arrives
     * before onViewCreated has created the callback manager, it is dropped through the null-safe
     * call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        util.trace("### onActivityResult  ")
        // Legacy data is kept here; it is removed only after a successful conversion.
        // Result of the Google sign-in flow
        if (requestCode == 9001) {
            idpViewModel?.apply {
                this.googleActivityResult(data!!)
            }
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle or absent keys leave each field as the empty default, because getString
        // returns the given default.
        arguments?.apply {
            migrationType = getString(MIGRATION_TYPE, "")
            nickname = getString(MIGRATION_NICKNAME, "")
            email = getString(MIGRATION_EMAIL, "")
            password = getString(MIGRATION_PASSWORD, "")
            idpService = getString(MIGRATION_IDPSERVICE, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_member_legacy_guest_signin_error,
            container,
            false
        )
        // Lets LiveData bound in the layout update along with this fragment's lifecycle.
        _binding?.setLifecycleOwner(this)
        binding.root.backKeyEndApp(context)
        // The root must be focusable and hold focus to receive key events, which the key handling
        // installed on the line above relies on.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mGoogleSignInClient = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks one conversion route per retry, so pressing the button again repeats the whole
        // request for the same migrationType.
        util.safeClick(binding.loginRetryButton) {
            when (migrationType) {
                MigrationType.guesttomember.toString() -> {
                    // The conversion call is made only inside the session-key callback. The
                    // password is RSA-encrypted with the returned key material, and the same
                    // sessionKey is sent alongside the encrypted password.
                    Api.id.getSessionKey(Api.ApiService.SessionType.SIGN_UP).send(
                        complete = { model ->
                            val encryptedPassword = model.encrypted(
                                email,
                                password,
                                model.data.rsa.sessionKey,
                                model.data.rsa.publicKeyModulus,
                                model.data.rsa.publicKeyExponent
                            )
                            Api.id.postConvertDrasaviaLegacyGuestToMember(
                                    LegacyUserPreference.legacyNeoId,
                                    nickname,
                                    email,
                                    model.data.rsa.sessionKey,
                                    encryptedPassword
                                ).sendWithMessage(
                                complete = { successConvertLegacyUser() },
                                fail = { _, _, message -> failConvertLegacyUser(message) }
                            )
                        }
                    )
                }
                MigrationType.guesttoidp.toString() -> {
                    // This branch builds its own view model whose success converts the legacy
                    // user. It also replaces callbackManager and idpViewModel, so later Google and
                    // Facebook results in onActivityResult reach the new instances.
                    IdpViewModel(this, IdpProcessType.SIGNUP, true).apply {
                        initSnsState()
                        clickedIdp.observe(viewLifecycleOwner) { onConvertIdpCallback(this@LegacyMemberSingInErrorFragment, it) }
                        callbackManager = CallbackManager.Factory.create()
                        this@LegacyMemberSingInErrorFragment.idpViewModel = this
                        clickedName.observe(viewLifecycleOwner) { onFacebookCallback(this@LegacyMemberSingInErrorFragment, it) }

                        // An idpService outside these four names starts no sign-in, although the
                        // observers and callback manager above have already been replaced.
                        when (idpService) {
                            "Google" -> IdpService.Google.func(
                                this,
                                IdpProcessType.SIGNUP
                            )
                            "Facebook" -> IdpService.Facebook.func(
                                this,
                                IdpProcessType.SIGNUP
                            )
                            "Twitter" -> IdpService.Twitter.func(
                                this,
                                IdpProcessType.SIGNUP
                            )
                            "AppleId" -> IdpService.AppleId.func(
                                this,
                                IdpProcessType.SIGNUP
                            )
                        }
                    }
                }
                // For example, a stored value containing %253D becomes %3D after the first decode
                // and = after the second.
                MigrationType.membertomember.toString() -> {
                    // The stored token is URL-decoded twice
                    val accessToken =
                        URLDecoder.decode(LegacyUserPreference.legacyAccessToken, "UTF-8")
                    Api.service.postConvertDrasaviaLegacyExchangeToken(
                            LegacyUserPreference.legacyNeoId,
                            URLDecoder.decode(accessToken, "UTF-8")
                        ).sendWithMessage(
                        complete = { successConvertLegacyUser() },
                        fail = { _, _, message -> failConvertLegacyUser(message) }
                    )
                }
                // Only the legacy id is sent. No nickname, email or password is used on this
                // route.
                MigrationType.guesttoguest.toString() -> {
                    Api.service.postConvertDrasaviaLegacyGuestToGuest(LegacyUserPreference.legacyNeoId).sendWithMessage(
                        complete = { successConvertLegacyUser() },
                        fail = { _, _, message -> failConvertLegacyUser(message) }
                    )
                }
            }
        }

        // Set up after the click listener. Unlike the guesttoidp view model, its IdP result only
        // opens MainActivity and does not convert the user or clear legacy data.
        val viewModel = IdpViewModel(this, IdpProcessType.SIGNUP, true)
        idpViewModel = viewModel
        viewModel.initSnsState()
        idpViewModel?.clickedIdp?.observe(viewLifecycleOwner) { onIdpCallback(this, it) }
        callbackManager = CallbackManager.Factory.create()
        idpViewModel?.clickedName?.observe(viewLifecycleOwner) { onFacebookCallback(this, it) }
    }

    /**
     * Reached from the clickedName observers. Both setups create callbackManager before
     * registering that observer, so the non-null assertion holds for results that arrive
     * afterwards.
     */
    fun facebookSignIn() {
        idpViewModel?.apply {
            facebookActivityResult(this@LegacyMemberSingInErrorFragment.callbackManager!!)
        }
    }

    /**
     * Clears legacy data only here, after a conversion reports success. It then starts
     * MainActivity with empty extras and finishes the hosting activity.
     */
    fun successConvertLegacyUser() {
        AppPreference.showOnboarding = false
        sendEventLog(
            SingularEventLogEventNameEnum.SET_CUSTOM_USERID.eventName,
            baseJsonObject
        )
        LegacyUserPreference.removeLegacyData()
        getContext(this)?.let { context ->
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtras(bundleOf())
            // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        activity?.finish()
    }

    /**
     * Uses BaseActivity.topActivity rather than this fragment's own activity. If topActivity is
     * null, no screen or toast appears, but the foreground flag below is still set.
     */
    fun failConvertLegacyUser(message: String?) {
        val topActivity: ComponentActivity? = BaseActivity.topActivity
        topActivity?.apply {
            // Keeps a second account error screen from stacking when one tagged account_error is
            // already present.
            if (AccountActivity.isHaveNotFragment("account_error")) {
                val pairs = arrayOf(
                    Pair(
                        AccountActivity.FRAGMENT_INTENT_KEY,
                        "ACCOUNTERROR"
                    ),
                    Pair(
                        AccountActivity.IS_LEGACY_USER,
                        true
                    )
                )
                val intent = Intent(this, AccountActivity::class.java)
                // The extras mark the target fragment as ACCOUNTERROR and flag the user as legacy
                // for AccountActivity.
                intent.putExtras(bundleOf(*pairs))
                startActivityForResult(
                    intent,
                    ACCOUNT_ERROR_REQUEST_CODE
                )
            }
            if (message != null) {
                util.showToast(message, message)
            }
        }
        // Set on every failure, whether or not topActivity was available.
        AppPreference.ignoreReturnedToForegroundRequest = true
    }

    companion object {

        /**
         * Declared as var, so reassigning a key changes what both the bundle builders and onCreate
         * read.
         */
        var MIGRATION_TYPE = "MIGRATION_TYPE"
        var MIGRATION_NICKNAME = "MIGRATION_NICKNAME"
        var MIGRATION_EMAIL = "MIGRATION_EMAIL"
        var MIGRATION_PASSWORD = "MIGRATION_PASSWORD"
        var MIGRATION_IDPSERVICE = "MIGRATION_IDPSERVICE"

        @JvmStatic
        fun newInstance(bundle: Bundle?): LegacyMemberSingInErrorFragment {
            val fragment = LegacyMemberSingInErrorFragment()
            fragment.arguments = bundle
            return fragment
        }

        /** IdP result while converting the legacy guest (LegacyMemberSignInErrorObserver kind 0). */
        @JvmStatic
        fun onConvertIdpCallback(fragment: LegacyMemberSingInErrorFragment, state: DisplayIdpState) {
            util.trace("### IDP CALLBACK")
            fragment.successConvertLegacyUser()
        }

        /** IdP result of the screen's own view model (LegacyMemberSignInErrorObserver kind 2). */
        @JvmStatic
        fun onIdpCallback(fragment: LegacyMemberSingInErrorFragment, state: DisplayIdpState) {
            util.trace("### IDP CALLBACK")
            getContext(fragment)?.let { context ->
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtras(bundleOf())
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            fragment.activity?.finish()
        }

        /** Facebook request of either view model (LegacyMemberSignInErrorObserver kinds 1 and 3). */
        @JvmStatic
        fun onFacebookCallback(fragment: LegacyMemberSingInErrorFragment, name: String) = fragment.facebookSignIn()
    }
}
