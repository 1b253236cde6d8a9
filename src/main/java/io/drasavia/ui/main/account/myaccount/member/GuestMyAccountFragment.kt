/*
 * Shows the my-account screen for a guest user: the user number, which can be copied with a long
 * press, a sign-up button and the profile image view. The check runs on every resume, so whenever
 * this screen becomes visible after the user has stopped being a guest, it closes itself. The
 * sign-up button pushes MainLoginFragment on top of this screen. The profile view takes its
 * ProfileProcessListener from the companion field that getInstance sets.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.databinding.FragmentGuestMyAccountBinding
import io.drasavia.library.extensions.util.safeClick
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseAccountFragment
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.ProfileProcessListener
import io.drasavia.ui.main.account.myaccount.sign.MainLoginFragment
import io.drasavia.utils.copiedToClipboard

class GuestMyAccountFragment : BaseAccountFragment() {
    var binding by autoCleared<FragmentGuestMyAccountBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        binding = FragmentGuestMyAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun deleteProfileImage() {
        binding.viewProfileInclude.deleteProfileImage()
    }

    override fun getProfileImage(): ImageView {
        return binding.viewProfileInclude.binding.profileImage
    }

    /**
     * If going back throws, the activity is finished instead, so the user never stays on a guest
     * screen that no longer applies.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!UserPreference.isGuest) {
                activity?.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.componentAppbarInclude.appbar.setButtons(showBack = true, showLine = true)
        binding.componentAppbarInclude.appbarTitle.text = getString(R.string.my_account)

        binding.userNumberValue.run {
            // Read once when the view is created; a later change to userId is not shown until the
            // view is created again.
            text = UserPreference.userId
            setOnLongClickListener(MemberLongClickListener(0))
        }

        // The bundle opens the login screen in its sign-up state with the warning popup enabled.
        // Because the transaction is on the back stack, pressing back returns here, and onResume
        // then closes this screen if the user is no longer a guest.
        binding.signUp.safeClick {
            nclick(NClick.ACCOUNT_EMAIL_REGISTER)
            val bundle = Bundle().apply {
                putBoolean(AccountActivity.IS_SHOW_SIGNUP, true)
                putBoolean(AccountActivity.IS_SHOW_WARRING_POPUP, true)
            }
            parentFragmentManager.beginTransaction().run {
                addToBackStack(null)
                // The four animations are enter, exit, popEnter and popExit: slide_in and
                // slide_out play on push, and zoom_in and slide_down play when the transaction is
                // popped.
                setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.zoom_in, R.anim.slide_down)
                replace(R.id.fragment_layout, MainLoginFragment.newInstance(bundle))
                commit()
            }
        }

        val listener = listenerOrNull() ?: activity as? ProfileProcessListener
        if (listener != null) {
            binding.viewProfileInclude.setData(UserPreference.avatarImageUrl, listener)
        }
    }

    companion object {
        /**
         * This is shared by every instance and set only by getInstance, so the latest caller's
         * listener wins. If it was never set, onViewCreated uses the activity when it is a
         * listener, and otherwise leaves the profile view unset.
         */
        lateinit var mListener: ProfileProcessListener

        /**
         * Reading an unset lateinit throws. That happens when the system recreates the fragment
         * with its no-argument constructor and getInstance is never called, so this check returns
         * null instead.
         */
        private fun listenerOrNull(): ProfileProcessListener? =
            if (::mListener.isInitialized) mListener else null

        /**
         * The listener is not put into the fragment arguments; it lives only in the shared
         * companion field.
         */
        fun getInstance(listener: ProfileProcessListener): GuestMyAccountFragment {
            mListener = listener
            return GuestMyAccountFragment()
        }

        /** Long press on the user number (MemberLongClickListener kind 0): copies it. */
        @JvmStatic
        fun onCopyLongClick(v: View): Boolean {
            (v as TextView).copiedToClipboard()
            return false
        }
    }
}
