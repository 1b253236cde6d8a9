/*
 * Keeps per-user magazine reading positions, keyed by user, content type, content, chapter and
 * language, and reads the stored page back through selectPage.
 */
package io.drasavia.utils.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.drasavia.utils.database.entity.MagazineReadData

@Dao
interface MagazineReadDataDao {
    @Query("SELECT * FROM MagazineReadData")
    fun getAll(): List<MagazineReadData>

    @Insert
    fun insertAll(vararg magazineReadData: MagazineReadData)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnore(magazineReadData: MagazineReadData): Long

    @Update
    fun update(magazineReadData: MagazineReadData)

    /**
     * A -1 from insertIgnore means a row with the same primary key exists, so update overwrites it
     * by that key. The transaction makes the insert-or-overwrite one atomic step.
     */
    @Transaction
    fun insertOrUpdate(magazineReadData: MagazineReadData) {
        if (insertIgnore(magazineReadData) == -1L) {
            update(magazineReadData)
        }
    }

    @Delete
    fun delete(magazineReadData: MagazineReadData)

    @Query("SELECT page FROM MagazineReadData WHERE userId = :userId AND contentType = :contentType AND contentId = :contentId AND chapterId = :chapterId AND language = :language")
    fun selectPage(
        userId: String,
        contentType: String,
        contentId: Int,
        chapterId: Int,
        language: String
    ): Float
}
