/*
 * Room row for one user, comic, chapter and language; the composite key forbids duplicates.
 */
package io.drasavia.utils.database.entity

import androidx.room.Entity

@Entity(primaryKeys = ["userId", "comicId", "chapterId", "language"])
data class UserReadCountData(
        var userId: String,
        var comicId: Int,
        var chapterId: Int,
        var language: String
)
