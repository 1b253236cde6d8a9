/*
 * Runs an email sign-up screen that also handles account mapping and legacy guest-to-member
 * conversion, with the mode taken from a fragment-type argument read in onCreate.
 * onActivityCreated sets up the layout for that mode and wires the fields, the terms links and the
 * terms switches. The sign-up button, or the appbar confirm label in mapping mode, calls check,
 * which validates fields in a fixed order, shows a loading dialog and requests a session key.
 * emailSignup uses that key's RSA data to encrypt the password and calls one of three endpoints
 * for the mode. On success it updates preferences, logs analytics and closes the flow; on failure
 * it shows the server message or routes to an error screen.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.gms.analytics.a_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.cynovio.android.CynoVioSdk
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.faceBookRegistrationEventLog
import io.drasavia.analysis.getBaseJsonObject
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.analysis.sendEventLog
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.Config
import io.drasavia.core.ProfileCustomItemList
import io.drasavia.core.StoreInfo
import io.drasavia.core.TermsKindsVisibility
import io.drasavia.databinding.FragmentMemberSignupBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.getClass
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.showToast
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.model.SessionKeyModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel
import io.drasavia.ui.main.account.myaccount.sign.activity.LegacyMemberSingInErrorFragment
import io.drasavia.ui.webview.WebViewFragment
import io.drasavia.utils.ACCOUNT_ERROR_REQUEST_CODE
import io.drasavia.utils.checkEmoji
import io.drasavia.utils.checkInvalidString
import io.drasavia.utils.checkPattenForKr
import io.drasavia.utils.getCheckPhoneNumber
import io.drasavia.utils.getContext
import io.drasavia.utils.makeClearableEditText
import io.drasavia.utils.removeTagsAndAddToastNotificationTags
import io.drasavia.utils.setPasswordEditTextAttr

/**
 * Mode flags and consent values live here across the lifecycle. onCreate must run before
 * onActivityCreated, because the layout setup reads isMapping.
 */
class SignUpFragment : BaseFragment() {

    /**
     * Set in onCreateView and read only through binding.
     */
    private var _binding: FragmentMemberSignupBinding? = null

    /**
     * True when the type argument is "mapping". It hides the nickname and terms views, skips the
     * nickname and mobile checks in check, and makes emailSignup send the mapping request.
     */
    private var isMapping = false
    /**
     * Raw FRAGMENT_TYPE argument, empty when none is given. Besides choosing the mode, the value
     * "verify" selects the back-press message.
     */
    private var fragmentType = ""
    /**
     * Prefilled address from the VERIFY_EMAIL argument, copied into the email field in
     * onActivityCreated. It is separate from the local email that emailSignup reads from the
     * field.
     */
    private var email = ""

    /**
     * True for "legacy". check validates this mode like a plain sign-up, nickname and mobile
     * included, and only emailSignup then branches to the conversion request.
     */
    var isLegacyMapping = false

    /**
     * Consent values "Y" or "N", "N" by default. Only checkTerms changes them, and only under
     * Korean terms; memberSignup sends whatever they hold at that moment.
     */
    var allowedMarketingNotification = "N"
    var allowedAdvertisement = "N"

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding: FragmentMemberSignupBinding
        get() = _binding!!

