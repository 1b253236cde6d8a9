/*
 * Holds one comment record and turns its fields into display values: the like count, a relative or
 * absolute posting date, and checks on status and content type. The helpers depend only on the
 * record's own fields, plus the context passed in and the app locale for dates.
 */
package io.drasavia.model

import android.content.Context

import io.drasavia.R
import io.drasavia.library.extensions.formatDate
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.model.item.Thumbnail
import io.drasavia.preferences.AppPreference
import io.drasavia.utils.getQuantityTime
import io.drasavia.utils.getFormatViewCount

import java.util.Date
import java.util.concurrent.TimeUnit

data class CommentsItem(
    var id: String,
    var comment: String,
    var totalLikes: Int,
    var reaction: ReactionItem,
    var postedAt: Date,
    var author: AuthorItem?,
    var contentType: String?,
    var contentId: Int,
    var contentName: String?,
    var mature: Boolean = false,
    var chapterId: Int,
    var chapterName: String?,
    var chapterThumbnail: Thumbnail?,
    var status: String?
) {
    /**
     * Adds a pending like delta to the stored count. For example, totalLikes 5 with addCount 1
     * returns 6 as a Long.
     */
    fun addLikesValue(addCount: Long = 0): Long {
        return totalLikes + addCount
    }

    /**
     * Uses the same sum as addLikesValue, then formats it for display.
     */
    fun likesValue(addCount: Long = 0): String {
        return getFormatViewCount(totalLikes + addCount)
    }

    fun commentedDate(context: Context): String {
        return postedAt?.let {
            val diff = (Date().time - it.time) / 1000
            // Older than 30 days: show the date, otherwise a relative time
            if (TimeUnit.DAYS.convert(diff, TimeUnit.SECONDS).toInt() > 30) {
                it.formatDate(AppPreference.getLocaleCode())
            } else {
                val quantity = context.getQuantityTime(diff)
                util.getStringFromRes(
                    this,
                    R.string.Latest_comic_comments_time,
                    if (quantity.isEmpty()) "1 " + R.string.time_singular.getToStringFromRes() else quantity
                )
            }
        } ?: ""
    }

    /**
     * A null status counts as neither deleted nor reported.
     */
    fun isAdminDeleteStatus(): Boolean {
        return (status == "admin_deleted" || status == "reported")
    }

    /**
     * Novel types pass both this check and isNovelContents. A null contentType fails both.
     */
    fun isMagazineContents(): Boolean {
        return (contentType == ContentType.magazine_comic.code ||
                contentType == ContentType.novel.code ||
                contentType == ContentType.magazine_novel.code)
    }

    fun isNovelContents(): Boolean {
        return (contentType == ContentType.novel.code || contentType == ContentType.magazine_novel.code)
    }
}
