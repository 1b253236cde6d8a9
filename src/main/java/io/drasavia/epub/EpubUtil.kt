/*
 * Helpers for the reader's cached EPUB files and screen taps. They clean up and name files under
 * the app cache's data folder, extract the OPF folder for the parser, classify taps into edge
 * zones, and read a stream into one string. deleteTimeOutEpubFile and getEpubFilePath both work on
 * the data/file folder, which deleteEpubFileAll removes along with the rest of data.
 */
package io.drasavia.epub

import android.content.Context
import android.view.MotionEvent
import io.drasavia.library.extensions.compareCurrentMilliseconds
import io.drasavia.model.item.DetailItem
import io.drasavia.preferences.AppPreference
import io.drasavia.epub.download.FileUtil.deleteDir
import io.drasavia.utils.getFileName
import io.drasavia.utils.security.MD5
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object EpubUtil {

    const val STATE_SINGLE_TAP_NONE = 0
    const val STATE_SINGLE_TAP_TOP = 10
    const val STATE_SINGLE_TAP_BOTTOM = 11
    const val STATE_SINGLE_TAP_LEFT = 12
    const val STATE_SINGLE_TAP_RIGHT = 13
    /**
     * The fraction of the width and height that forms each edge band in getDirection.
     */
    const val STATE_SINGLE_TAP_AREA = 0.25f

    @JvmStatic
    fun deleteTimeOutEpubFile(context: Context) {
        try {
            val ageOfBookmark = 864000000L // 10 days
            val path = "${context.cacheDir.absolutePath}/data/file"
            // Only direct entries of data/file are checked. Each one is deleted when
            // compareCurrentMilliseconds returns false for its last-modified time and the age
            // limit.
            File(path).listFiles()?.forEach { file ->
                val diffTime = compareCurrentMilliseconds(file.lastModified(), ageOfBookmark)
                if (!diffTime) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getPathFolder(path: String): String {
        // Keeps every segment but the last, each followed by a slash. For example,
        // OEBPS/content.opf gives OEBPS/, a bare file name gives an empty string, and a/b/ gives
        // a/ because the trailing slash is dropped first.
        val strings = path.split("/").dropLastWhile { it.isEmpty() }
        return strings.filterIndexed { index, _ -> index < strings.size - 1 }
            .fold(initial = "") { acc, _string ->
                "$acc$_string/"
            }
    }

    @JvmStatic
    fun deleteEpubFileAll(context: Context) {
        try {
            val path = "${context.cacheDir.absolutePath}/data"
            deleteDir(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getEpubFilePath(context: Context, epubUrl: String, data: DetailItem): String {
        val path = File(context.cacheDir, "data/file")
        // The decryptKey check comes first, so an encrypted trial gets the hashed name without
        // _sample. The language code is in every name, so each language is cached separately.
        val epubFileName = if (data.chapter.epub?.decryptKey != null)
            "${data.content.id}_${data.chapter.id}_${
                MD5.getHash(
                    getFileName(
                        epubUrl
                    )
                )
            }_${AppPreference.languageCode}"
        else if (data.chapter.epub?.isTrial!!)
            "${data.content.id}_${data.chapter.id}_${
                getFileName(epubUrl)
            }_${AppPreference.languageCode}_sample"
        else
            "${data.content.id}_${data.chapter.id}_${
                getFileName(epubUrl)
            }_${AppPreference.languageCode}"
        return "${path.absolutePath}/$epubFileName"
    }

    @JvmStatic
    fun getDirection(e: MotionEvent, screenWidth: Float, screenHeight: Float): Int {
        // With a 1000-pixel width, x below 250 is left and x above 750 is right, while exactly 250
        // or 750 stays none. The vertical bands are judged the same way and, outside the corners,
        // override the horizontal result.
        var direction = STATE_SINGLE_TAP_NONE
        try {
            val x = e.x
            val leftBorder = screenWidth * STATE_SINGLE_TAP_AREA
            val rightBorder = screenWidth - leftBorder
            if (x < leftBorder)
                direction = STATE_SINGLE_TAP_LEFT
            else if (x > rightBorder)
                direction = STATE_SINGLE_TAP_RIGHT
            val y = e.y
            val topBorder = screenHeight * STATE_SINGLE_TAP_AREA
            val bottomBorder = screenHeight - topBorder
            var verticalDirection = STATE_SINGLE_TAP_NONE
            if (y < topBorder)
                verticalDirection = STATE_SINGLE_TAP_TOP
            else if (y > bottomBorder)
                verticalDirection = STATE_SINGLE_TAP_BOTTOM
            // A corner tap counts as no direction
            if (verticalDirection != STATE_SINGLE_TAP_NONE && direction != STATE_SINGLE_TAP_NONE) {
                verticalDirection = STATE_SINGLE_TAP_NONE
                direction = verticalDirection
            }
            if (verticalDirection != STATE_SINGLE_TAP_NONE) {
                direction = verticalDirection
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return direction
    }

    @JvmStatic
    fun getInputStreamToString(ins: InputStream): String {
        var result = ""
        val reader = BufferedReader(InputStreamReader(ins))
        try {
            val text = StringBuffer()
            // forEachLine drops line terminators and the lines are appended with no separator, so
            // the result has no line breaks. On an IOException the result stays empty.
            reader.forEachLine {
                text.append(it)
            }
            reader.close()
            result += text
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }
}
