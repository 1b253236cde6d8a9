/*
 * Shows the account menu: a profile card filled from a shared ProfileViewModel, and rows that open
 * other screens. onCreateView inflates the binding and gets the view model scoped to the host
 * activity. onResume fetches the member profile into the view model's profile value, and the
 * observer set in onViewCreated passes each new value to setData, which fills the binding. Most
 * rows start EmptyActivity with a "FRAGMENT" extra naming the fragment class to show; others start
 * AccountActivity or CommentActivity directly. The mature switch and the notice badge read and
 * write UserPreference and AppPreference, so their state outlives this view.
 */
package io.drasavia.ui.main.account

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.Config
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.FragmentMenuLayoutBinding
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setCompoundDrawablesTint
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.extensions.visible
import io.drasavia.model.ProfileModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.comment.CommentActivity
import io.drasavia.ui.main.account.coinexpire.ExpireCoinDialog
import io.drasavia.ui.main.account.coinhistory.CoinHistoryFragment
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListFragment
import io.drasavia.ui.main.account.setting.SettingsFragment
import io.drasavia.ui.main.account.viewmodel.ProfileViewModel
import io.drasavia.ui.webview.WebViewFragment
import io.drasavia.utils.getContext
import io.drasavia.utils.load
import kotlin.math.roundToInt

/**
 * schemeType defaults to an empty string, and getInstance relies on that default.
 */
