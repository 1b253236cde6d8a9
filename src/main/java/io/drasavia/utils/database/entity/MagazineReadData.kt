/*
 * Room entity storing a chapter and page position per content item.
 */
package io.drasavia.utils.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Keying contentType keeps equal ids of different types apart.
 */
@Entity(
    primaryKeys = ["userId", "contentType", "contentId", "language"]
)
data class MagazineReadData (
    var userId: String,
    var contentType: String,
    var contentId: Int,
    var language: String,

    @ColumnInfo(name = "chapterId")
    var chapterId: Int,

    @ColumnInfo(name = "page")
    var page: Int
)
