/*
 * Stores an unsent comment draft per user, content type, content, chapter and language, so it can
 * be restored later and deleted when no longer needed. Each read and delete filters on all five
 * values, so a draft saved for one language or chapter is never returned or removed through
 * another.
 */
package io.drasavia.utils.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.drasavia.utils.database.entity.CommentTemporarilySavedData

@Dao
interface CommentTemporarilySavedDataDao {

    /**
     * REPLACE means saving again under a conflicting key overwrites the earlier draft instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(
        commentData: CommentTemporarilySavedData
    )

    @Query("SELECT comment FROM CommentTemporarilySavedData WHERE userId = :userId AND contentType = :contentType AND contentId = :contentId AND chapterId = :chapterId AND language = :language")
    fun selectComment(
        userId: String,
        contentType: String,
        contentId: Int,
        chapterId: Int,
        language: String
    ): String

    /**
     * The whole saved draft for the same five values, or null when none is saved.
     */
    @Query("SELECT * FROM CommentTemporarilySavedData WHERE userId = :userId AND contentType = :contentType AND contentId = :contentId AND chapterId = :chapterId AND language = :language")
    fun getByPublisher(
        userId: String,
        contentType: String,
        contentId: Int,
        chapterId: Int,
        language: String
    ): CommentTemporarilySavedData?

    @Query("DELETE FROM CommentTemporarilySavedData WHERE userId = :userId AND contentId = :contentId AND chapterId = :chapterId AND contentType = :contentType AND language = :language")
    fun delete(
        userId: String,
        contentType: String,
        contentId: Int,
        chapterId: Int,
        language: String
    )
}
