/*
 * Saves a scroll position for each user, comic, chapter and language, since all four make up the
 * composite primary key.
 */
package io.drasavia.utils.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["userId", "comicId", "chapterId", "language"])
data class ComicReadData(
    var userId: String,
    var comicId: Int,
    var language: String,
    @ColumnInfo(name = "chapterId")
    var chapterId: Int,
    @ColumnInfo(name = "scrollPosition")
    var scrollPosition: Float
)
