/*
 * Asks a member to either update their password now or postpone it. The update button pushes
 * MemberMyAccountEditFragment into this fragment's own container. Cancel and system Back both call
 * passwordExpiration, which sends a request and finishes the host activity once it completes. The
 * Back callback is registered in onAttach with this fragment as lifecycle owner, so it is removed
 * when the fragment is destroyed.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import io.drasavia.R
import io.drasavia.databinding.FragmentChangePasswordBinding
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.base.BaseFragment

class MemberChangePasswordCampaignFragment : BaseFragment() {

    var binding: FragmentChangePasswordBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.componentAppbarInclude.run {
            appbar.setButtons(backButton = true, showTitle = true)
            appbarTitle.text = R.string.member_setting_list_password.getToStringFromRes()
        }
        binding.updatePasswordButton.safeClick {
            val bundle = Bundle()
            // Passes "password" under MemberMyAccountFragment.FRAGMENT_TYPE to the edit screen.
            bundle.putString(MemberMyAccountFragment.FRAGMENT_TYPE, "password")
            // Looks up newInstance(Bundle) by reflection; invoke(null, …) works only if it is a
            // static (@JvmStatic) method, otherwise the lookup or the call throws.
            val fragment = MemberMyAccountEditFragment::class.java
                .getMethod("newInstance", Bundle::class.java)
                .invoke(null, bundle) as MemberMyAccountEditFragment

            this.activity?.let { activity ->
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.addToBackStack(null)
                // In order: enter, exit, pop enter and pop exit animations.
                transaction.setCustomAnimations(
                    R.anim.fragment_slide_up,
                    R.anim.fragment_slide_down,
                    R.anim.fragment_slide_down_return,
                    R.anim.fragment_slide_up_return
                )
                // Uses this fragment's id as the container id (the container it was added to) and
                // the edit fragment's simple name as tag; the back-stack entry lets Back return
                // here.
                transaction.replace(this@MemberChangePasswordCampaignFragment.id, fragment, fragment.getSimpleName)
                    .commit()
            }
        }
        binding.updateCancelButton.safeClick {
            passwordExpiration()
            // Finishes without waiting for the response; the complete callback in
            // passwordExpiration does nothing further once the activity is gone.
            this.activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Enabled from the start, so it takes over Back; the screen closes only when the request
        // completes.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                passwordExpiration()
            }
        }
        callback?.let {
            requireActivity().onBackPressedDispatcher.addCallback(
                this@MemberChangePasswordCampaignFragment,
                it
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun passwordExpiration() {
        // Only complete is passed, so a failed request leaves the user on this screen.
        Api.service.putMemberProfilePasswordExpiration()
            .send(
                complete = {
                    this.activity?.finish()
                }
            )
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): MemberChangePasswordCampaignFragment {
            return MemberChangePasswordCampaignFragment()
        }
    }
}
