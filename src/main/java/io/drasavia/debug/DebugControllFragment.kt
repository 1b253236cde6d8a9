/*
 * Shows a debug control panel whose buttons and switches each hand off to a dedicated listener
 * object. onCreateView inflates the binding and stores it in a field. onActivityCreated then reads
 * that field to attach the listeners. Two switches are first set from AppPreference and then given
 * a DebugSettingListener. The field must be set before the listeners are wired, so the two
 * callbacks have to run in that order.
 */
package io.drasavia.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.drasavia.R
import io.drasavia.databinding.FragmentDebugControllBinding
import io.drasavia.library.extensions.click
import io.drasavia.library.extensions.getLayoutInflater
import io.drasavia.library.extensions.safeClick
import io.drasavia.preferences.AppPreference

class DebugControllFragment : Fragment() {

    private var binding: FragmentDebugControllBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The server-selection and clear-data buttons need a Context, so they are wired only when
        // the fragment is attached. The remaining buttons are wired in every case.
        context?.let { ctx ->
            val bottomSheetMenuBuilder = com.fasterxml.jackson.databind.util.b().apply {
                c = R.menu.bottom_menu_server_item
                b = R.string.text_select_server
            }
            val bottomSheet = bottomSheetMenuBuilder.a().apply {
                onItemSelected = ServerItemSelectListener(ctx)
            }

            // The object made from bottomSheetMenuBuilder.a(), together with this fragment, goes
            // to the server button's listener. Its onItemSelected is set first, so a selection
            // already has a handler.
            binding!!.debugActServerBtn.safeClick(ServerSelectClickListener(bottomSheet, this))

            binding!!.debugActClearData.click(ClearDataClickListener(ctx))
        }

        binding!!.debugActClashToken.click(ClashTokenClickListener)
        binding!!.debugActClashRefreshToken.click(ClashRefreshTokenClickListener)
        binding!!.debugActRefreshDeviceUid.click(RefreshDeviceUidClickListener)
        binding!!.debugActBtnAppinfo.click(AppInfoClickListener(this))
        binding!!.debugActBtnGoogleplay.click(GooglePlayClickListener(this))
        binding!!.debugGoAccountError.click(AccountErrorClickListener(this))

        // Each switch's checked state is set before its listener is attached, so loading the
        // stored preference does not fire the listener.
        binding!!.debugMaintenanceMode.apply {
            isChecked = AppPreference.isDebugMaintenanceMode()
            setOnCheckedChangeListener(DebugSettingListener(0))
        }
        binding!!.debugRetryCountLimit.apply {
            isChecked = AppPreference.isDebugRetryLimit()
            setOnCheckedChangeListener(DebugSettingListener(1))
        }
        binding!!.dormantMember.safeClick(DormantMemberClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with the inflater from the fragment's own context, not with the
        // inflater parameter.
        val context = requireContext()
        val layoutInflater = context.getLayoutInflater()
        // The binding stays in a field so onActivityCreated can reach the views. It is never
        // cleared, so it outlives the view.
        binding = FragmentDebugControllBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }
}
