/*
 * Runs when the bottom sheet dialog appears. It finds the Material sheet container and sets its
 * behaviour from the owning fragment. Full screen stretches the sheet and sets its peek height to
 * the display height; otherwise the sheet opens expanded. Hideability is applied in both cases,
 * and the status bar is made translucent.
 */
package io.drasavia.ui.component

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    private val owner: BottomSheetMenuFragment,
    private val dialog: Dialog
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // If the shown dialog is not a BottomSheetDialog, or it has no sheet container, nothing is
        // changed.
        val dialog = di as? BottomSheetDialog
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            if (owner.fullScreen) {
                run {
                    bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // The peek height comes from the system display height, not the dialog
                    // window's height.
                    BottomSheetBehavior.from(bottomSheet).setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
                }
            } else {
                run {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            run {
                BottomSheetBehavior.from(bottomSheet).isHideable = owner.hideable
            }

            // Uses the dialog given to the constructor, not the local cast. The flag is added only
            // when the sheet container was found.
            this.dialog.window?.let { window ->
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }
}
