/*
 * Shows the stored message in a CGDialog with an OK label. fragment.context!! throws if the
 * fragment has no context when this runs.
 */
package io.drasavia.ui.comment.fragment

import io.drasavia.ui.component.CGDialog

class CommentListenerOnChangeMessageDialog(
    private val fragment: CommentListFragment,
    private val message: String,
) : Function0<Unit> {
    override fun invoke() {
        CGDialog(
            fragment.context!!,
            false
        ).set(
            "",
            message,
            "",
            "OK"
        ).show()
    }
}
