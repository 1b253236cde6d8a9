/*
 * Holds the ids a user has blocked from comments, and duplicate inserts are ignored.
 */
package io.drasavia.utils.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.drasavia.utils.database.entity.UserCommentBlockData

@Dao
interface UserCommentBlockDao {
    @Query("SELECT blockUserId FROM UserCommentBlockData WHERE userId = :userId")
    fun select(userId: String): List<String>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(userBlockData: UserCommentBlockData)

    /**
     * Clears every block for the user and returns how many rows were removed.
     */
    @Query("DELETE FROM UserCommentBlockData WHERE userId = :userId")
    fun delete(userId: String): Int
}
