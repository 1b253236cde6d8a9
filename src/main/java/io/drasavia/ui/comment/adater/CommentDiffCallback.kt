package io.drasavia.ui.comment.adater

import androidx.recyclerview.widget.DiffUtil
import io.drasavia.model.CommentsItem

/**
 * Rows are the same comment when their ids match, and unchanged when every field matches.
 */
class CommentDiffCallback : DiffUtil.ItemCallback<CommentsItem>() {
    override fun areItemsTheSame(oldItem: CommentsItem, newItem: CommentsItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CommentsItem, newItem: CommentsItem): Boolean =
        oldItem == newItem
}