class AccountFragment constructor(var schemeType: String = "") : BaseFragment() {
    private lateinit var mProfileViewModel: ProfileViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; mFragmentMenuLayoutBinding throws
     * outside that window, so code that can run later checks _binding first, as setData and
     * refreshMatureSwitch do.
     */
    var _binding: FragmentMenuLayoutBinding? = null
    private val mFragmentMenuLayoutBinding get() = _binding!!
    /**
     * Set by setData to true only when the profile email is non-null and non-empty, then passed to
     * SettingsFragment.getBundle; it stays false until the first profile arrives.
     */
    var isVisibleEmailNotify = false
    /**
     * Holds the last dialog shown so that setData can dismiss it when a fresh profile arrives.
     */
    var coinExpireDialog: ExpireCoinDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = DataBindingUtil.inflate<FragmentMenuLayoutBinding>(inflater, R.layout.fragment_menu_layout, container, false)
        _binding = inflate
        val mainProfileViewModelFactory = ViewModelProvider.NewInstanceFactory()
        // Scoped to the activity, so the view model is shared with other fragments of that
        // activity and keeps its profile when this view is recreated; NewInstanceFactory needs a
        // no-argument constructor.
        mProfileViewModel = ViewModelProvider(requireActivity(), mainProfileViewModelFactory).get(ProfileViewModel::class.java)
        return mFragmentMenuLayoutBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
    }

    override fun onResume() {
        super.onResume()
        lcs(LCS.ACCOUNT)
        // Every resume fetches the profile again; only a success callback is given, and writing
        // the value triggers the observer, which calls setData.
        Api.id.getMemberProfile().send({ it ->
            mProfileViewModel.profile.value = it
        })
        if (StoreInfo.instance.isGoogleStore) {
            // Runs only for Google store builds; success is ignored, and the failure callback
            // shows a toast only when the code is 304 and the message is non-empty.
            Api.service.getDistributionRecovery().sendWithMessage({}, { _, code, message ->
                if (code == 304 && message.isNotEmpty())
                {
                    showToast(message)
                }
            })
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop at onDestroyView; the value must be
        // non-null, because !! throws otherwise.
        mProfileViewModel.profile.observe(viewLifecycleOwner) { setData(it!!) }
        mFragmentMenuLayoutBinding.privateCoinInfoLayout.safeClick {
            val bundle = Bundle()
            // EmptyActivity receives the fragment's canonical class name under "FRAGMENT"; the
            // help, notice and settings rows use the same pattern.
            bundle.putString("FRAGMENT", CoinHistoryFragment::class.java.canonicalName)
            getContext(this@AccountFragment)?.let { context ->
                context.startActivity(Intent(context, EmptyActivity::class.java).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        mFragmentMenuLayoutBinding.goToPurchaseList.safeClick {
            // Guests get AccountActivity on the "SIGNIN" screen with the sign-up and warning flags
            // set; members get PurchaseCoinListFragment.
            if (UserPreference.isGuest) {
                activity?.let { activity ->
                    getContext(activity)?.let { context ->
                        val intent = Intent(context, AccountActivity::class.java)
                        intent.putExtras(
                            bundleOf(
                                AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN",
                                AccountActivity.IS_SHOW_SIGNUP to true,
                                AccountActivity.IS_SHOW_WARRING_POPUP to true
                            )
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            } else {
                val bundle = Bundle()
                bundle.putString("FRAGMENT", PurchaseCoinListFragment::class.java.canonicalName)
                getContext(this@AccountFragment)?.let { context ->
                    context.startActivity(Intent(context, EmptyActivity::class.java).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }

        mFragmentMenuLayoutBinding.coinExpireExplanation.safeClick {
            coinExpireDialog = ExpireCoinDialog()
            coinExpireDialog?.show(parentFragmentManager, "ExpireCoinDialog")
        }

        val mAccountSettingForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            mFragmentMenuLayoutBinding.switchMature.isChecked = UserPreference.acceptMature
        }
        mFragmentMenuLayoutBinding.switchMature.let {
            // The switch is shown and given a listener only when the store enables mature content.
            it.visible = StoreInfo.instance.enableMature
            if (it.visible) it.setOnCheckedChangeListener { _, isChecked ->
                // A change that only matches the stored value is a re-sync, not a user toggle.
                if (isChecked == UserPreference.acceptMature) return@setOnCheckedChangeListener
                // A checked switch maps to "Y" for the click event and "on" for the server. The
                // preference changes only in the success callback, so after a failed request the
                // next setData puts the switch back to the stored value.
                nclick(NClick.MATURE_TOGGLE, value = if (isChecked) "Y" else "N")
                Api.service.putMatureAccept(if (isChecked) "on" else "off").send({
                    UserPreference.acceptMature = isChecked
                })
            }
        }

        // When AccountActivity returns, whether from my-account or sign-in, appForegrounded is
        // sent whatever the result code.
        val accountIntentForResults = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Api.service.appForegrounded().send()
        }
        mFragmentMenuLayoutBinding.myAccountLayout.safeClick {
            accountIntentForResults.launch(Intent(context, AccountActivity::class.java))
        }
        // Guests have no comment history row; setData repeats this so it follows guest state after
        // each profile refresh.
        mFragmentMenuLayoutBinding.btnCommentHistory.visibility = if (UserPreference.isGuest) View.GONE else View.VISIBLE
        mFragmentMenuLayoutBinding.btnCommentHistory.apply {
            setCompoundDrawablesTint(R.color.color_999999_50)
            safeClick {
                getContext(this)?.let { context ->
                    val intent = Intent(context, CommentActivity::class.java)
                    intent.putExtras(bundleOf("fragmentType" to "history", "code" to "recent"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
        mFragmentMenuLayoutBinding.btnHelp.apply {
            setCompoundDrawablesTint(R.color.color_999999_50)
            safeClick {
                // When getBundle returns null, an empty bundle is used, so only the "FRAGMENT"
                // extra is set.
                val bundle = WebViewFragment.getBundle(Config.linkHelp, R.string.common_help.toStringFromRes, true) ?: Bundle()
                bundle.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
                getContext(this)?.let { context ->
                    context.startActivity(Intent(context, EmptyActivity::class.java).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
        // A new badge is made on each onViewCreated and shown only when badgeNoticeNew, given the
        // latest notice publish time, returns true. The click handler below is set either way.
        BadgeDrawable.create(requireContext()).run {
            val showBadge = AppPreference.badgeNoticeNew(AppPreference.badgeLatestNoticePublishedAt)
            if (showBadge) {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_FF0000_ff))
                badgeGravity = BadgeDrawable.TOP_START
                // Turns 24dp into pixels using the system display metrics: at 480 dpi, 480 / 160 =
                // 3, and 3 × 24 = 72 px.
                horizontalOffset = (Resources.getSystem().displayMetrics.densityDpi / 160f * 24).roundToInt()
                mFragmentMenuLayoutBinding.btnNewsFrame.foreground = this
                // The badge is attached again on each layout change of the frame, so its position
                // follows the bounds of btnNews.
                mFragmentMenuLayoutBinding.btnNewsFrame.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    BadgeUtils.attachBadgeDrawable(this, mFragmentMenuLayoutBinding.btnNews, mFragmentMenuLayoutBinding.btnNewsFrame)
                }
                setVisible(true)
            }
            mFragmentMenuLayoutBinding.btnNews.apply {
                setCompoundDrawablesTint(R.color.color_999999_50)
                safeClick {
                    // A click hides the badge, clears its color and stores the current time
                    // through badgeNoticeNew(now, true) before opening the notice page, so the
                    // next view does not show the badge for notices already seen.
                    this@run.setVisible(false)
                    this@run.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                    AppPreference.badgeNoticeNew(System.currentTimeMillis(), true)
                    val bundle = WebViewFragment.getBundle(Config.linkNotice, R.string.common_help.toStringFromRes, true) ?: Bundle()
                    bundle.putString(
                        "FRAGMENT",
                        WebViewFragment::class.java.canonicalName
                    )
                    getContext(this)?.let { context ->
                        context.startActivity(Intent(context, EmptyActivity::class.java).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }
        }
        mFragmentMenuLayoutBinding.btnSettings.apply {
            setCompoundDrawablesTint(R.color.color_999999_50)
            safeClick {
                // Carries isVisibleEmailNotify as setData last set it.
                val bundle = SettingsFragment.getBundle(isVisibleEmailNotify) ?: Bundle()
                bundle.putString("FRAGMENT", SettingsFragment::class.java.canonicalName)
                getContext(this)?.let { context ->
                    context.startActivity(Intent(context, EmptyActivity::class.java).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
        mFragmentMenuLayoutBinding.moreSignUp.safeClick {
            // Uses the same launcher as my-account, so returning from sign-in also sends
            // appForegrounded.
            accountIntentForResults.launch(Intent(context, AccountActivity::class.java).apply {
                putExtras(bundleOf(AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN"))
            })
        }
    }

    fun setData(profileModel: ProfileModel) {
        // Runs before the binding check, so an open dialog is closed even when the view is already
        // gone.
        coinExpireDialog?.dismiss()
        if (_binding == null) return
        val profile = profileModel.data.profile
        mFragmentMenuLayoutBinding.data = profile.inventory
        // A null email gives false, "" gives false, and any non-empty string gives true.
        isVisibleEmailNotify = profile.email?.isNotEmpty() ?: false
        mFragmentMenuLayoutBinding.nickname = profile.nickname
        mFragmentMenuLayoutBinding.isGuest = UserPreference.isGuest
        mFragmentMenuLayoutBinding.profileImage.let {
            val avatarImageUrl = UserPreference.avatarImageUrl
            if (avatarImageUrl != null) {
                // Masking uiMode with UI_MODE_NIGHT_MASK picks the white placeholder in night mode
                // and the black one otherwise; with no stored avatar URL, the image is not
                // touched.
                if ((it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    it.load(avatarImageUrl, R.drawable.ic_no_member_white, true)
                } else {
                    it.load(avatarImageUrl, R.drawable.ic_no_member_black, true)
                }
            }
        }

        mFragmentMenuLayoutBinding.btnCommentHistory.visibility = if (UserPreference.isGuest) View.GONE else View.VISIBLE
        // Setting the stored value here hits the listener's equality guard, so no request is sent.
        mFragmentMenuLayoutBinding.switchMature.let { it.isChecked = UserPreference.acceptMature }
    }

    companion object {
        fun getInstance(): AccountFragment {
            return AccountFragment()
        }

        /** Profile observer of ObserverDispatcher. */
        @JvmStatic
        fun applyProfile(fragment: AccountFragment, profileModel: ProfileModel) {
            fragment.setData(profileModel)
        }

        /** Result of the account settings screen (MainDelegateListener): re-syncs the mature switch. */
        @JvmStatic
        fun refreshMatureSwitch(fragment: AccountFragment, result: ActivityResult) {
            // Read through ?. so a call while there is no view does nothing; as in setData, the
            // stored value passes the listener guard without a request.
            fragment._binding?.switchMature?.isChecked = UserPreference.acceptMature
        }
    }
}
