/*
 * Groups one page of comments with its paging information.
 */
package io.drasavia.model

data class CommentData(
    var page: PageItem,
    var comments: List<CommentsItem>
)
