/*
 * Shows a menu as a bottom sheet dialog. onCreate reads its settings from arguments.
 * onCreateDialog applies an optional style and attaches BottomSheetShowListener, which sizes the
 * sheet from fullScreen and hideable when it appears. onViewCreated merges items from the menu
 * resource into menuItems and loads them into the adapter. A tap passes the position and that
 * item's returnValue to onItemSelected, then dismisses the dialog if clickedAfterDismiss is set.
 */
package io.drasavia.ui.component

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.drasavia.databinding.FragmentBottomSheetDialogBinding

class BottomSheetMenuFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentBottomSheetDialogBinding
    val adapter = BottomSheetDialogAdapter()
    /**
     * returnValue is null for items that carry none.
     */
    var onItemSelected: ((position: Int, returnValue: Int?) -> Unit)? = null
    var menuRes: Int = 0
    var fullScreen: Boolean = false
    var hideable: Boolean = false
    var customStyle: Int = 0
    var menuItems: ArrayList<BottomSheetDialogItem> = arrayListOf()
    /**
     * This default only holds without arguments: with an arguments bundle that lacks the key,
     * getBoolean gives false.
     */
    var clickedAfterDismiss = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments exist, every field here except menuItems is replaced, and a missing key
        // yields 0 or false. menuItems keeps its value unless the bundle holds a list.
        arguments?.let { args ->
            menuRes = args.getInt("menuRes")
            args.getParcelableArrayList<BottomSheetDialogItem>("menuItems")?.let {
                menuItems = it
            }
            customStyle = args.getInt("customStyle")
            fullScreen = args.getBoolean("isFullScreen")
            hideable = args.getBoolean("isHideable")
            clickedAfterDismiss = args.getBoolean("isClickedAfterDismiss")
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must run before super.onCreateDialog, because the dialog's theme is taken
        // there; 0, or a resource that is not a style, keeps the default style.
        if (customStyle != 0 && resources.getResourceTypeName(customStyle) == "style") {
            setStyle(STYLE_NORMAL, customStyle)
        }
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener reads fullScreen and hideable from this fragment at show time, not at
            // creation time.
            this.setOnShowListener(BottomSheetShowListener(this@BottomSheetMenuFragment, this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu resource is inflated into a MenuBuilder only to read its items. It is never
        // shown as a menu.
        val menu = MenuBuilder(requireContext())
        if (menuRes != 0) {
            activity?.menuInflater?.inflate(menuRes, menu)
        }

        // Menu resource items are appended after any passed in arguments. For example, 2 argument
        // items plus 3 menu items give 5 rows, with the argument items at positions 0 and 1.
        menu.nonActionItems.forEach { item ->
            menuItems?.add(BottomSheetDialogItem("${item.title}", item.icon, item.itemId))
        }

        binding.recyclerView.also { recycler ->
            recycler.adapter = adapter

            adapter.also { ada ->
                ada.items.also {
                    // The clear is notified before the insert, so the insert range starts at 0.
                    // For example, adding 5 items gives size 5 minus 5, which is range 0 to 5.
                    it.clear()
                    ada.notifyDataSetChanged()
                    menuItems?.let { menuItems ->
                        it.addAll(menuItems)
                        ada.notifyItemRangeInserted(it.size - menuItems.size, menuItems.size)
                    }
                }
                // returnValue is looked up in the adapter's list when the tap happens, so it
                // matches the row that was tapped.
                ada.itemClickListener = { position ->
                    onItemSelected?.invoke(position, ada.items[position].returnValue)
                    if (clickedAfterDismiss) dismiss()
                }
            }
        }
    }

    fun show(fragment: Fragment) {
        // Uses the given fragment's child fragment manager, with menuRes as text for the tag.
        show(fragment.childFragmentManager, menuRes.toString())
    }
}
