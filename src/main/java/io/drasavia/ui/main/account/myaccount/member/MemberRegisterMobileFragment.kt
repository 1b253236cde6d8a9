/*
 * Drives one terms-and-phone screen in three modes chosen by the fragment-type argument: "mobile"
 * saves a new cellphone number, "consent" submits the user's term agreements along with the
 * number, and any other value finishes an external IdP signup through IdpViewModel. Arguments are
 * read in onCreate and the binding is inflated in onCreateView. onActivityCreated then wires the
 * app bar button, the phone field, the terms checkboxes and the signup button, so it must run
 * after the view exists. EditTextViewModel carries the typed text, the error message and the
 * button-enabled flag between the listeners and the layout. In consent mode the back key opens a
 * refusal dialog that can reset the account and register it again as a guest through
 * registerGuest.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import io.drasavia.R
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.core.TermsKindsVisibility
import io.drasavia.databinding.FragmentAcceptTermsBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.delayed
import io.drasavia.library.extensions.formatDate
import io.drasavia.library.extensions.getStringFromRes
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.showToast
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel
import io.drasavia.ui.main.account.myaccount.member.viewmodel.TermUseViewModel
import io.drasavia.ui.main.account.myaccount.sign.RequiredTermsComponentLayout
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpProcessType
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel
import io.drasavia.utils.getCheckPhoneNumber
import io.drasavia.utils.getConverterPhoneNumber
import io.drasavia.utils.logoutUnregisterToken
import io.drasavia.utils.makeClearableEditText
import io.drasavia.utils.userResetEndApplication
import io.drasavia.utils.userResetRestartApplication
import io.drasavia.utils.userResetLogOutEndRegisterGuest
import java.util.Date
import kotlin.jvm.JvmStatic

class MemberRegisterMobileFragment : BaseFragment() {

    /**
     * Starts empty so that a fragment built without arguments sets neither isMobileOnly nor
     * isConsent and falls through to the IdP signup path.
     */
    private var fragmentType: String = ""
    /**
     * The token, access token and provider key are only used by the signup path, which forwards
     * them to processIdpConnect.
     */
    private var idToken: String = ""
    private var accessToken: String = ""
    private var externalIdpName: String = ""

    /**
     * Holds a value only from onCreateView until onDestroy; reading binding outside that window
     * throws through the !! below.
     */
    var _binding: FragmentAcceptTermsBinding? = null
    private val binding get() = _binding!!

    /**
     * Both flags come from the single fragmentType string, so at most one is true; both false
     * means IdP signup mode.
     */
    var isConsent = false
    var isMobileOnly = false

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MemberRegisterMobileFragment {
            val fragment = MemberRegisterMobileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fragmentType = it.getString(MemberMyAccountFragment.FRAGMENT_TYPE, "")
            idToken = it.getString("token", "")
            accessToken = it.getString("accessToken", "")
            externalIdpName = it.getString("externalIdpName", "")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set here rather than in onCreate because they decide the app bar, the back handling and
        // the click paths wired below.
        isMobileOnly = fragmentType == "mobile"
        isConsent = fragmentType == "consent"

        binding.componentAppbarInclude.appbar.setButtons(true, false, false, false, false, null, true)

        if (isConsent) {
            binding.componentAppbarInclude.appbarTitle.text = getString(R.string.consent_title)
        } else {
            binding.componentAppbarInclude.appbarTitle.text = getString(R.string.member_mobile_register_title)
        }

        binding.let { bind ->
            bind.isMobile = isMobileOnly
            bind.isGuest = UserPreference.isGuest()
        }
        // Mobile mode only: the app bar text becomes the submit button and the signup button and
        // terms block are hidden. Clickability starts off and is turned on by the text observer
        // once something is typed.
        if (isMobileOnly) {
            binding.let { bind ->
                bind.componentAppbarInclude.appbarItemText.isClickable = false
                bind.componentAppbarInclude.appbar.setButtonLabel(R.string.member_button_register.getToStringFromRes()) {
                    // The loading dialog is shown before validation, so every exit below (invalid
                    // number, success, failure) hides it again.
                    activity?.let {
                        LoadingDialogHelper.showLoading(it)
                    }
                    // An invalid number posts the example-format message to errorText and stops
                    // before any request; only a valid number is converted and sent.
                    if (!binding.mobile.text.toString().getCheckPhoneNumber()) {
                        binding.viewModel?.errorText?.postValue(resources.getString(R.string.member_mobile_example_toast))
                        if (activity != null) LoadingDialogHelper.hideLoading()
                        return@setButtonLabel
                    }
                    Api.service.putMemberProfileCellphone(binding.mobile.text.toString().getConverterPhoneNumber())
                        .sendWithMessage({
                            if (activity != null) LoadingDialogHelper.hideLoading()
                            showToast(R.string.member_mobile_toast_complete.getToStringFromRes())
                            // Success closes the whole activity, not just this fragment.
                            activity?.finish()
                        }, { _, _, message ->
                            binding.viewModel?.errorText?.postValue(message)
                            if (activity != null) LoadingDialogHelper.hideLoading()
                        })
                }
                bind.sendSignup.visibility = View.GONE
                bind.requiredTerms.visibility = View.GONE
            }

        } else {
            binding.componentAppbarInclude.appbarItemText.visibility = View.GONE
        }
        val editTextViewModel = EditTextViewModel()
        val idpViewModel = IdpViewModel(this, IdpProcessType.SIGNUP)
        val termUseViewModel = TermUseViewModel()

        binding.let { bind ->
            bind.viewModel = editTextViewModel
            bind.termUserModel = termUseViewModel
            // kr_drasavia hides the terms-update description; every other service type shows it.
            bind.termsUpdateDescription.visibility =
                if (StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia) View.GONE
                else View.VISIBLE
        }

        // The two empty lambdas mean nothing extra runs on the clearable field's callbacks; the
        // meaning of the trailing flag lives in makeClearableEditText.
        binding.mobile.makeClearableEditText({}, {}, true)

        // Formats the number for the store's default country while typing, which can insert
        // dashes; the consent path strips "-" before sending.
        binding.mobile.addTextChangedListener(PhoneNumberFormattingTextWatcher(StoreInfo.instance.defaultCountryCode))
        // Runs on each change of inputText. The app bar label colour, its clickability and the
        // divider colour follow only whether text is present; isActiveButton also needs the terms
        // boxes.
        editTextViewModel.inputText.observe(this.viewLifecycleOwner) { text ->
            if (text!!.isNotEmpty()) {
                binding.componentAppbarInclude.appbar.setButtonLabelColor(R.color.colorMain.getToColorFromRes())
                binding.componentAppbarInclude.appbarItemText.isClickable = true
                binding.divider.setBackgroundColor(R.color.colorBackgroundGray.getToColorFromRes())
            } else {
                binding.componentAppbarInclude.appbar.setButtonLabelColor(R.color.colorGray.getToColorFromRes())
                binding.componentAppbarInclude.appbarItemText.isClickable = false
                binding.divider.setBackgroundColor(R.color.colorTextLGray.getToColorFromRes())
            }
            // Example: text "010" with the age box hidden and both other boxes checked gives two
            // shown boxes, all checked, so isActiveButton becomes true.
            val requiredTerms = binding.requiredTerms.binding
            if (text.isNotEmpty()) {
                // Every shown box must be checked, and all three hidden keeps the button inactive
                // even with text. The switch listener below treats hidden boxes as true instead.
                val shownChecks = listOf(requiredTerms.ageLimitCheck, requiredTerms.termsOfServiceCheck, requiredTerms.privacyCheck)
                    .filter { it.isVisible }
                if (shownChecks.isNotEmpty() && shownChecks.all { it.isChecked }) {
                    editTextViewModel.isActiveButton.postValue(true)
                } else {
                    editTextViewModel.isActiveButton.postValue(false)
                }
            } else {
                editTextViewModel.isActiveButton.postValue(false)
            }
        }

        // Recomputes isActiveButton from the box states whenever the terms layout invokes it,
        // without looking at the phone text, so the button can become active while the field is
        // still empty.
        binding.requiredTerms.setData(object : SwitchChanged {
            override fun switchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                val requiredTerms = binding.requiredTerms.binding
                // kr_drasavia ignores the age check. For both service types a hidden box counts as
                // agreed.
                if (StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia) {
                    val privacyCheck =
                        if (requiredTerms.privacyCheck.isVisible) requiredTerms.privacyCheck.isChecked else true
                    val termsOfServiceCheck =
                        if (requiredTerms.termsOfServiceCheck.isVisible) requiredTerms.termsOfServiceCheck.isChecked else true
                    editTextViewModel.isActiveButton.postValue(privacyCheck && termsOfServiceCheck)
                } else {
                    val privacyCheck = if (requiredTerms.privacyCheck.isVisible) requiredTerms.privacyCheck.isChecked else true
                    val termsOfServiceCheck =
                        if (requiredTerms.termsOfServiceCheck.isVisible) requiredTerms.termsOfServiceCheck.isChecked else true
                    val ageLimitCheck = if (requiredTerms.ageLimitCheck.isVisible) requiredTerms.ageLimitCheck.isChecked else true
                    editTextViewModel.isActiveButton.postValue(privacyCheck && termsOfServiceCheck && ageLimitCheck)
                }
            }
        })

        // Consent mode validates and sends agreements plus the phone number; any other mode here
        // is the IdP signup. marketingAgreement is only assigned in the consent branch, so the
        // signup call always receives "".
        binding.sendSignup.safeClick {
            var marketingAgreement = ""

            if (isConsent) {
                // checkInput posts its own error message, so returning here leaves that message on
                // screen and sends nothing.
                if (!checkInput()) return@safeClick
                // The formatter's dashes are removed so the number goes out as digits only.
                val phoneNumber = (binding.mobile.text as SpannableStringBuilder).toString().replace("-", "")
                val guestTerms: String
                val terms: String
                // A guest on a service that shows guest terms answers the guest terms field;
                // everyone else answers the member terms field. The field not used is sent as "".
                if (UserPreference.isGuest() && TermsKindsVisibility.GuestTermsOfUse.isVisibility()) {
                    guestTerms =
                        if (!binding.requiredTerms.binding.termsOfServiceCheck.isChecked && AppPreference.guestTermsOfUse) "N" else "Y"
                    terms = ""
                } else {
                    terms =
                        if (!binding.requiredTerms.binding.termsOfServiceCheck.isChecked && AppPreference.termsOfUse) "N" else "Y"
                    guestTerms = ""
                }

                // Marketing stays "" unless the term kind is enabled and its box is on screen;
                // then the checked state gives "Y" or "N".
                if (TermsKindsVisibility.ReceiveMarketing.isVisibility() && binding.requiredTerms.binding.marketingAgreeCheck.isVisible)
                    marketingAgreement = if (binding.requiredTerms.binding.marketingAgreeCheck.isChecked) "Y" else "N"

                val advertisementAgreement =
                    if (TermsKindsVisibility.AllowedAdvertisement.isVisibility() && binding.requiredTerms.binding.allowedAdvertisementAgreeCheck.isVisible) {
                        if (binding.requiredTerms.binding.allowedAdvertisementAgreeCheck.isChecked) "Y" else "N"
                    } else ""

                val privacyPolicy: String
                val privacyCollectionAndUse: String
                val guestPrivacyCollectionAndUse: String
                // Exactly one of the three privacy fields is filled: the guest or member
                // collection-and-use field when GuestPrivacyCollectionAndUse is shown, otherwise
                // privacyPolicy. Each uses the same unchecked-and-flag rule as the terms above.
                if (TermsKindsVisibility.GuestPrivacyCollectionAndUse.isVisibility()) {
                    if (UserPreference.isGuest()) {
                        guestPrivacyCollectionAndUse =
                            if (!binding.requiredTerms.binding.privacyCheck.isChecked && AppPreference.guestPrivacyCollectionAndUse) "N" else "Y"
                        privacyCollectionAndUse = ""
                        privacyPolicy = ""
                    } else {
                        privacyCollectionAndUse =
                            if (!binding.requiredTerms.binding.privacyCheck.isChecked && AppPreference.privacyCollectionAndUse) "N" else "Y"
                        guestPrivacyCollectionAndUse = ""
                        privacyPolicy = ""
                    }
                } else {
                    privacyPolicy =
                        if (!binding.requiredTerms.binding.privacyCheck.isChecked && AppPreference.privacyPolicy) "N" else "Y"
                    privacyCollectionAndUse = ""
                    guestPrivacyCollectionAndUse = ""
                }

                Api.service.putMemberConsent(
                    terms,
                    guestTerms,
                    privacyPolicy,
                    privacyCollectionAndUse,
                    guestPrivacyCollectionAndUse,
                    marketingAgreement,
                    advertisementAgreement,
                    phoneNumber
                ).send({
                    // The marketing toast appears only when a marketing answer was sent. It shows
                    // the allow or cancel message with today's date formatted for the stored
                    // locale code.
                    if (!marketingAgreement.isBlank())
                        showToast(
                            getStringFromRes(
                                if (marketingAgreement == "Y") R.string.member_reward_email_allow else R.string.member_reward_email_cancel,
                                Date().formatDate(AppPreference.localeCode),
                            )
                        )
                    activity?.finish()
                })

            } else {
                // The phone text comes from inputText rather than the field itself. Success
                // finishes the activity and failure shows the message in the error text.
                idpViewModel.processIdpConnect(
                    IdpProcessType.SIGNUP,
                    // The provider named in the arguments, PAYCO when none is given.
                    MemberMyAccountFragment.ExternalIdpName.values().firstOrNull { it.keyName == externalIdpName }
                        ?: MemberMyAccountFragment.ExternalIdpName.Payco,
                    idToken,
                    accessToken,
                    editTextViewModel.inputText.value.toString(),
                    marketingAgreement,
                    {
                        activity?.finish()
                    },
                    { _, message ->
                        binding.viewModel?.errorText?.postValue(message)
                    },
                )
            }
        }

    }

    /**
     * Phone validation applies only when the cellPhone preference is on and the user is not a
     * guest; in every other case, even an empty field, it returns true.
     */
    fun checkInput(): Boolean {
        if (AppPreference.cellPhone && !UserPreference.isGuest()) {
            // Empty input is checked first so it gets the "not empty" message instead of the
            // format message.
            if (TextUtils.isEmpty(binding.mobile.text)) {
                binding.viewModel?.errorText?.postValue(resources.getString(R.string.member_mobile_notempty_toast))
                return false
            }
            if (binding.mobile.text.toString().getCheckPhoneNumber().not()) {
                binding.viewModel?.errorText?.postValue(resources.getString(R.string.member_mobile_example_toast))
                return false
            }
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // once the fragment is destroyed. In consent mode back means refusing the terms; otherwise
        // it just pops this fragment.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isConsent) processNotAgree()
                else parentFragmentManager.popBackStack()
            }
        }
        callback?.let {
            requireActivity().onBackPressedDispatcher.addCallback(this, it)
        }
    }

    //비동의라면..
    private fun processNotAgree() {
        // A guest only gets an informational dialog with no action attached, while a member gets a
        // two-button dialog whose lambda resets the account.
        val isGuest = UserPreference.isGuest()
        if (isGuest) {
            CGDialog(requireContext(), false).set(
                R.string.home_no_user_agree,
                R.string.member_guest_dialog_contents,
                R.string.dialog_btn_confirm,
                R.string.home_no_user_agree
            ).show()
        } else if (!isGuest) {
            CGDialog(requireContext(), false).setHorizonButtonDialog(
                R.string.home_no_user_agree.getToStringFromRes(),
                R.string.member_no_guest_dialog_contents.getToStringFromRes(),
                R.string.member_guestmore_alert_unregister.getToStringFromRes(),
                R.string.dialog_btn_cancel.getToStringFromRes(),
                {
                    // jp_drasavia skips logoutUnregisterToken before resetting. Other services
                    // unregister first, then kr ends the app while the rest re-register as a
                    // guest.
                    if (StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.jp_drasavia) {
                        userResetLogOutEndRegisterGuest(::registerGuest)
                    } else {
                        requireContext().logoutUnregisterToken()
                        if (StoreInfo.instance.isDrasaviaKr()) {
                            userResetEndApplication(requireContext())
                        } else {
                            userResetLogOutEndRegisterGuest(::registerGuest)
                        }
                    }
                }
            ).show()
        }
    }

    /**
     * Signs out after guest registration failed: the stored account is reset, then the app ends
     * (restart false) or restarts.
     */
    private fun logout(restart: Boolean) {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.let { if (restart) userResetRestartApplication(it) else userResetEndApplication(it) }
    }

    /**
     * Runs only when no NeoId uid is stored; otherwise it sends nothing and returns. It is passed
     * by reference to userResetLogOutEndRegisterGuest after a member refuses the terms.
     */
    internal fun registerGuest() {
        if (UserPreference.getNeoIdUid().isNullOrBlank()) {
            val guestTermOfUse: String
            val termsOfUse: String

            // As in the consent path, only one of each guest/member pair is "Y" and the other is
            // sent as "".
            if (TermsKindsVisibility.GuestTermsOfUse.isVisibility()) {
                guestTermOfUse = "Y" //게스트 이용약관 동의
                termsOfUse = "" //회원 이용약관 비동의
            } else {
                termsOfUse = "Y"
                guestTermOfUse = ""
            }

            //광고성 정보 수신 동의 (Y:동의, N:비동의)
            val marketingAgreement = if (TermsKindsVisibility.ReceiveMarketing.isVisibility()) "N" else ""
            val marketingNotificationAgreement = if (TermsKindsVisibility.AllowedAdvertisement.isVisibility()) "N" else ""

            val guestPolicy: String  // 게스트 필수항목 개인정보 수집 및 이용동의
            val policy: String // 회원 필수항목 개인정보 수집 및 이용동의
            if (TermsKindsVisibility.GuestPrivacyCollectionAndUse.isVisibility()) {
                guestPolicy = "Y"
                policy = ""
            } else {
                policy = "Y"
                guestPolicy = ""
            }

            Api.service.guestRegister(
                guestTermOfUse,
                termsOfUse,
                policy,
                guestPolicy,
                allowedMarketingNotification = marketingAgreement,
                allowedAdvertisement = marketingNotificationAgreement
            ).send({
                // Success broadcasts CHANGE_ACCOUNT_INFO to listeners before closing the activity.
                EventReceiver.dispatcherEvent(this, "CHANGE_ACCOUNT_INFO")
                // The try keeps an exception from hiding the loading dialog or finishing the
                // activity from escaping the success callback.
                try {
                    if (activity != null) LoadingDialogHelper.hideLoading()
                    activity?.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                try {
                    if (activity != null) LoadingDialogHelper.hideLoading()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If guest registration fails, the loading dialog is hidden and then, after the
                // delay, the account is reset and the app ends (restart false).
                delayed({
                    logout(false)
                })

            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_accept_terms, container, false)
        // Lets LiveData used in the layout, such as errorText and isActiveButton, update the
        // views.
        _binding?.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here, so views touched after onDestroyView but before onDestroy
        // still resolve to the old binding.
        _binding = null
    }

    /**
     * The terms layout gets this through setData; the fragment's implementation recomputes the
     * button state from the visible boxes.
     */
    interface SwitchChanged {
        /**
         * 버튼 상태가 변하면 들어옵니다.
         *
         * @param compoundButton The compound button view whose state has changed.
         * @param isChecked  The new checked state of compoundButton.
         */
        fun switchChanged(compoundButton: CompoundButton, isChecked: Boolean)
    }
}
