/*
 * Shows a bottom sheet confirming a purchase, built from two texts passed in as fragment
 * arguments. newInstance stores the texts, onCreate reads them back, and onViewCreated copies them
 * into a view model bound to the layout. The sheet opens fully expanded, and both of its click
 * callbacks finish the host activity. show attaches the sheet to the given fragment's child
 * fragment manager.
 */
package io.drasavia.ui.main.account.puchasecoin.item

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.drasavia.R
import io.drasavia.databinding.FragmentPurchaseResultSheetDialogBinding
import io.drasavia.library.extensions.getGetSimpleName
import io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel
import kotlin.jvm.JvmStatic

class PurchaseSuccessSheetDialog : BottomSheetDialogFragment() {

    private val viewModel: ItemTypeSelectViewModel by viewModels()

    private var _binding: FragmentPurchaseResultSheetDialogBinding? = null
    private val binding get() = _binding!!
    var coinText: String? = null
    var coinPriceText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments survive fragment recreation, so the texts are read back from them here. A
        // missing key leaves the matching field null.
        arguments?.let {
            coinText = it.getString("coinText")
            coinPriceText = it.getString("coinPriceText")

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(coinText: String, coinPriceText: String): PurchaseSuccessSheetDialog {
            val fragment = PurchaseSuccessSheetDialog()
            val args = Bundle()
            // These keys must match the ones read in onCreate.
            args.putString("coinText", coinText)
            args.putString("coinPriceText", coinPriceText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must come before super.onCreateDialog, because the base dialog is built with the theme
        // that setStyle records.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Expand the sheet fully once it is shown
        bottomSheetDialog.setOnShowListener { di ->
            val sheetDialog = di as? BottomSheetDialog ?: return@setOnShowListener
            // If the dialog is not a BottomSheetDialog, or it has no design_bottom_sheet view, the
            // sheet stays in its default state.
            val designBottomSheet = sheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            val bottomSheetBehavior = BottomSheetBehavior.from(designBottomSheet)
            // Being hideable lets the user drag the expanded sheet away.
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            val windows: Window? = bottomSheetDialog.window
            // This flag is added to the dialog window each time the sheet is shown.
            windows?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentPurchaseResultSheetDialogBinding
                .inflate(
                    inflater,
                    container,
                    false
                )
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so that LiveData used in the layout's binding expressions is observed.
        binding.lifecycleOwner = this
        coinText?.let {
            viewModel.coinText = it
        }
        // The button label is set only when a price text was given. Without one, the view model's
        // label is left as it was.
        coinPriceText?.let {
            viewModel.coinPriceText = it
            viewModel.coinPurchaseButtonText = "계속 이용하기"

        }

        binding.viewmodel = viewModel

        // Both the item and close callbacks finish the hosting activity, so leaving the sheet ends
        // the screen. The item type passed in is not used.
        binding.onItemClick = object : OnItemTypeClickListener {
            override fun onItemClicked(view: View, itemType: PurchaseItemType) {
                activity?.finish()
            }

            override fun onCloseClicked(view: View) {
                activity?.finish()
            }
        }
    }

    fun show(fragment: Fragment) {
        // Tagged with a name derived from the companion object through getGetSimpleName.
        show(fragment.childFragmentManager, getGetSimpleName(Companion))
    }
}
