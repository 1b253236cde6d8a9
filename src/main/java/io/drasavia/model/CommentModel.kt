/*
 * Comment response whose sync derives the cursor for the next page.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class CommentModel(
    override var result: Result,
    var data: CommentData
) : BaseResponse() {

    var commentPagingData:CommentPagingData? = null

    override fun sync() {
        // Runs only when hasNext is set; otherwise the earlier value stays. The cursor takes the
        // last comment's id and its post time in seconds, so the comment list must be non-empty.
        if(data.page.hasNext)
            commentPagingData = CommentPagingData(data.comments.last().id,
                if(data.page.hasNext)data.page.currentPageNo + 1 else 0,
                data.comments.last().postedAt.time / 1000
                ,data.page.hasNext)
    }
}
