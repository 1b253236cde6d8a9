/*
 * Room entity storing a comic's title and latest chapter publish time.
 */
package io.drasavia.utils.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * One row per user, comic and language combination.
 */
@Entity(
    primaryKeys = ["userId", "comicId", "language"]
)
data class LibraryData(
    var userId: String,
    var comicId: Int,
    var language: String,

    @ColumnInfo(name = "title")
    var title: String,

    @ColumnInfo(name = "lastChapterPublishedAt")
    var lastChapterPublishedAt: Date

)