    /**
     * The first failing rule writes its message through checkInput and ends validation, so only
     * one error shows at a time. Only after every rule passes does it show loading and request a
     * session key, whose response goes to emailSignup.
     */
    private fun check() {
        hideKeyboard()
        var resId: Int
        // Computed before the emptiness test but only consulted after that test passes, so an
        // empty field reports the empty-email message rather than the invalid one.
        val emailRegexCheck = Patterns.EMAIL_ADDRESS.matcher(binding.email.text).matches()
        when {
            TextUtils.isEmpty(binding.email.text) -> {
                resId = R.string.member_email
                checkInput(resources.getString(resId))
            }
            !emailRegexCheck -> {
                resId = R.string.member_email_invalid
                checkInput(resources.getString(resId))
            }
            else -> {

                // Despite their names, these two values are true when the field has text, so the
                // negated tests below catch empty fields.
                val isPasswordEmpty = !TextUtils.isEmpty(binding.password.text)
                val isPasswordConfirmEmpty = !TextUtils.isEmpty(binding.retypePassword.text)
                if (!isPasswordEmpty) {
                    checkInput(resources.getString(R.string.member_password))
                } else if (!isPasswordConfirmEmpty) {
                    checkInput(resources.getString(R.string.member_password_confirm))
                } else if (binding.password.text.toString().length < 8 ||
                    binding.password.text.toString().length > 32
                ) {
                    // The accepted length is 8 to 32 characters inclusive: 7 or 33 characters land
                    // here, while 8 or 32 pass on.
                    checkInput(resources.getString(R.string.member_password_invalid))
                } else if (binding.password.checkEmoji()) {
                    // An emoji in the password gives this message; the checkInvalidString failure
                    // below reuses the same one.
                    checkInput(resources.getString(R.string.member_password_adapter))
                } else if (!binding.password.checkPattenForKr()) {
                    // Reached when checkPattenForKr returns false for the password.
                    checkInput(resources.getString(R.string.member_password_adapter2))
                } else if (!binding.password.checkInvalidString()) {
                    checkInput(resources.getString(R.string.member_password_adapter))
                } else if (!TextUtils.equals(
                        binding.password.text,
                        binding.retypePassword.text
                    )
                ) {
                    // Matching is checked only after the first field passes every rule, so a
                    // short, mismatched pair reports the length error first.
                    checkInput(resources.getString(R.string.member_password_adapter3))
                } else if (isMapping) { // 계정 매핑하기 일때
                    try {
                        activity?.apply {
                            if (!isFinishing) {
                                // Loading is shown only while the activity is not finishing. Any
                                // exception from showing it is printed and swallowed, so the
                                // session request below is still sent.
                                LoadingDialogHelper.showLoading(this, 10000L, false, 2)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Requests a SIGN_UP session key; the success lambda passes the returned model
                    // straight to emailSignup.
                    Api.id.getSessionKey(Api.ApiService.SessionType.SIGN_UP).send(
                        { emailSignup(it) }
                    )
                } else {
                    // The nickname is required and may be at most 20 characters; each early return
                    // leaves before any loading is shown.
                    if (TextUtils.isEmpty(binding.nickname.text)) {
                        checkInput(resources.getString(R.string.member_nickname))
                        return
                    } else if (binding.nickname.text.length > 20) {
                        checkInput(resources.getString(R.string.member_nickname_invalid_length))
                        return
                    }

                    // The mobile number is required only when that profile item is visible. A
                    // number that getCheckPhoneNumber rejects gets the not-Korean message.
                    if (ProfileCustomItemList.Mobile.isVisibility()) {
                        if (TextUtils.isEmpty(binding.mobile.text)) {
                            checkInput(resources.getString(R.string.enter_mobile_number))
                            return
                        } else if (!getCheckPhoneNumber(binding.mobile.text.toString())) {
                            val errorMsg = resources.getString(R.string.mobile_numbers_not_korean)
                            checkInput(errorMsg)
                            return
                        }
                    }

                    try {
                        activity?.apply {
                            if (!isFinishing) {
                                LoadingDialogHelper.showLoading(this, 10000L, false, 2)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Same session request as the mapping branch, reached once the nickname and
                    // mobile checks pass.
                    Api.id.getSessionKey(Api.ApiService.SessionType.SIGN_UP).send(
                        { emailSignup(it) }
                    )
                }
            }
        }
    }

    /**
     * Shared exit for validation failures: it writes the message under the form and hides any
     * loading dialog. The server failure handlers in emailSignup write to the same text view.
     */
    private fun checkInput(errorMessage: String) {
        binding.signupErrorMessage.text = errorMessage
        if (activity != null) {
            LoadingDialogHelper.hideLoading()
        }
    }

    /**
     * 가입
     * @param model
     */
    fun emailSignup(model: SessionKeyModel) {
        // Fields are read when the session response arrives, not when check ran, so edits made
        // during the request are what get sent.
        val email = binding.email.text.toString()
        // The password, nickname and mobile texts are cast to SpannableStringBuilder before
        // toString; the email field is converted directly.
        val password = (binding.password.text as SpannableStringBuilder).toString()
        val nickname = (binding.nickname.text as SpannableStringBuilder).toString()
        val mobile = (binding.mobile.text as SpannableStringBuilder).toString()
        // Strips the dashes the formatting watcher inserts, for example "555-0100" becomes
        // "5550100".
        val mobileNumber = mobile.replace("-", "")
        // Encrypts the password together with the email, using the session key, modulus and
        // exponent from the session response. The same sessionKey is also sent alongside the
        // cipher in each request below.
        val encryptPwd = model.encrypted(
            email,
            password,
            model.data.rsa.sessionKey,
            model.data.rsa.publicKeyModulus,
            model.data.rsa.publicKeyExponent
        )

        // Picks the request by mode: mapping first, then legacy, otherwise a plain sign-up.
        if (isMapping) {
            // Mapping sends only the email, the session key and the encrypted password, so the
            // nickname and mobile values are unused here.
            Api.id.memberMappingCallback(
                    email,
                    model.data.rsa.sessionKey,
                    encryptPwd
                ).sendWithMessage(
                complete = {
                    if (activity != null) {
                        LoadingDialogHelper.hideLoading()
                    }
                    UserPreference.setEmail(email)
                    nclick(NClick.SIGN_MAPPING)
                    showToast(
                        this,
                        resources.getString(R.string.member_mapping_complete_toast)
                    )
                    if (activity?.getClass() == MainActivity::class) {
                        // Inside MainActivity this pops from the first back stack entry inclusive,
                        // clearing the stacked fragments including this one. In any other host the
                        // activity is finished.
                        activity?.supportFragmentManager?.getBackStackEntryAt(0)?.id?.let {
                            activity?.supportFragmentManager?.popBackStack(it, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                    } else {
                        activity?.finish()
                    }
                },
                fail = { _, _, message ->
                    if (activity != null) {
                        LoadingDialogHelper.hideLoading()
                    }
                    if (binding.signupErrorMessage != null) {
                        // Shows the server message in the form's error text; the toast branch runs
                        // otherwise.
                        binding.signupErrorMessage.text = message
                    } else {
                        showToast(
                            this,
                            message
                        )
                    }
                }
            )
        } else if (isLegacyMapping) {
            // Conversion sends the stored legacyNeoId and the nickname along with the credentials.
            Api.id.postConvertDrasaviaLegacyGuestToMember(
                    LegacyUserPreference.legacyNeoId,
                    nickname,
                    email,
                    model.data.rsa.sessionKey,
                    encryptPwd
                ).sendWithMessage(
                complete = {
                    LegacyUserPreference.removeLegacyData()
                    activity?.let {
                        // Legacy data is removed first. MainActivity is then started with an empty
                        // extras bundle, and the current activity is finished.
                        val intent = Intent(it, MainActivity::class.java)
                        intent.putExtras(bundleOf())
                        it.startActivity(intent, null)
                    }
                    activity?.finish()
                },
                fail = { _, status, message ->
                    if (activity != null) {
                        LoadingDialogHelper.hideLoading()
                    }
                    when (status) {
                        // On status 401, the top activity, which need not host this fragment,
                        // opens AccountActivity on its error screen with the legacy flag. It does
                        // so only if no "account_error" fragment is already open, so repeated 401s
                        // do not stack error screens. It then toasts the status and message and
                        // finishes itself.
                        401 -> {
                            BaseActivity.topActivity?.apply {
                                if (AccountActivity.isHaveNotFragment("account_error")) {
                                    val intent = Intent(this, AccountActivity::class.java)
                                    intent.putExtras(
                                        bundleOf(
                                            AccountActivity.FRAGMENT_INTENT_KEY to "ACCOUNTERROR",
                                            AccountActivity.IS_LEGACY_USER to true
                                        )
                                    )
                                    startActivityForResult(
                                        intent,
                                        ACCOUNT_ERROR_REQUEST_CODE
                                    )
                                }
                                showToast(this, "$status : $message")
                                finish()
                            }
                            // Set after the 401 handling even when there is no top activity.
                            AppPreference.setIgnoreReturnedToForegroundRequest(true)
                        }
                        else -> {
                            // Any other status shows a migration warning toast and replaces this
                            // screen with the legacy sign-in error fragment.
                            showToast(
                                this@SignUpFragment,
                                getToStringFromRes(R.string.legacy_carrier_migration_warning)
                            )
                            // Marks the error with the "account_error" key and sets the migration
                            // type to "membertomember" for the error fragment.
                            val signInErrorBundle = Bundle()
                            signInErrorBundle.putBoolean("account_error", true)
                            signInErrorBundle.putString(
                                LegacyMemberSingInErrorFragment.MIGRATION_TYPE,
                                "membertomember"
                            )
                            parentFragmentManager.beginTransaction().apply {
                                // Uses the same back stack name, "SIGNUP_POP_BACK", that the
                                // back-press handler pops to.
                                addToBackStack("SIGNUP_POP_BACK")
                                // The four animations are enter, exit, pop-enter and pop-exit, so
                                // returning slides the other way.
                                setCustomAnimations(
                                    R.anim.translate_slide_in_right,
                                    R.anim.translate_slide_out_left,
                                    R.anim.translate_slide_in_left,
                                    R.anim.translate_slide_out_right
                                )
                                replace(
                                    R.id.sign_up_fragment_container,
                                    LegacyMemberSingInErrorFragment.newInstance(signInErrorBundle)
                                )
                            }.commit()
                        }
                    }
                }
            )
        } else {
            // These two values are mutually exclusive. If the guest privacy term is visible, gdpr
            // is "" and guest consent is "Y"; if it is hidden, gdpr is "Y" and guest consent is
            // "".
            val gdprVisibility: String
            val allowedPrivacyCollectionAndUseGuest: String
            if (TermsKindsVisibility.GuestPrivacyCollectionAndUse.isVisibility()) {
                gdprVisibility = ""
                allowedPrivacyCollectionAndUseGuest = "Y"
            } else {
                gdprVisibility = "Y"
                allowedPrivacyCollectionAndUseGuest = ""
            }
            // Sends mobileNumber, which is empty when the mobile item is hidden and left blank, a
            // fixed "Y", the two values above and the consent flags last set by checkTerms.
            Api.id.memberSignup(
                    email,
                    nickname,
                    model.data.rsa.sessionKey,
                    encryptPwd,
                    mobileNumber,
                    "Y",
                    gdprVisibility,
                    allowedPrivacyCollectionAndUseGuest,
                    allowedMarketingNotification,
                    allowedAdvertisement
                ).sendWithMessage(
                complete = {
                    UserPreference.setGuest(false)
                    UserPreference.setEmail(email)
                    UserPreference.setNickname(nickname)
                    sendEventLog(SingularEventLogEventNameEnum.REGISTRATION.eventName, getBaseJsonObject())
                    val userId = UserPreference.getUserId()
                    if (TextUtils.equals(userId, "0").not()) {
                        // A stored user id of "0" counts as no user, so the SDK receives null; any
                        // other id is passed as is.
                        CynoVioSdk.setUserId(userId)
                    } else {
                        CynoVioSdk.setUserId(null)
                    }
                    removeTagsAndAddToastNotificationTags()
                    context?.let { faceBookRegistrationEventLog(it) }

                    nclick(NClick.SIGNUP)
                    showToast(
                        this,
                        resources.getString(R.string.member_signup_complete_toast)
                    )
                    // Firebase Event
                    try {
                        // Logs a sign-up event with method "email" and the user id as affiliation.
                        // Failures are printed, not rethrown, so the completion steps continue.
                        val bundle = Bundle()
                        bundle.putString(FirebaseAnalytics.Param.METHOD, "email")
                        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, UserPreference.getUserId())
                        BaseActivity.mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    EventReceiver.dispatcherEvent(
                        this,
                        "REGIST_ACCOUNT_INFO"
                    )
                    if (activity != null) {
                        // Loading is hidden only after all the logging, just before navigating the
                        // same way as mapping success.
                        LoadingDialogHelper.hideLoading()
                    }
                    if (activity?.getClass() == MainActivity::class) {
                        activity?.supportFragmentManager?.getBackStackEntryAt(0)?.id?.let {
                            activity
                                ?.supportFragmentManager
                                ?.popBackStack(it, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                    } else {
                        activity?.finish()
                    }
                },
                fail = { _, _, message ->
                    if (activity != null) {
                        LoadingDialogHelper.hideLoading()
                    }
                    if (binding.signupErrorMessage != null) {
                        // Failure is shown like mapping failure, then reported through nclick with
                        // the server message.
                        binding.signupErrorMessage.text = message
                    } else {
                        showToast(this, message)
                    }
                    nclick(NClick.SIGNUP_ERROR, null, null, message)
                }
            )
        }
    }

    /**
     * Acts only when a view has focus, using that view's window token. check calls it first so the
     * keyboard closes before an error or the loading dialog appears.
     */
    private fun hideKeyboard() {
        activity?.let { activity ->
            activity.currentFocus?.let {
                val imm = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }

    /**
     * True when the email, both password fields and the nickname are all non-blank;
     * whitespace-only text counts as blank. The mobile field is not included. onIsNotEmpty posts
     * this result outside kr_drasavia.
     */
    fun checkInputData(): Boolean {
        return !binding.email.text.isNullOrBlank() &&
                !binding.password.text.isNullOrBlank() &&
                !binding.retypePassword.text.isNullOrBlank() &&
                !binding.nickname.text.isNullOrBlank()
    }

    /**
     * Same test as checkInputData, with the mobile field also required.
     */
    fun checkKrInputData(): Boolean {
        return !binding.email.text.isNullOrBlank() &&
                !binding.mobile.text.isNullOrBlank() &&
                !binding.password.text.isNullOrBlank() &&
                !binding.retypePassword.text.isNullOrBlank() &&
                !binding.nickname.text.isNullOrBlank()
    }

    /**
     * Without Korean terms this always returns true and leaves the consent flags untouched. With
     * them, it requires the privacy, terms-of-service and age checks, and recomputes both consent
     * flags as a side effect on every call.
     */
    fun checkTerms(): Boolean {
        val mBinding = binding.requiredTerms.binding
        var checkAllTerms = true
        if (TermsKindsVisibility.isKoreaTerm()) {
            checkAllTerms =
                mBinding.privacyCheck.isChecked &&
                    mBinding.termsOfServiceCheck.isChecked &&
                    mBinding.ageLimitCheck.isChecked

            // Because this runs on every switch change, the flags always match the latest checkbox
            // state when memberSignup sends them.
            allowedMarketingNotification = if (mBinding.marketingAgreeCheck.isChecked) "Y" else "N"
            allowedAdvertisement = if (mBinding.allowedAdvertisementAgreeCheck.isChecked) "Y" else "N"
        }
        return checkAllTerms
    }

    /**
     * Runs after onCreateView, so binding exists. It configures the title and visibility for the
     * mode, the field listeners, the links and the terms listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Pans the window instead of resizing it when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // A new EditTextViewModel is bound to the layout here. Both the field listeners and the
        // terms switch post to its isActiveButton, so whichever posts last decides the button
        // state.
        val viewModel = EditTextViewModel()

        binding.componentAppbar.appbar.apply {
            setButtons(true, false, false, false, false, null, true)
        }

        // Mapping hides the nickname, its caption, a divider, the sign-up button and the terms
        // layout. The appbar confirm label then submits via check, starting gray and unclickable
        // until a field gets text.
        if (isMapping) {
            binding.componentAppbar.appbarTitle.text = getString(R.string.member_mapping_header)
            binding.nickname.setVisible(false)
            binding.nicknameCaption.setVisible(false)
            binding.divider04.setVisible(false)
            binding.signupEmail.setVisible(false)
            binding.termsOfUsePolicyLayout.setVisible(false)

            binding.componentAppbar.appbar.setButtonLabel(
                getToStringFromRes(R.string.dialog_confirm_btn),
                { check() }
            )
            binding.componentAppbar.appbarItemText.isClickable = false
            binding.componentAppbar.appbar.setButtonLabelColor(
                getColorFromRes(R.color.gray_b2)
            )
        } else {
            binding.componentAppbar.appbarTitle.text = getString(R.string.member_signup_header)
        }

        // Runs when a clearable field gets text and re-enables the appbar label. The view model
        // button state is updated from checkInputData only when the service type is not kr_drasavia.
        val onIsNotEmpty = {
            binding.componentAppbar.appbarItemText.isClickable = true
            binding.componentAppbar.appbar.setButtonLabelColor(
                getColorFromRes(R.color.gray_30)
            )
            if (StoreInfo.instance.appServiceType != BaseStoreInfo.AppServiceType.kr_drasavia) {
                viewModel.isActiveButton.postValue(checkInputData())
            }
        }

        // Reverses onIsNotEmpty by graying the label and making it unclickable. Clearing any one
        // field does this, even if other fields still hold text.
        val onCleared = {
            binding.componentAppbar.appbar.setButtonLabelColor(
                getColorFromRes(R.color.gray_b2)
            )
            binding.componentAppbar.appbarItemText.isClickable = false
        }

        binding.apply {
            this.viewModel = viewModel

            nickname.makeClearableEditText(onIsNotEmpty, onCleared, true)

            email.setText(this@SignUpFragment.email)
            if (email.text.isNotEmpty() && nickname.text.isEmpty()) {
                nickname.setText(email.text.split("@")[0])
            }

            mobile.makeClearableEditText(onIsNotEmpty, onCleared, true)
            // The formatter uses the store's default country code; emailSignup later strips the
            // dashes it inserts.
            mobile.addTextChangedListener(PhoneNumberFormattingTextWatcher(StoreInfo.instance.defaultCountryCode))

            password.makeClearableEditText(onIsNotEmpty, onCleared, true)
            password.setPasswordEditTextAttr()
            retypePassword.makeClearableEditText(onIsNotEmpty, onCleared, true)
            retypePassword.setPasswordEditTextAttr()
        }

        // The sign-up button runs the same validation as the mapping confirm label.
        binding.signupEmail.safeClick(1000) {
            check()
        }

        binding.termsOfUse.safeClick {
            // Opens the terms page in WebViewFragment hosted by EmptyActivity. If getBundle
            // returns null an empty bundle is used, and the FRAGMENT key always carries the
            // fragment's class name.
            val url = Config.getLinkTermsOfUse()
            var keys: Bundle? = WebViewFragment.getBundle(
                url,
                getString(R.string.member_terms_of_use),
                true
            )
            if (keys == null) {
                keys = Bundle()
            }
            keys.putString(
                "FRAGMENT",
                WebViewFragment::class.java.canonicalName
            )
            // Launches only when a context is available.
            getContext(this@SignUpFragment)?.let { context ->
                a_2.y(
                    Intent(
                        getContext(this@SignUpFragment),
                        EmptyActivity::class.java
                    ),
                    keys,
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    context
                )
            }
        }

        binding.privacyPolicy.safeClick {
            // Same flow for the privacy policy URL, reusing the terms-of-use title resource.
            val url = Config.getLinkPrivacyPolicy()
            var keys: Bundle? = WebViewFragment.getBundle(
                url,
                getString(R.string.member_terms_of_use),
                true
            )
            if (keys == null) {
                keys = Bundle()
            }
            keys.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
            getContext(this@SignUpFragment)?.let { context ->
                a_2.y(
                    Intent(
                        getContext(this@SignUpFragment),
                        EmptyActivity::class.java
                    ),
                    keys,
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    context
                )
            }
        }

        // On every switch change in the required-terms component, checkTerms reruns and its result
        // is posted as the button state, which also refreshes the consent flags.
        binding.requiredTerms.setData(
            object : MemberRegisterMobileFragment.SwitchChanged {
                override fun switchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                    viewModel.isActiveButton.postValue(checkTerms())
                }
            },
            true
        )
    }

    /**
     * Registers the back handler with this fragment as lifecycle owner, so it is active only while
     * the fragment is at least started and is removed when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = (object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Type "verify" asks the password-recovery close question; every other type asks
                // the leave-sign-up question.
                val message = when (fragmentType) {
                    "verify" -> getToStringFromRes(R.string.recover_password_close_confirm_message)
                    else -> getToStringFromRes(R.string.member_signup_leave_confirm)
                }
                CGDialog(requireContext(), false).set(
                    "",
                    message,
                    getToStringFromRes(R.string.member_yes),
                    getToStringFromRes(R.string.member_no),
                    {
                        // On confirmation, pops back to and including the "SIGNUP_POP_BACK" entry.
                        parentFragmentManager.popBackStack("SIGNUP_POP_BACK", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                ).show()
            }
        })
        callback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
    }

    /**
     * Missing arguments leave the type empty, so both mode flags stay false and the screen runs a
     * plain sign-up with no prefilled email.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fragmentType = it.getString(MemberMyAccountFragment.FRAGMENT_TYPE, "")
            email = it.getString(MemberMyAccountFragment.VERIFY_EMAIL, "")
        }
        isMapping = fragmentType == "mapping"
        isLegacyMapping = fragmentType == "legacy"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMemberSignupBinding.inflate(inflater, container, false)
        // The lifecycle owner lets LiveData-bound views, such as the view model's button state,
        // update.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Logs the sign-up page on every resume, including returns from the opened web pages.
        lcs(LCS.SIGNUP)
    }

    companion object {

        /**
         * Creates the fragment with no arguments, which gives plain sign-up mode.
         */
        fun newInstance() = SignUpFragment()

        @JvmStatic
        fun newInstance(bundle: Bundle?): SignUpFragment {
            val fragment = SignUpFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
