/*
 * Static helpers for sharing a file, checking free space, logging disk usage, and creating or
 * deleting files and folders. They share no state and can be called in any order. The delete
 * helpers catch exceptions and print them rather than throw, while the other helpers let failures
 * propagate to the caller.
 */
package io.drasavia.epub.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import androidx.core.content.FileProvider

import io.drasavia.library.extensions.util

import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList

import kotlin.jvm.JvmStatic

object FileUtil {

    @JvmStatic
    fun SendFile(context: Context, pathFile: String) {
        // SEND_MULTIPLE takes its attachments as an ArrayList of Uri, so the single file goes in a
        // one-item list.
        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        emailIntent.type = "plain/text"

        val uris = ArrayList<Uri>()
        val file = File(pathFile)
        // A bare file URI would throw on Android 7 and later, so the file goes out through the
        // app's FileProvider, with read access granted to the receiver.
        val u = FileProvider.getUriForFile(context, "com.wisdomhouse.galrolin.provider", file)
        uris.add(u)
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(emailIntent, "Send file..."))
    }

    /**
     * 로컬 저장소 남은 용량 체크
     */
    @JvmStatic
    fun checkLocalFreeSize(mb: Int): Boolean {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            // Free bytes divided by 1048576 give whole megabytes, truncated: 1,572,864 bytes gives
            // 1, and since the test is strictly greater, mb = 1 then returns false.
            val avail = externalStorageDirectory.freeSpace / 1048576
            if (avail > mb) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    @JvmStatic
    fun deleteDir(path: String?) {
        if (path == null) {
            return
        }

        try {
            val dir = File(path)
            // If the path is not a listable directory, listFiles gives null and the catch below
            // ends the call with nothing deleted.
            val list = dir.listFiles()!!
            for (file in list) {
                if (file.isDirectory) {
                    // Children are removed first because File.delete fails on a directory that
                    // still has entries.
                    deleteDir(file.absolutePath)
                } else {
                    file.delete()
                }
            }
            dir.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun deleteFile(path: String?) {
        if (path == null) {
            return
        }

        try {
            val del = File(path)
            del.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only traces the data partition's total and available size in megabytes and the used share;
     * for 64 GB total with 16 GB available it logs 75%.
     */
    @JvmStatic
    fun getInternalUsageRate() {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.absolutePath)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        val availableBlocks = stat.availableBlocksLong
        val totalSize = blockSize * totalBlocks
        val availableSize = blockSize * availableBlocks
        val df = DecimalFormat("#,###")
        util.trace("### DISK totalSize : " + totalSize / 1024 / 1024)
        util.trace("### DISK availableSize : " + availableSize / 1024 / 1024)
        util.trace("### DISK SIZE % : " + df.format((totalSize - availableSize) * 100.0 / totalSize) + "%")
    }

    fun createFile(filePath: String): File {
        val file = File(filePath)
        file.parentFile.mkdirs()

        // An existing file is kept as is, so its contents survive.
        if (!file.exists()) {
            file.createNewFile()
        }

        return file
    }

    @JvmStatic
    fun deleteFile(file: File?) {
        if (file == null) {
            return
        }

        try {
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
