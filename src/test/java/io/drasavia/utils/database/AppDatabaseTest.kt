/*
 * Runs the app's Room DAOs against an in-memory AppDatabase, checking each query's effect on rows.
 * The tests cover trimming search history, insert-or-update of read positions, library snapshots
 * per user and language, comment drafts, blocked commenters, books and EPUB file records. Queries
 * are allowed on the main thread so tests can call DAOs directly, and the database is closed after
 * every test.
 */
package io.drasavia.utils.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import io.drasavia.utils.database.entity.Book
import io.drasavia.utils.database.entity.ComicReadData
import io.drasavia.utils.database.entity.CommentTemporarilySavedData
import io.drasavia.utils.database.entity.EpubFileInfoData
import io.drasavia.utils.database.entity.LibraryData
import io.drasavia.utils.database.entity.MagazineReadData
import io.drasavia.utils.database.entity.SearchHistoryData
import io.drasavia.utils.database.entity.UpdateLibraryData
import io.drasavia.utils.database.entity.UserCommentBlockData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun searchHistoryKeepsTheTenNewestKeywords() {
        val dao = db.searchHistoryDataDao()
        (1..12).forEach { dao.insert(SearchHistoryData("word$it", "u1", it.toLong())) }
        // Saves word2 again with time 100, which makes it the newest.
        dao.insert(SearchHistoryData("word2", "u1", 100L))
        dao.limitData()
        // Newest first: word2 at 100, then word12 down to word4. That is ten keywords, with word1
        // and word3 as the oldest left out.
        assertEquals(listOf("word2") + (12 downTo 4).map { "word$it" }, dao.getSearchHistory("u1"))
        assertEquals(10, dao.getAll().size)
        dao.deleteAll()
        // With no rows, the lookup gives an empty list rather than null.
        assertEquals(emptyList<String>(), dao.getSearchHistory("u1"))
    }

    @Test
    fun readPositionsAreInsertedThenUpdatedInPlace() {
        val comics = db.comicReadDataDao()
        comics.insertOrUpdate(ComicReadData("u1", 7, "en", 3, 0.25f))
        // Same user, title, language and chapter, so the row is updated in place: one row holding
        // 0.75.
        comics.insertOrUpdate(ComicReadData("u1", 7, "en", 3, 0.75f))
        assertEquals(0.75f, comics.selectScrollPosition("u1", 7, 3, "en"))
        assertEquals(1, comics.getAll().size)
        val magazines = db.magazineReadData()
        magazines.insertOrUpdate(MagazineReadData("u1", "magazine_comic", 9, "en", 1, 4))
        magazines.insertOrUpdate(MagazineReadData("u1", "magazine_comic", 9, "en", 2, 6))
        // The second call overwrote the first row. A lookup with 1 no longer matches, and
        // selectPage gives 0f rather than 4f.
        assertEquals(6f, magazines.selectPage("u1", "magazine_comic", 9, 2, "en"))
        assertEquals(0f, magazines.selectPage("u1", "magazine_comic", 9, 1, "en"))
    }

    @Test
    fun librarySnapshotsAreKeptPerUserAndLanguage() {
        // A fixed date keeps LibraryData equality exact across the insert and the read-back.
        val published = Date(1_700_000_000_000L)
        val library = db.libraryUpdateDao()
        library.insertAll(listOf(LibraryData("u1", 1, "en", "One", published), LibraryData("u1", 2, "ja", "Two", published)))
        // Only the "ja" snapshot is removed; the "en" row for the same user remains.
        library.deleteAllByLanguage("u1", "ja")
        assertEquals(listOf(LibraryData("u1", 1, "en", "One", published)), library.getAll("u1", "en"))
        assertEquals(emptyList<LibraryData>(), library.getAll("u1", "ja"))
        val updates = db.updateLibraryUpdateDao()
        updates.insertAll(listOf(UpdateLibraryData("u1", "comic", 1, "en", "One", published)))
        // "novel" does not match the stored "comic" row, so nothing is deleted and the count stays
        // 1.
        updates.deleteData("u1", "novel", 1, "en")
        assertEquals(1, updates.getAll("u1", "en").size)
        updates.deleteData("u1", "comic", 1, "en")
        assertEquals(0, updates.getAll("u1", "en").size)
    }

    @Test
    fun aCommentDraftIsSavedReadAndDropped() {
        val drafts = db.CommentTemporarilySavedDataDao()
        drafts.insert(CommentTemporarilySavedData("u1", "comic", 5, 2, "en", "first", 1L))
        // A second draft with the same key replaces the first, so both getByPublisher and
        // selectComment give "second".
        drafts.insert(CommentTemporarilySavedData("u1", "comic", 5, 2, "en", "second", 2L))
        assertEquals("second", drafts.getByPublisher("u1", "comic", 5, 2, "en")?.comment)
        assertEquals("second", drafts.selectComment("u1", "comic", 5, 2, "en"))
        drafts.delete("u1", "comic", 5, 2, "en")
        assertNull(drafts.getByPublisher("u1", "comic", 5, 2, "en"))
    }

    @Test
    fun blockedCommentersBooksAndEpubFiles() {
        val blocks = db.UserCommentBlockDao()
        blocks.insert(UserCommentBlockData("u1", "troll", "en"))
        // Inserting the same block twice leaves one row, so select lists "troll" once and delete
        // reports 1 row removed.
        blocks.insert(UserCommentBlockData("u1", "troll", "en"))
        assertEquals(listOf("troll"), blocks.select("u1"))
        assertEquals(1, blocks.delete("u1"))

        val books = db.booksDao()
        books.insertBook(Book(4, 1, 10L, "file:///b.epub", "Book", null, "id-4", "{}", ".epub"))
        // Progression is matched on the same two ids as getBook and deleteBook, 4 and 1.
        books.saveProgression("{\"progression\":0.5}", 4, 1)
        assertEquals("{\"progression\":0.5}", books.getBook(4, 1).progression)
        books.deleteBook(4, 1)
        assertEquals(0, books.getAllBooksTest().size)

        val files = db.epubFileInfo()
        files.insert(EpubFileInfoData("/data/file/4_1", 99L))
        files.delete("/data/file/4_1")
        // A raw query on the table confirms the file record is gone.
        assertEquals(0, db.query("SELECT * FROM EpubFileInfoData", null).count)
    }
}
