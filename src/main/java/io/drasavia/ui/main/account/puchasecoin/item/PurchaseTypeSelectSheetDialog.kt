/*
 * A bottom sheet that lets the user choose a payment method for one coin product and passes the
 * choice to an IapEventListener. newInstance packs the product and price texts into arguments,
 * onCreate copies them into fields, and onViewCreated pushes them into the view model and wires
 * the click listener. The click listener keeps the five radio buttons mutually exclusive, and a
 * dropdown records which gift voucher was picked in giftTypePosition. On confirm the sheet
 * dismisses itself and calls iapApproval with productSeq, an in-app flag and a sub-type code. The
 * listener is set only through show(fragment, listener).
 */
package io.drasavia.ui.main.account.puchasecoin.item

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import io.drasavia.R
import io.drasavia.databinding.FragmentPurchaseSelectSheetDialogBinding
import io.drasavia.library.extensions.bold
import io.drasavia.library.extensions.getDrawableFromRes
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toColorFromRes
import io.drasavia.library.extensions.toDrawableFromRes
import io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel
import iap.IapEventListener

class PurchaseTypeSelectSheetDialog : BottomSheetDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(itemId: String, coinText: String, coinPriceText: String) = PurchaseTypeSelectSheetDialog().apply {
            // These keys must match the ones read back in onCreate, or the fields stay null.
            arguments = Bundle().apply {
                putString("productSeq", itemId)
                putString("coinText", coinText)
                putString("coinPriceText", coinPriceText)
            }
        }

        /**
         * The purchase sheets' show step (the coin, success and failure sheets expand alike).
         */
        @JvmStatic
        fun onBottomSheetShown(dialog: Dialog, di: DialogInterface) {
            // Returns without doing anything if the interface is not a BottomSheetDialog or its
            // sheet frame cannot be found.
            val bottomSheet: BottomSheetDialog = di as? BottomSheetDialog ?: return
            val layout = bottomSheet.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            val behavior = BottomSheetBehavior.from(layout)
            // Hideable lets the user swipe the expanded sheet down to dismiss it.
            behavior.isHideable = true
            // Set the expanded state
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Draw behind a translucent status bar.
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private var _binding: FragmentPurchaseSelectSheetDialogBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding: FragmentPurchaseSelectSheetDialogBinding get() = _binding!!

    private val viewModel: ItemTypeSelectViewModel by viewModels()
    // is set arguments.
    var productSeq: String? = null
    var coinPriceText: String? = null
    var coinText: String? = null
    var iapEventListener: IapEventListener? = null

    /**
     * -1 means no voucher has been picked in the dropdown yet. The dropdown item listener sets it,
     * and confirming with the gift button checked reads it.
     */
    var giftTypePosition: Int = -1

    /**
     * Any exception from dismiss is printed and not rethrown, so the confirm handler goes on to
     * call iapApproval.
     */
    fun dialogDismiss() {
        try {
            this.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments all three fields stay null, and productSeq!! on confirm would then
        // throw.
        arguments?.let {
            productSeq = it.getString("productSeq")
            coinText = it.getString("coinText")
            coinPriceText = it.getString("coinPriceText")
        }
    }

    /**
     * The style is set before super.onCreateDialog so that the dialog is built with that theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Bottom sheet dialog theme.
        this.setStyle(STYLE_NORMAL, 2131951628)
        val dialog = super.onCreateDialog(savedInstanceState)
        // The expand step runs on every show, once the sheet view exists.
        dialog.setOnShowListener { di -> onBottomSheetShown(dialog, di) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPurchaseSelectSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        // Only non-null texts are copied, so otherwise the view model keeps its own values.
        coinText?.let {
            viewModel.coinText = it
        }
        coinPriceText?.let {
            viewModel.coinPriceText = it
            // For example, a price text "1,000원" gives a button label of that price followed by
            // the Korean label.
            viewModel.coinPurchaseButtonText = "$it 결제하기"
        }
        binding.viewmodel = viewModel
        // Pairs each radio button with its PurchaseItemType. The confirm loop and the exclusivity
        // loops all walk this list.
        val buttonArray = mutableListOf(
            Pair(binding.typePayco, PurchaseItemType.payco),
            Pair(binding.typeIap, PurchaseItemType.iap),
            Pair(binding.typeCredit, PurchaseItemType.credit),
            Pair(binding.typeMobilePayment, PurchaseItemType.mobile),
            Pair(binding.typeGiftVoucherPayment, PurchaseItemType.gift)
        )
        binding.onItemClick = object : OnItemTypeClickListener {
            override fun onItemClicked(view: View, itemType: PurchaseItemType) {

                when {
                    // Every checked button in the list is processed. Because each click unchecks
                    // the others, this normally means one. Approval is sent with an in-app flag
                    // that is true only for the iap type.
                    view == binding.purchaseConfirm -> for (item in buttonArray) {
                        if (item.first.isChecked) {
                            // The default sub-code is the item type's own code. The gift, iap and
                            // payco branches replace it, with iap and payco sending an empty
                            // string.
                            var subTypeCode = item.second.code
                            when (item.second) {
                                // 결제수단과 하위 결제 메서드 2depth 사용.
                                PurchaseItemType.gift -> {
                                    // With no voucher picked, a toast is shown and the item is
                                    // skipped. The sheet stays open and no approval is sent.
                                    if (giftTypePosition == -1) {
                                        this.showToast("상품권을 선택해 주세요.")
                                        continue
                                    } else {
                                        // find the gift type code by position.
                                        for (giftType in PurchaseGiftType.values()) {
                                            // Maps the dropdown position onto the PurchaseGiftType
                                            // with the same ordinal. For example, position 0
                                            // selects the first declared gift type. If no ordinal
                                            // matches, the gift item's code is kept.
                                            if (giftType.ordinal == giftTypePosition) {
                                                subTypeCode = giftType.code
                                            }
                                        }
                                        // Records the gift button's id in the view model as the
                                        // chosen radio type.
                                        viewModel.radioType = MutableLiveData(R.id.type_gift_voucher_payment)
                                    }
                                    // The gift button is unchecked before the sheet is dismissed.
                                    binding.typeGiftVoucherPayment.isChecked = false
                                    dialogDismiss()
                                }
                                PurchaseItemType.iap -> {
                                    dialogDismiss()
                                    subTypeCode = ""
                                }
                                PurchaseItemType.payco -> {
                                    viewModel.radioType = MutableLiveData(item.first.id)
                                    dialogDismiss()
                                    subTypeCode = ""
                                }
                                else -> {
                                    viewModel.radioType = MutableLiveData(item.first.id)
                                    dialogDismiss()
                                }
                            }
                            // payment process.
                            iapEventListener?.iapApproval(productSeq!!, (item.second.code == PurchaseItemType.iap.code), subTypeCode)
                        }
                    }
                    // Tapping the whole payco row checks its radio button and clears every other
                    // one.
                    view == binding.typePaycoLayout -> {
                        binding.typePayco.isChecked = true
                        for (item in buttonArray) {
                            if (item.first != binding.typePayco) {
                                item.first.isChecked = false
                            }
                        }
                        // custom menu visible is false(hide).
                        binding.contextMenuTv.visibility = View.GONE
                    }
                    // 문화상품권 버튼은 커스텀 팝업
                    view == binding.typeGiftVoucherPayment -> {
                        // The gift voucher button also reveals the dropdown menu for choosing a
                        // voucher type.
                        val btn = view as RadioButton
                        btn.isChecked = true
                        for (item in buttonArray) {
                            if (item.first != btn) {
                                item.first.isChecked = false
                            }
                        }

                        // show custom menu.
                        binding.contextMenuTv.visibility = View.VISIBLE
                    }
                    else -> {
                        // Any other clicked view is treated as one of the radio buttons: it is
                        // checked, the rest are cleared, and the voucher menu is hidden.
                        val btn = view as RadioButton
                        btn.isChecked = true

                        // 선택한 버튼을 제외한 나머지 버튼 off.
                        for (item in buttonArray) {
                            if (item.first != btn) {
                                item.first.isChecked = false
                            }
                        }

                        binding.contextMenuTv.visibility = View.GONE
                    }
                }
            }

            // Closing only dismisses the sheet, and the listener is not called.
            override fun onCloseClicked(view: View) {
                dialogDismiss()
            }
        }

        // 상품권 유형 노출.
        val list = listOf("문화상품권(컬쳐랜드)")
        // The adapter holds a single voucher entry, so the only valid dropdown position is 0.
        val adapter = NoPaddingArrayAdapter(requireContext(), 2131558505, list, binding.filledExposedDropdown)
        // The hint is moved from the enclosing field onto the dropdown itself, and cleared on the
        // field so it is not shown twice.
        val tmpHintList: CharSequence? = binding.contextMenuTv.hint
        binding.contextMenuTv.hint = null
        binding.filledExposedDropdown.setAdapter(adapter)
        binding.filledExposedDropdown.hint = tmpHintList
        binding.filledExposedDropdown.setHintTextColor(2131099831.toColorFromRes)
        binding.filledExposedDropdown.setDropDownBackgroundDrawable(binding.filledExposedDropdown.getDrawableFromRes(2131099982))
        binding.filledExposedDropdown.setBackgroundDrawable(2131231385.toDrawableFromRes)
        // The position is stored and only used when confirm is pressed with the gift button
        // checked.
        binding.filledExposedDropdown.setOnItemClickListener { _, _, position, _ ->
            giftTypePosition = position
        }
        binding.filledExposedDropdown.invalidate()
        binding.filledExposedDropdown.invalidate()
    }

    /**
     * The listener must be assigned here before showing. The sheet is added to the fragment's
     * child manager, tagged with the simple name.
     */
    fun show(fragment: Fragment, listener: IapEventListener) {
        this.iapEventListener = listener
        this.show(fragment.childFragmentManager, Companion.getSimpleName)
    }

    /**
     * The adapter bolds the row whose text equals the dropdown's current text, so the chosen
     * voucher stands out in the list.
     */
    open class NoPaddingArrayAdapter(context: Context, resource: Int, objects: List<String>, private val materialAutoCompleteTextView: MaterialAutoCompleteTextView) :
        ArrayAdapter<String>(context, resource, objects) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position,convertView,parent) as TextView
            // Bold the currently selected item.
            if (view.text == materialAutoCompleteTextView.text.toString()) {
                view.bold()
            }
            // Return the view
            return view
        }
    }
}
