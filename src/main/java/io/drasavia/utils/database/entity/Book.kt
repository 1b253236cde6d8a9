/*
 * Room entity for one chapter of a book, keyed by the pair contentId and chapterId, with its table
 * and column names taken from the companion constants. The creation column defaults to the
 * database's CURRENT_TIMESTAMP when the insert leaves it unset. The fileName and url getters are
 * derived from href and are not stored.
 */
package io.drasavia.utils.database.entity

import android.net.Uri
import android.os.Build
import androidx.room.ColumnInfo
import androidx.room.Entity
import java.net.URI
import java.net.URISyntaxException
import java.nio.file.Paths

/**
 * ブック概要entity
 * @property creation ブック作成日時
 * @property title タイトル
 * @property author 著者
 */
@Entity(tableName = Book.TABLE_NAME, primaryKeys = ["contentId", "chapterId"])
data class Book(
    var contentId: Int,
    var chapterId: Int,
    @ColumnInfo(name = Book.CREATION_DATE, defaultValue = "CURRENT_TIMESTAMP") val creation: Long? = null,
    @ColumnInfo(name = Book.HREF) val href: String,
    @ColumnInfo(name = Book.TITLE) val title: String,
    @ColumnInfo(name = Book.AUTHOR) val author: String? = null,
    @ColumnInfo(name = Book.IDENTIFIER) val identifier: String,
    @ColumnInfo(name = Book.PROGRESSION) val progression: String? = null,
    @ColumnInfo(name = Book.EXTENSION) val ext: String
) {
    val fileName: String?
        get() {
            (try { URI(href) } catch (e: URISyntaxException) { null }).let { uri ->
                return if (uri == null || uri.scheme.isNullOrEmpty() || !uri.isAbsolute)
                    // A relative href or one with no scheme is read as a plain path. java.nio.file
                    // is only available from API 26, so older devices use Uri instead. For
                    // example, "books/a.epub" gives "a.epub" either way.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Paths.get(href).fileName.toString()
                    } else {
                        Uri.parse(href).lastPathSegment
                    }
                else
                    Uri.parse(href).lastPathSegment
            }
        }

    /**
     * Returns the URI only when href is absolute with a scheme. For example, "file:/dir/b.epub" is
     * kept, and "dir/b.epub" gives null.
     */
    val url: URI?
        get() {
            return URI(href)
                .let { uri ->
                    if (!uri.isAbsolute || uri.scheme.isNullOrEmpty())
                        null
                    else
                        uri
                }
        }

    /**
     * Table and column names shared by the annotations above.
     */
    companion object {
        const val TABLE_NAME = "BOOKS"
        const val HREF = "HREF"
        const val IDENTIFIER = "IDENTIFIER"
        const val PROGRESSION = "PROGRESSION"
        const val EXTENSION = "EXTENSION"
        const val CREATION_DATE = "CREATION_DATE"
        const val TITLE = "TITLE"
        const val AUTHOR = "AUTHOR"
        const val CONTENTID = "CONTENTID"
        const val CHAPTERID = "CHAPTERID"
    }
}
