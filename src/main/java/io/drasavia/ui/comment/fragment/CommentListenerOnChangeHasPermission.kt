/*
 * On a successful permission result, marks the listener as permitted, makes the comment box
 * focusable in touch mode and opens the keyboard on it.
 */
package io.drasavia.ui.comment.fragment

import io.drasavia.library.extensions.showKeyboard
import io.drasavia.model.DefaultModel

class CommentListenerOnChangeHasPermission(
    private val listener: CommentListener,
    private val fragment: CommentListFragment,
) :
    Function1<DefaultModel, Unit> {
    override fun invoke(defaultModel: DefaultModel) {
        listener.hasPermission = true
        fragment.viewDataBinding.run {
            commentEditText.run {
                isFocusableInTouchMode = true
                showKeyboard()
            }
        }
    }
}
