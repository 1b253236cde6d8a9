/*
 * Wraps BooksDao for book rows keyed by content id and chapter id, passing each call straight
 * through. Inserting builds the row from a Readium Publication's metadata plus the current time.
 */
package io.drasavia.utils.database.repository

import androidx.lifecycle.LiveData
import io.drasavia.utils.database.dao.BooksDao
import io.drasavia.utils.database.entity.Book
import io.drasavia.utils.novel.extensions.authorName
import org.joda.time.DateTime
import org.readium.r2.shared.publication.Publication

class BookRepository(private val booksDao: BooksDao) {

    fun getBookFromDatabase(contentId: Int, chapterId: Int): Book {
        return booksDao.getBook(contentId, chapterId)
    }

    fun getBooksFromDatabase(): LiveData<List<Book>> {
        return booksDao.getAllBooks()
    }

    suspend fun insertBook(contentId: Int, chapterId: Int, href: String, extension: String, publication: Publication): Long {
        // Time is epoch milliseconds from Joda DateTime, a missing identifier becomes an empty
        // string, and the extension gains a leading dot, so "epub" becomes ".epub".
        val book = Book(
                contentId,
                chapterId,
                DateTime().toDate().time,
                href,
                publication.metadata.title,
                publication.metadata.authorName,
                publication.metadata.identifier ?: "",
                "{}",
                ".$extension"
        )
        return booksDao.insertBook(book)
    }

    suspend fun deleteBook(contentId: Int, chapterId: Int) {
        booksDao.deleteBook(contentId, chapterId)
    }

    suspend fun saveProgression(locator: String, contentId: Int, chapterId: Int) {
        booksDao.saveProgression(locator, contentId, chapterId)
    }
}
