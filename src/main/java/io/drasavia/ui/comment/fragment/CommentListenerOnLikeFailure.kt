/*
 * Ignores the tag and error code. It hands the error message to isNotEmptyFunc along with a
 * toast-showing CommentListenerOnLikeError.
 */
package io.drasavia.ui.comment.fragment

import io.drasavia.library.extensions.isNotEmptyFunc

class CommentListenerOnLikeFailure(
    private val listener: CommentListener
) : Function3<String, Int, String, Unit> {
    override fun invoke(tag: String, errorCode: Int, errorMessage: String) {
        errorMessage.isNotEmptyFunc(CommentListenerOnLikeError(listener))
    }
}
