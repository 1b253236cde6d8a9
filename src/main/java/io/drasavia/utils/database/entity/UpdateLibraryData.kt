/*
 * Room entity holding a content item's title and latest chapter publish time.
 */
package io.drasavia.utils.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * Rows are unique per user, content type, content id and language.
 */
@Entity(
    primaryKeys = ["userId", "contentType", "contentId", "language"]
)
data class UpdateLibraryData(
    var userId: String,
    var contentType: String,
    var contentId: Int,
    var language: String,

    @ColumnInfo(name = "title")
    var title: String,

    @ColumnInfo(name = "lastChapterPublishedAt")
    var lastChapterPublishedAt: Date
)
