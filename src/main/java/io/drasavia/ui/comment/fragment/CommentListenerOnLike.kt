/*
 * After a successful like, logs a COMMENT_GOOD click with the fragment's content and chapter ids,
 * shows a confirmation toast and refreshes only the liked row.
 */
package io.drasavia.ui.comment.fragment

import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.DefaultModel

class CommentListenerOnLike(
    private val fragment: CommentListFragment,
    private val listener: CommentListener,
    private val position: Int,
) : Function1<DefaultModel, Unit> {
    override fun invoke(defaultModel: DefaultModel) {
        fragment.run {
            nclick(
                NClick.COMMENT_GOOD,
                contentId,
                chapterId
            )
        }
        listener.showToast(R.string.comment_liked.toStringFromRes)
        // The update_likes pair is passed as a payload, so the adapter can bind this position
        // partially instead of fully.
        fragment.adapter?.notifyItemChanged(position, "update_likes" to true)
    }
}
