/*
 * Reads and writes the BOOKS table, where a row is addressed by its CONTENTID and CHAPTERID pair.
 */
package io.drasavia.utils.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.drasavia.utils.database.entity.Book

@Dao
interface BooksDao {

    /**
     * The LiveData re-runs the query and emits a new newest-first list whenever BOOKS changes.
     */
    @Query("SELECT * FROM BOOKS ORDER BY CREATION_DATE desc")
    fun getAllBooks(): LiveData<List<Book>>

    /**
     * REPLACE removes any row with a conflicting key before inserting, and the returned Long is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBook(book: Book): Long

    @Query("DELETE FROM BOOKS WHERE CONTENTID = :contentId AND CHAPTERID = :chapterId")
    fun deleteBook(contentId: Int, chapterId: Int)

    @Query("SELECT * FROM BOOKS ORDER BY CREATION_DATE desc")
    fun getAllBooksTest(): MutableList<Book>

    @Query("UPDATE BOOKS SET PROGRESSION = :locator WHERE CONTENTID = :contentId AND CHAPTERID = :chapterId")
    fun saveProgression(locator: String, contentId: Int, chapterId: Int)

    @Query("SELECT * FROM BOOKS WHERE CONTENTID = :contentId AND CHAPTERID = :chapterId")
    fun getBook(contentId: Int, chapterId: Int): Book

}
