/*
 * Caches library entries per user and language, and inserting a list replaces rows that have
 * conflicting keys.
 */
package io.drasavia.utils.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.drasavia.utils.database.entity.LibraryData

@Dao
interface LibraryUpdateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(libraryDataItems: List<LibraryData>)

    @Query("SELECT * FROM libraryData WHERE userId = :userId AND language = :language")
    fun getAll(userId: String, language: String): List<LibraryData>

    @Query("DELETE FROM libraryData WHERE userId = :userId AND comicId = :comicId AND language = :language ")
    fun deleteData(userId: String, comicId: Int, language: String)

    /**
     * Clears the user's rows in every language. deleteAllByLanguage below limits this to one
     * language.
     */
    @Query("DELETE FROM libraryData WHERE userId = :userId")
    fun deleteAll(userId: String)

    @Query("DELETE FROM libraryData WHERE userId = :userId AND language = :language")
    fun deleteAllByLanguage(userId: String, language: String)
}
