/*
 * Shows a full-screen update prompt whose only action opens the app's store page. The binding is
 * created in onCreateView and read in onViewCreated through the autoCleared delegate.
 * onViewCreated then installs backKeyEndApp on the root, makes the root focusable and focused so
 * it can receive key events, and wires the update button.
 */
package io.drasavia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.drasavia.core.Config
import io.drasavia.core.openAppInPlayStore
import io.drasavia.databinding.FragmentUpdateBinding
import io.drasavia.library.extensions.safeClick
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.main.account.myaccount.member.autoCleared
import io.drasavia.utils.backKeyEndApp

/**
 * Force update screen
 */
class ForceUpdateFragment : BaseFragment() {
    /**
     * Set in onCreateView and read in onViewCreated through the autoCleared delegate.
     */
    var binding by autoCleared<FragmentUpdateBinding>()

    /**
     * on Create method
     *
     * @param savedInstanceState savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * on create view
     *
     * @param inflater  inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * on view created
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.backKeyEndApp(context)
        // Focus in touch mode must be allowed before requestFocus; otherwise the root cannot take
        // focus on touch devices and would not get key events.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.updateBtn.safeClick {
            // Uses the clicked view's context rather than the fragment's to open the store page.
            Config.openAppInPlayStore(it.context)
        }
    }

    companion object {
        /**
         * @param bundle arguments
         * @return ForceUpdateFragment
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): ForceUpdateFragment = ForceUpdateFragment().apply {
            arguments = bundle
        }
    }
}
