/*
 * Function object that sets the wrapped RelativeLayout to VISIBLE each time it is invoked.
 */
package io.drasavia.ui.component

import android.view.View
import android.widget.RelativeLayout

internal class LayoutVisibleAction2(private val afterMeasured: RelativeLayout) : () -> Unit {
    override fun invoke() {
        afterMeasured.visibility = View.VISIBLE
    }
}
