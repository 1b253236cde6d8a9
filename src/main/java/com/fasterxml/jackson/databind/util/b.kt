package com.fasterxml.jackson.databind.util

import androidx.core.os.bundleOf
import io.drasavia.ui.component.BottomSheetDialogItem
import io.drasavia.ui.component.BottomSheetMenuFragment

/**
 * Builder of the app's bottom-sheet menu (the name is the one its callers use): [d] the items,
 * [c] a menu resource whose items follow them, [b] the sheet's style.
 */
class b {
    var b: Int = 0
    var c: Int = 0
    var d: ArrayList<BottomSheetDialogItem>? = null

    fun a(): BottomSheetMenuFragment = BottomSheetMenuFragment().apply {
        // Set now as well, so show(fragment) tags the sheet with its menu before onCreate runs.
        menuRes = c
        arguments = bundleOf(
            "menuRes" to c,
            "menuItems" to d,
            "customStyle" to b,
            "isClickedAfterDismiss" to true
        )
    }
}
