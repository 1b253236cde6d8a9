/*
 * Room entity marking that a user blocks another user's comments, per language.
 */
package io.drasavia.utils.database.entity

import androidx.room.Entity

@Entity(
    primaryKeys = ["userId", "blockUserId", "language"]
)
data class UserCommentBlockData(
    var userId: String,
    var blockUserId: String,
    var language: String
)
