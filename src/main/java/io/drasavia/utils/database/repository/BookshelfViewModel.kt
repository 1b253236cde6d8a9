package io.drasavia.utils.database.repository

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.drasavia.core.DrasaviaApplication
import io.drasavia.epub.EpubUtil
import io.drasavia.utils.database.entity.Book
import io.drasavia.utils.security.Aes128CryptUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sf.jazzlib.ZipFile
import nl.siegmann.epublib.domain.TOCReference
import nl.siegmann.epublib.epub.EpubReader
import org.readium.r2.shared.publication.Contributor
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.util.zip.ZipInputStream

/**
 * Opens novel EPUB files for the reader: the book is read with epublib into a Publication, its files
 * are unpacked under cacheDir/novel/<file name>/ where the pages load them from, and each book has a
 * row in Room (BOOKS) that keeps its reading progression.
 */
class BookshelfViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: BookRepository by lazy { BookRepository(DrasaviaApplication.appDataBase.booksDao()) }

    var publication: Publication? = null
        private set

    /** The Room row of the book last registered, with its saved progression. */
    var book: Book? = null
        private set

    private var publicationPath: String? = null

    /**
     * Registers the book's file for this chapter, once: a book already stored keeps its progression.
     */
    suspend fun copySamplesFromAssetsToStorage(contentId: Int, chapterId: Int, path: String) {
        val stored = runCatching<Book?> { repository.getBookFromDatabase(contentId, chapterId) }.getOrNull()
        if (stored == null || stored.href != path) {
            val parsed = readPublication(path) ?: return
            repository.insertBook(contentId, chapterId, path, File(path).extension, parsed)
        }
        book = runCatching<Book?> { repository.getBookFromDatabase(contentId, chapterId) }.getOrNull()
    }

    /**
     * Reads the book and unpacks it, then calls back on the main thread with the file, its media type,
     * the publication (null when the file can't be read), the file name and the base URL of its
     * resources. A non-blank key decrypts the book's text resources.
     */
    fun openBook(
        path: String,
        activity: Activity,
        key: String?,
        callback: (fileAsset: File?, type: String, publication: Publication?, asset: String?, url: URL?) -> Unit
    ) {
        viewModelScope.launch {
            val file = File(path)
            val url = withContext(Dispatchers.IO) {
                runCatching {
                    val opened = readPublication(path) ?: return@runCatching null
                    publication = opened
                    publicationPath = path
                    unpack(file, File(activity.cacheDir, "novel/${file.name}"), key)
                }.getOrNull()
            }
            if (url == null) publication = null
            callback(file, EPUB_MEDIA_TYPE, publication, file.name, url)
        }
    }

    fun saveProgression(locator: Locator, contentId: Int, chapterId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { repository.saveProgression(locator.toJSON().toString(), contentId, chapterId) }
        }
    }

    private fun readPublication(path: String): Publication? {
        if (publication != null && publicationPath == path) return publication
        // Read through the zip's central directory: a damaged file fails here, where epublib's stream
        // reader would retry a broken entry for good.
        val epub = runCatching {
            ZipFile(path).let { zip -> try { EpubReader().readEpub(zip) } finally { zip.close() } }
        }.getOrNull() ?: return null
        val readingOrder = epub.spine.spineReferences.mapNotNull { ref ->
            ref.resource?.let { Link(href = it.href, type = it.mediaType?.name, title = it.title) }
        }
        fun toLink(ref: TOCReference): Link = Link(
            href = ref.completeHref ?: ref.resource?.href ?: "",
            title = ref.title,
            children = ref.children.map { toLink(it) }
        )
        val metadata = Metadata(
            title = epub.title ?: "",
            identifier = epub.metadata.identifiers.firstOrNull()?.value,
            authors = epub.metadata.authors.map { Contributor("${it.firstname} ${it.lastname}".trim()) }
        )
        opfFolder = EpubUtil.getPathFolder(epub.opfResource?.href ?: "")
        return Publication(metadata, readingOrder, epub.tableOfContents.tocReferences.map { toLink(it) })
    }

    private var opfFolder = ""

    /** Unpacks the EPUB into dir and returns the URL of the folder its OPF (and so every href) is in. */
    private fun unpack(file: File, dir: File, key: String?): URL {
        dir.deleteRecursively()
        dir.mkdirs()
        ZipInputStream(FileInputStream(file)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(dir, entry.name)
                if (!target.canonicalPath.startsWith(dir.canonicalPath)) throw SecurityException("Entry outside the book: ${entry.name}")
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    var bytes = zip.readBytes()
                    if (!key.isNullOrBlank() && target.extension.lowercase() in TEXT_EXTENSIONS) {
                        bytes = Aes128CryptUtil.decryptByteAes(key, bytes) ?: bytes
                    }
                    target.writeBytes(bytes)
                }
                entry = zip.nextEntry
            }
        }
        return File(dir, opfFolder).toURI().toURL()
    }

    companion object {
        const val EPUB_MEDIA_TYPE = "application/epub+zip"
        private val TEXT_EXTENSIONS = setOf("xhtml", "html", "htm", "css")
    }
}
