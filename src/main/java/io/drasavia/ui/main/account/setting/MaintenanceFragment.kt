/*
 * Shows a maintenance screen from a JSON string in the fragment arguments, which callers build
 * with getBundle and newInstance. onCreate parses the string into maintenanceModel and falls back
 * to resource strings when it is blank or cannot be parsed. onActivityCreated, which runs after
 * onCreateView has set the binding, passes the title, description and end time to the empty view.
 */
package io.drasavia.ui.main.account.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.gson.Gson
import io.drasavia.R
import io.drasavia.databinding.FragmentMaintenanceBinding
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.model.MaintenanceData
import io.drasavia.model.MaintenanceItem
import io.drasavia.model.MaintenanceModel
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.main.account.myaccount.member.autoCleared
import io.drasavia.utils.backKeyEndApp

class MaintenanceFragment : BaseFragment() {

    var binding by autoCleared<FragmentMaintenanceBinding>()
    var maintenanceInfo: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the JSON lacked the nested objects, Gson leaves them null and the view is not filled
        // in.
        maintenanceModel?.data?.maintenance?.let {
            binding.emptyview.showMaintenance(it.title, it.description, it.endTime)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_maintenance, container, false)
        binding = FragmentMaintenanceBinding.bind(view)
        view.backKeyEndApp(context)
        // Making the root view focusable and giving it focus lets it receive key events.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // An absent or null value (getBundle accepts null) yields the empty default, which
            // selects the fallback model below.
            maintenanceInfo = it.getString(MAINTENANCEINFO, "")
        }
        val maintenance = try {
            if (maintenanceInfo.isNotBlank()) {
                Gson().fromJson(maintenanceInfo, MaintenanceModel::class.java)
            } else {
                // Blank info falls back to a model built from bundled string resources.
                MaintenanceModel(MaintenanceData(MaintenanceItem(
                    null,
                    getToStringFromRes(R.string.maintenance_title),
                    getToStringFromRes(R.string.maintenance_text)
                )))
            }
        } catch (e: Exception) {
            // Malformed JSON is logged and the same resource-based fallback is used, so the screen
            // still shows a message.
            e.printStackTrace()
            MaintenanceModel(MaintenanceData(MaintenanceItem(
                null,
                getToStringFromRes(R.string.maintenance_title),
                getToStringFromRes(R.string.maintenance_text)
            )))
        }
        maintenanceModel = maintenance
    }

    /**
     * Set in onCreate and read in onActivityCreated, so it is non-null by the time it is
     * displayed.
     */
    var maintenanceModel: MaintenanceModel? = null

    companion object {
        private const val MAINTENANCEINFO = "MAINTENANCEINFO"

        @JvmStatic fun getBundle(maintenanceInfo: String?): Bundle {
            return bundleOf(MAINTENANCEINFO to maintenanceInfo)
        }

        @JvmStatic fun newInstance(bundle: Bundle?): MaintenanceFragment {
            val fragment = MaintenanceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
