/*
 * Shows a like error message to the user as a toast through the listener.
 */
package io.drasavia.ui.comment.fragment

import io.drasavia.library.extensions.showToast

class CommentListenerOnLikeError(
    private val listener: CommentListener
) : Function1<String, Unit> {
    override fun invoke(errorMessage: String) {
        listener.showToast(errorMessage)
    }
}
