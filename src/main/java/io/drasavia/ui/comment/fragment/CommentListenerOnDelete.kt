/*
 * After a successful delete, shows a confirmation toast and hides the comment. It does this by
 * adding the comment to the adapter's hiddenItems and redrawing the whole list, not by removing
 * it.
 */
package io.drasavia.ui.comment.fragment

import io.drasavia.R
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.CommentsItem
import io.drasavia.model.DefaultModel

class CommentListenerOnDelete(
    private val listener: CommentListener,
    private val fragment: CommentListFragment,
    private val item: CommentsItem,
) : Function1<DefaultModel, Unit> {
    override fun invoke(it: DefaultModel) {
        listener.showToast(R.string.comment_deleted.toStringFromRes)
        fragment.adapter?.run {
            currentList?.forEach {
                // Matching uses equals. Each equal entry adds item again and triggers another full
                // refresh.
                if (it == item) {
                    fragment.adapter?.hiddenItems?.add(item)
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
