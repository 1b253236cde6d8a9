/*
 * Shows a purchase failure as a bottom sheet, built from the error code and message that
 * newInstance puts in the arguments. onCreate reads both values, and onCreateDialog expands the
 * sheet once it is shown. onViewCreated then passes the code to the view model and picks the
 * message to display. Both click callbacks end the hosting activity rather than only closing the
 * sheet.
 */
package io.drasavia.ui.main.account.puchasecoin.item

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.drasavia.R
import io.drasavia.databinding.FragmentPurchaseFailSheetDialogBinding
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel

class PurchaseFailSheetDialog : BottomSheetDialogFragment() {

    var errorCode: String? = null
    var errorMessage: String? = null
    private var _binding: FragmentPurchaseFailSheetDialogBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private val viewModel : ItemTypeSelectViewModel by viewModels()

    /**
     * Dismisses the sheet, printing any exception from dismiss instead of propagating it.
     */
    fun dialogDismiss() {
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both values stay null, and onViewCreated shows the fallback text with
        // "null" interpolated as the code.
        arguments?.let {
            errorCode = it.getString("errorCode")
            errorMessage = it.getString("errorMessage")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super.onCreateDialog so that the style is applied to the dialog being
        // created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        return super.onCreateDialog(savedInstanceState).apply {
            // Expand the bottom sheet fully once it is shown
            setOnShowListener { di ->
                val bottomSheetDialog = di as? BottomSheetDialog ?: return@setOnShowListener
                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                        ?: return@setOnShowListener
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Being hideable lets a downward drag close the sheet.
                behavior.isHideable = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPurchaseFailSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this

        // A null code leaves the view model's coinText unchanged.
        errorCode?.let {
            viewModel.coinText = it
        }
        binding.viewmodel = viewModel
        // Example: code "E01" with a blank message shows the fixed Korean fallback text ending in
        // "E01". A non-blank message is shown as given.
        if (errorMessage.isNullOrBlank()) {
            binding.errorCodeMessage = "실패 사유를 확인하신 후 다시 시도하십시오. 실패 코드: $errorCode"
        } else {
            binding.errorCodeMessage = errorMessage
        }

        // Both callbacks ignore their arguments and finish the host activity, not just this sheet.
        val listener = object : OnItemTypeClickListener {
            override fun onItemClicked(view: View, itemType: PurchaseItemType) {
                activity?.finish()
            }

            override fun onCloseClicked(view: View) {
                activity?.finish()
            }
        }
        binding.onItemClick = listener
    }

    fun show(fragment: Fragment) {
        // Adds the sheet to the fragment's child fragment manager only when no fragment is already
        // there under that tag, so repeated calls don't stack copies.
        if (fragment.childFragmentManager.findFragmentByTag(PurchaseSuccessSheetDialog.getSimpleName) == null
        ) {
            show(fragment.childFragmentManager, PurchaseSuccessSheetDialog.getSimpleName)
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(errorCode: String, errorMessage: String) =
            PurchaseFailSheetDialog().apply {
                // These keys must match the ones onCreate reads.
                arguments = Bundle().apply {
                    putString("errorCode", errorCode)
                    putString("errorMessage", errorMessage)
                }
            }

    }
}
