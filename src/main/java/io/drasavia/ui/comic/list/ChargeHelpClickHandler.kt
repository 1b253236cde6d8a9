/*
 * Opens a bottom sheet holding a new ChargeHelpView built from the view's context whenever the
 * layout is tapped.
 */
package io.drasavia.ui.comic.list

import android.view.View
import android.widget.LinearLayout
import io.drasavia.library.extensions.showBottomSheetDialog

internal class ChargeHelpClickHandler(
        private val view: View
) : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {
        view.context.showBottomSheetDialog(ChargeHelpView(view.context))
    }

}
