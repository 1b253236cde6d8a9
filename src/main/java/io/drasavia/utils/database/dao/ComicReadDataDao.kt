/*
 * Keeps per-user comic reading positions and read-count rows, keyed by user, comic, chapter and
 * language. Writers can go through insertOrUpdate, which inserts a new row or overwrites the
 * existing one in a single transaction.
 */
package io.drasavia.utils.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.drasavia.utils.database.entity.ComicReadData
import io.drasavia.utils.database.entity.UserReadCountData

@Dao
interface ComicReadDataDao {
    @Query("SELECT * FROM comicReadData")
    fun getAll(): List<ComicReadData>

    @Insert
    fun insertAll(vararg comicReadData: ComicReadData)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnore(comicReadData: ComicReadData): Long

    @Update
    fun update(comicReadData: ComicReadData)

    @Transaction
    fun insertOrUpdate(comicReadData: ComicReadData) {
        if (insertIgnore(comicReadData) == -1L) {
            update(comicReadData)
        }
    }

    @Delete
    fun delete(comicReadData: ComicReadData)

    @Query("SELECT scrollPosition FROM ComicReadData WHERE userId = :userId AND comicId = :comicId AND chapterId = :chapterId AND language = :language")
    fun selectScrollPosition(userId: String, comicId: Int, chapterId: Int, language: String): Float

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUserReadData(vararg userReadCountData: UserReadCountData)

    @Query("SELECT * FROM UserReadCountData WHERE userId = :userId AND language = :language")
    fun getUserReadDataCount(userId: String, language: String): List<UserReadCountData>
}
