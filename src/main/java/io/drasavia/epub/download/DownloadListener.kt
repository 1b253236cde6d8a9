/*
 * Callbacks for one download: start, progress percent, then file or error.
 */
package io.drasavia.epub.download

import java.io.File

interface DownloadListener {
    fun onComplete(file: File)
    fun onFailure(error: Throwable)
    fun onProgress(percent: Int)
    fun onStart(tempFilePath: String)
}
