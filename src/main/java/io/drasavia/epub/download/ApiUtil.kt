/*
 * Starts an EPUB download for a detail item, targeting the path EpubUtil derives from the URL and
 * the item.
 */
package io.drasavia.epub.download

import android.content.Context

import io.drasavia.epub.EpubUtil
import io.drasavia.model.item.DetailItem

object ApiUtil {
    fun epubDownload(
        context: Context,
        url: String,
        maxProgress: Int,
        isStreaming: Boolean,
        listener: DownloadListener,
        data: DetailItem
    ): ApiDL {
        val epubFilePath = EpubUtil.getEpubFilePath(context, url, data)
        val builder = ApiDL.Builder(context, url, epubFilePath)
        builder.setListener(listener)
        // Streaming writes directly to the final path; otherwise bytes go to a "-dl" sibling that
        // is renamed once complete.
        if (!isStreaming) {
            builder.setTempFilePath("$epubFilePath-dl")
        }
        builder.setMaxProgress(maxProgress)
        // The download starts here, before the instance is returned.
        return builder.build().startSingle()
    }
}
