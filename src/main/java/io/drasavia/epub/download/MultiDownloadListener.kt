/*
 * Batch download callback: only onAllComplete is required; the per-file and failure hooks default
 * to no-ops.
 */
package io.drasavia.epub.download

import java.io.File
import java.util.HashMap

abstract class MultiDownloadListener {

    abstract fun onAllComplete(folderPath: String, downloadFiles: HashMap<String, File>)
    open fun onOneComplete(url: String, file: File) {}
    open fun onFailure(error: Throwable) {}

}
