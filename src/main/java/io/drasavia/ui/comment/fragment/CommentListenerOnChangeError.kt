/*
 * Handles a failed permission change. It stores the message on the listener, moves focus off the
 * comment box, and after a delay of 1000 shows the message in a dialog.
 */
package io.drasavia.ui.comment.fragment

import io.drasavia.library.extensions.delayed

class CommentListenerOnChangeError(
    private val listener: CommentListener,
    private val fragment: CommentListFragment,
) : Function3<String, Int, String, Unit> {
    override fun invoke(url: String, errorCode: Int, message: String) {
        try {
            listener.hasPermission = true
            listener.permissionMessage = message
            fragment.viewDataBinding.run {
                commentEditText.clearFocus()
                coordinatorLayout.requestFocus()
            }
        } catch (e: Exception) {
            // Errors from the binding are only printed, so the dialog below is still scheduled.
            e.printStackTrace()
        }
        delayed(
            CommentListenerOnChangeMessageDialog(fragment, message),
            1000
        )
    }
}
