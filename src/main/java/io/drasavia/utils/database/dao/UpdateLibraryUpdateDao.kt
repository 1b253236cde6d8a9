/*
 * Caches library update entries per user and language, and inserting a list replaces rows with
 * conflicting keys.
 */
package io.drasavia.utils.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.drasavia.utils.database.entity.UpdateLibraryData

@Dao
interface UpdateLibraryUpdateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(updateLibraryDataItems: List<UpdateLibraryData>)

    @Query("SELECT * FROM updateLibraryData WHERE userId = :userId AND language = :language")
    fun getAll(userId: String, language: String): List<UpdateLibraryData>

    /**
     * An entry is identified by content type and content id together, so the same id under another
     * type is left alone.
     */
    @Query("DELETE FROM updateLibraryData WHERE userId = :userId AND contentType = :contentType AND contentId = :contentId AND language = :language ")
    fun deleteData(userId: String, contentType: String, contentId: Int, language: String)

    /**
     * Removes the user's rows in every language.
     */
    @Query("DELETE FROM updateLibraryData WHERE userId = :userId")
    fun deleteAll(userId: String)

    @Query("DELETE FROM updateLibraryData WHERE userId = :userId AND language = :language")
    fun deleteAllByLanguage(userId: String, language: String)
}
