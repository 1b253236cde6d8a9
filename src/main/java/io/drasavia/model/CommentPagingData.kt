/*
 * Cursor fields for the position of the last received comment page.
 */
package io.drasavia.model

data class CommentPagingData(
    var lastRespondedCommentId:String = "",
    var lastRespondedPageNumber:Int? = 0,
    var lastRespondedPostedSeconds:Long = 0,
    var hasNext:Boolean = false
)
