/*
 * Runs a signed-in member's account screen. Each onResume fetches the member profile, and if the
 * view still exists, intData fills the email, mobile and mature-verification rows from
 * UserPreference. intData also wires each row to push an edit or register fragment onto the parent
 * back stack. onViewCreated has to run first, because it creates the AccountViewModel that intData
 * posts into (those posts are skipped while it is null), the IdpViewModel and the Facebook
 * CallbackManager. IdP connect and remove results arrive through LiveData observers or the static
 * companion bridges, and each one refreshes the included IdP list and shows a toast.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil

import com.facebook.CallbackManager
import com.google.android.gms.analytics.a_2

import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.IdpService
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.FragmentMemberMyAccountBinding
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.getToPx
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.showToast
import io.drasavia.model.ProfileModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseAccountFragment
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.DisplayIdpState
import io.drasavia.ui.fragment.MatureVerificationFragment
import io.drasavia.ui.main.account.myaccount.IdpProcessListener
import io.drasavia.ui.main.account.myaccount.ProfileProcessListener
import io.drasavia.ui.main.account.myaccount.member.viewmodel.AccountViewModel
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpProcessType
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel
import io.drasavia.utils.Bindings
import io.drasavia.utils.copiedToClipboard
import io.drasavia.utils.getContext
import io.drasavia.utils.userResetEndApplication

class MemberMyAccountFragment : BaseAccountFragment() {

    companion object {
        /**
         * Stores the listener in the shared companion field rather than in the fragment arguments,
         * so onViewCreated in any instance reads whichever listener was passed most recently.
         */
        fun getInstance(listener: ProfileProcessListener): MemberMyAccountFragment {
            mListener = listener
            return MemberMyAccountFragment()
        }

        /**
         * Read in onViewCreated for the profile view; because it is lateinit, reading it before
         * getInstance has ever run throws.
         */
        lateinit var mListener: ProfileProcessListener
        var BACKSTACK = "BACKSTACK"
        var FRAGMENT_TYPE = "FRAGMENT_TYPE"
        var VERIFY_EMAIL = "VERIFY_EMAIL"

        /** Connected-IdP result of MemberMyAccountObserver (kind 0). */
        @JvmStatic
        fun onIdpConnected(fragment: MemberMyAccountFragment, listener: IdpProcessListener, result: DisplayIdpState) =
            fragment.onIdpConnected(listener, result)

        /** Removed-IdP result of MemberMyAccountObserver (kind 1). */
        @JvmStatic
        fun onIdpDataChanged(fragment: MemberMyAccountFragment, listener: IdpProcessListener, mappedEmail: String) =
            fragment.onIdpDataChanged(listener, mappedEmail)
    }

    /**
     * Values travel as strings through .name under FRAGMENT_TYPE, so renaming a constant changes
     * the string the receiving fragment gets.
     */
    enum class MyAccountEditFragmentType {
        nickname, email, password, mapping, mobile, verify, consent, legacy
    }

    /**
     * Set in onCreateView and cleared in onDestroy; asynchronous callbacks test it for null before
     * touching any view.
     */
    var _binding: FragmentMemberMyAccountBinding? = null

    /**
     * Throws while _binding is null, so only use it between onCreateView and onDestroy.
     */
    private val binding get() = _binding!!
    var idpViewModel: IdpViewModel? = null
    private var callbackManager: CallbackManager? = null

    private fun facebookSignIn() {
        // callbackManager is only created in onViewCreated, so this must not be reached before
        // then.
        idpViewModel?.facebookActivityResult(callbackManager!!)
    }

    /**
     * Called with the fetched profile on every resume. The rows are filled from UserPreference,
     * and all click listeners are set again each time.
     */
    fun intData(profile: ProfileModel) {
        // Long-press copies the user number; returning false reports the long click as not
        // consumed.
        binding.userNumberLayout.setOnLongClickListener {
            binding.userNoValue.copiedToClipboard()
            return@setOnLongClickListener false
        }

        // A null or blank email shows the new-email label. The styling branch below tests
        // isNullOrEmpty, so an email of " " shows the label but keeps the normal caption and
        // height.
        binding.viewModel?.email?.postValue((if (!UserPreference.email.isNullOrBlank()) UserPreference.email else getToStringFromRes(R.string.my_account_label_newemail)))
        // With no email, the row is greyed, its caption hidden, its height set to 57 converted by
        // getToPx, the password row hidden and the value centred.
        if (UserPreference.email.isNullOrEmpty()) {
            binding.emailValue.setTextColor(getColorFromRes(binding.emailValue, R.color.black40))
            binding.emailCaption.visibility = View.GONE
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getToPx(57
                )
            )
            binding.userEmailLayout.layoutParams = params
            setVisible(binding.userPasswordLayout, false)
            initScreen(binding.emailValue.id, binding.userEmailLayout)
        }

        // Same pattern as the email row, except that the password row is left as it is.
        binding.viewModel?.mobileNumber?.postValue(if (!UserPreference.mobileNumber.isNullOrBlank()) UserPreference.mobileNumber else getToStringFromRes(R.string.my_account_label_mr_new_number))
        if (UserPreference.mobileNumber.isNullOrEmpty()) {
            binding.mobileValue.setTextColor(getColorFromRes(binding.mobileValue, R.color.black40))
            binding.mobileCaption.visibility = View.GONE
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getToPx(57
                )
            )
            binding.userMobileLayout.layoutParams = params
            initScreen(binding.mobileValue.id, binding.userMobileLayout)
        }

        // The whole mature row is hidden unless the store enables it, and none of its setup below
        // runs in that case.
        setVisible(binding.userAdultLayout, StoreInfo.instance.enableMature)
        if (StoreInfo.instance.enableMature) {
            // "verified" and "expired" both put certificatedDate into their own string; any other
            // status, including null, shows the verification-required label.
            binding.viewModel?.certificatedDate?.postValue(
                when (UserPreference.certificatedMatureStatus) {
                    "verified" -> getString(
                        R.string.my_account_label_verificate_until_date,
                        UserPreference.certificatedDate
                    )
                    "expired" -> getString(
                        R.string.my_account_label_verificate_expired_date,
                        UserPreference.certificatedDate
                    )

                    else -> getToStringFromRes(R.string.my_account_label_verification_required)
                }
            )

            // Reset to non-clickable first, because intData runs on every resume and the status
            // may have changed since a listener was last attached.
            binding.adultMoreArrow.visibility = View.GONE
            binding.userAdultLayout.setOnClickListener(null)
            binding.userAdultLayout.isClickable = false
            // Only unverified or expired members get the arrow and a click. The click passes an
            // Intent for EmptyActivity, a bundle naming MatureVerificationFragment under FRAGMENT,
            // and FLAG_ACTIVITY_NEW_TASK to a_2.y.
            if ("unverified" == UserPreference.certificatedMatureStatus || "expired" == UserPreference.certificatedMatureStatus) {
                binding.userAdultLayout.isClickable = true
                binding.adultMoreArrow.visibility = View.VISIBLE
                binding.userAdultLayout.safeClick {
                    val b = Bundle().apply {
                        putString("FRAGMENT", MatureVerificationFragment::class.java.canonicalName)
                    }
                    // Does nothing when no context can be obtained from the clicked view.
                    getContext(it)?.let { context ->
                        a_2.y(
                            Intent(
                                getContext(it),
                                EmptyActivity::class.java
                            ), b, Intent.FLAG_ACTIVITY_NEW_TASK, context
                        )
                    }
                }
            }

            // Only the unverified state collapses the row to the single-line layout; the expired
            // state keeps its caption and height.
            if ("unverified" == UserPreference.certificatedMatureStatus) {
                binding.adultCaption.visibility = View.GONE
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getToPx(57
                    )
                )
                binding.userAdultLayout.layoutParams = params
                initScreen(binding.adultValue.id, binding.userAdultLayout)
            }
        }

        binding.userNicknameLayout.safeClick {
            newMyAccountEditFragment(MyAccountEditFragmentType.nickname.name)
        }

        // Chooses mapping only when externalIdps is non-null and non-empty and the email is null
        // or empty. For example, one linked IdP and no email gives mapping, while one IdP plus an
        // email, or a null list, gives email.
        binding.userEmailLayout.safeClick {
            val b = Bundle()
            if (UserPreference.externalIdps != null) {
                if (UserPreference.externalIdps?.size!! > 0 && (UserPreference.email.isNullOrEmpty())) {
                    b.putString(FRAGMENT_TYPE, MyAccountEditFragmentType.mapping.name)
                } else {
                    b.putString(FRAGMENT_TYPE, MyAccountEditFragmentType.email.name)
                }
            } else {
                b.putString(FRAGMENT_TYPE, MyAccountEditFragmentType.email.name)
            }
            b.putString(BACKSTACK, "SIGNUP_POP_BACK")
            newRegisterEmailFragment(MemberRegisterEmailFragment.newInstance(b))
        }

        binding.userPasswordLayout.safeClick {
            newMyAccountEditFragment(MyAccountEditFragmentType.password.name)
        }

        // Logs the click before opening the mobile register screen, which reuses the same
        // transaction helper as the email row.
        binding.userMobileLayout.safeClick {
            nclick(NClick.ACCOUNT_CELLPHONE_REGISTER)
            val b = Bundle()
            b.putString(FRAGMENT_TYPE, MyAccountEditFragmentType.mobile.name)
            newRegisterEmailFragment(MemberRegisterMobileFragment.newInstance(b))
        }

        binding.signOut.setOnClickListener { view: View ->
            onSignOutClick(view)
        }
    }

    private fun onSignOutClick(view: View) =
        nclick(NClick.SIGNOUT).also {
            // The sign-out click is always logged, but only kr_drasavia shows the confirm dialog.
            // Confirming resets the user and ends the app.
            if (StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia) {
                CGDialog(
                    requireContext(),
                    false
                ).set(
                    "로그아웃 하시겠습니까?",
                    "로그아웃 하시면, 앱이 종료됩니다. 서비스를 계속 이용하시려면, 앱을 다시 실행해주세요.",
                    getToStringFromRes(R.string.yes),
                    getToStringFromRes(R.string.no),
                    {
                        // activity is null once the fragment is detached, and in that case
                        // confirming does nothing.
                        activity?.let { userResetEndApplication(it) }
                    }, {

                    }).show()
            }
        }

    /**
     * Builds the edit fragment's bundle with the type and the back-stack marker, then adds the
     * transaction under SIGNUP_POP_BACK so that popping that name returns here.
     */
    private fun newMyAccountEditFragment(type: String) {
        val b = Bundle().apply {
            putString(FRAGMENT_TYPE, type)
            putString(BACKSTACK, "SIGNUP_POP_BACK")
        }
        parentFragmentManager.beginTransaction().apply {
            addToBackStack("SIGNUP_POP_BACK")
            // Custom animations only apply to operations added after them in the transaction, so
            // this call has to stay before replace.
            setCustomAnimations(
                R.anim.slide_in_left_short,
                R.anim.slide_nothing,
                R.anim.anim_slide_in_left,
                R.anim.slide_out_right_short
            )
            replace(R.id.frame_container, MemberMyAccountEditFragment.newInstance(b))
        }.commit()
    }

    /**
     * Same transaction as newMyAccountEditFragment, but for an already built fragment; despite its
     * name, the mobile row uses it as well.
     */
    private fun newRegisterEmailFragment(fragment: BaseFragment) {
        parentFragmentManager.beginTransaction().apply {
            addToBackStack("SIGNUP_POP_BACK")
            setCustomAnimations(
                R.anim.slide_in_left_short,
                R.anim.slide_nothing,
                R.anim.anim_slide_in_left,
                R.anim.slide_out_right_short
            )
            replace(R.id.frame_container, fragment)
        }.commit()
    }

    /**
     * Passes a one-element list holding a copy of the connected IdP with its last flag set to
     * false, then shows the success toast.
     */
    private fun onIdpConnected(listener: IdpProcessListener, result: DisplayIdpState) {
        val displayIdps = arrayListOf<DisplayIdpState>()
        displayIdps.add(
            DisplayIdpState(
                result.idpIcon,
                result.idpName,
                result.activeState, result.activeStateName, false
            )
        )
        showToast(this, getToStringFromRes(R.string.sns_connect_success))
        binding.includeIdpComponent.setIdpList(displayIdps, listener)
    }

    /**
     * After a removal, rebuilds the IdP component from UserPreference.externalIdps.
     */
    private fun onIdpDataChanged(listener: IdpProcessListener, mappedEmail: String) {
        showToast(this, getToStringFromRes(R.string.profile_change_complete))
        Bindings.setIdpData(binding.includeIdpComponent, listener, UserPreference.externalIdps)
    }

    /**
     * Runs on each clickedName emission and always starts the Facebook result handling.
     */
    private fun onFacebookSignInRequested(step: String) {
        facebookSignIn()
    }

    override fun deleteProfileImage() {
        binding.viewProfileInclude.deleteProfileImage()
    }

    override fun getProfileImage(): ImageView {
        return binding.viewProfileInclude.binding.profileImage
    }

    // Centers the given view vertically inside the target layout.
    fun initScreen(@IdRes mainViewId: Int, targetView: ConstraintLayout) {
        ConstraintSet().apply {
            clone(targetView)
            // The existing TOP constraint is cleared first; connecting both top and bottom to the
            // parent then centres the view at the default bias.
            clear(mainViewId, ConstraintSet.TOP)
            connect(mainViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(mainViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }.applyTo(targetView)
    }

    /**
     * Request code 9001 goes to the Google handler; every other code goes to the Facebook callback
     * manager, which stays null until onViewCreated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9001) idpViewModel?.googleActivityResult(data!!)
        else callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_member_my_account, container, false)
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        _binding?.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        lcs(LCS.PROFILE)
        // The fetch completes asynchronously, so the null check skips intData if the view was
        // destroyed in the meantime.
        Api.service.getMemberProfile().send({ if (_binding != null) intData(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.componentAppbar.appbar.setButtons(goBack = true, title = true)
        binding.componentAppbar.appbarTitle.text = getString(R.string.my_account_member_account)
        // For each IdpService whose label matches the clicked name, a "remove" state asks for
        // confirmation and then calls removeFunc, and any other state calls func with MAPPING.
        // Nothing happens while idpViewModel is null.
        val listener = object : IdpProcessListener {
            override fun onClickIdpService(idpService: IdpService) {}
            override fun onClick(idpState: DisplayIdpState) {
                idpViewModel?.let { vm ->
                    val parent = this@MemberMyAccountFragment
                    for (idpService in IdpService.values()) {
                        if (idpState.idpName == idpService.label) {
                            if (idpState.activeState == "remove") parent.let {
                                CGDialog(
                                    it.requireContext(),
                                    false
                                ).set(
                                    getToStringFromRes(R.string.sns_disconnect_question_title),
                                    if ("PAYCO" != idpService.name) getToStringFromRes(R.string.sns_disconnect_question_msg) else getString(
                                        R.string.sns_disconnect_question_msg_payco,
                                        idpState.idpName
                                    ),
                                    getToStringFromRes(R.string.yes),
                                    getToStringFromRes(R.string.no),
                                    { idpService.removeFunc.invoke(vm) },
                                    { }
                                ).show()
                            } else idpService.func.invoke(vm, IdpProcessType.MAPPING)
                        }
                    }
                }
            }
        }
        // Set here, before the resume fetch can reach intData, whose posts go through this view
        // model.
        binding.viewModel = AccountViewModel()
        binding.idpListener = listener
        idpViewModel =
            IdpViewModel(this, IdpProcessType.MAPPING).apply { initSnsState() }
        // Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        idpViewModel?.clickedIdp?.observe(viewLifecycleOwner) { onIdpConnected(listener, it) }
        idpViewModel?.clickedRemove?.observe(viewLifecycleOwner) { onIdpDataChanged(listener, it) }
        // Created before the clickedName observer is attached, so the !! in facebookSignIn finds a
        // value.
        callbackManager = CallbackManager.Factory.create()
        idpViewModel?.clickedName?.observe(viewLifecycleOwner) { onFacebookSignInRequested(it) }
        binding.viewProfileInclude.setData(UserPreference.avatarImageUrl, mListener, ProfileViewType.memberProfile)
    }

    /**
     * Key strings for each external IdP; Apple's key is appleid rather than its lowercased enum
     * name.
     */
    enum class ExternalIdpName(val keyName: String) {
        Google("google"),
        Facebook("facebook"),
        Apple("appleid"),
        Kakao("kakao"),
        Payco("payco"),
        Naver("naver"),
        Twitter("twitter")
    }
}
