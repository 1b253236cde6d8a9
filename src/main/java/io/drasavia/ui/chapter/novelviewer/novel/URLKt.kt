/*
 * Suspending helpers that save a URL's content to a local file. copyToTempFile builds a random
 * file name and hands off to download, which copies the stream on the IO dispatcher. Both return
 * null on failure but rethrow cancellation.
 */
package io.drasavia.ui.chapter.novelviewer.novel

import java.io.File
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.extensions.getExtension

suspend fun URL.copyToTempFile(dir: String): File? {
    return try {
        val name = UUID.randomUUID().toString()
        // dir is joined with no separator, so "/tmp/" yields "/tmp/<uuid>.<ext>".
        val tempFile = "$dir$name.${getExtension()}"
        download(tempFile)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        return null
    }
}

suspend fun URL.download(path: String): File? {
    val file = File(path)
    try {
        withContext(Dispatchers.IO) {
            openStream().use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
        return file
    } catch (e: Exception) {
        if (e is CancellationException) {
            // A partially written file is deleted before cancellation is rethrown.
            file.delete()
            throw e
        }
        return null
    }
}
