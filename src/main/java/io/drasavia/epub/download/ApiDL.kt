/*
 * Downloads one file over HTTP into local storage and resumes from partial data already on disk.
 * The Builder gathers the URL, the final path, an optional temp path, a listener and a progress
 * scale. startSingle and toObservable read the length of the existing target file. They then
 * request the rest with a Range header and run the response through init, begin, downloading and
 * fileProcessing on the io scheduler, delivering results on the main thread. These steps share
 * mutable fields: current, fullSizeFile and isContinued are set at start and read by the later
 * steps. When a temp path is set, bytes go there first and the file is renamed to the save path
 * only after the copy completes.
 */
package io.drasavia.epub.download

import android.content.Context

import io.drasavia.utils.security.MD5
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

import okhttp3.ResponseBody

import retrofit2.Response

class ApiDL private constructor(build: Builder) {

    private val url = build.url
    private val tempFile = build.tempFile
    private var saveFile = FileUtil.createFile(build.saveFilePath)
    private val saveFilePath = build.saveFilePath
    /**
     * Byte offset into the target file. It starts at the existing file length, goes back to 0 when
     * a range request gets a full 200 reply, and grows with each read. The writer also uses it as
     * its seek position.
     */
    private var current: Long = 0
    /**
     * Total size taken from Content-Range on a resumed download; while null, the writer falls back
     * to the body's contentLength.
     */
    private var fullSizeFile: Long? = null
    private var isContinued = false
    private var dispose: Disposable? = null

    private val listener = build.listener
    /**
     * Minimum rise in progress units before onProgress fires again.
     */
    val UPDATE_PERCENT_THRESHOLD = 1

    private val maxProgress = build.maxProgress

    private fun distory() {
        dispose?.dispose()
    }

    /**
     * Turns the raw Retrofit response into its body and records resume state in current and
     * fullSizeFile before any bytes are written.
     */
    internal fun init(response: Response<ResponseBody>): ResponseBody {
        try {
            if (isContinued) {
                // A 200 reply to a range request means the server sent the whole file, so the
                // offset drops to 0 and the writer truncates instead of appending.
                if (response.code() == 200) {
                    current = 0
                }
                val headerContentRange = response.headers()["Content-Range"]
                headerContentRange?.let {
                    // Example: "bytes 1000-4999/5000" gives 5000. If the total after "/" is not a
                    // number, the fallback is body length plus offset, e.g. 4000 + 1000 = 5000. A
                    // negative (unknown) length leaves null.
                    val newEnd = it.split("/").last().toLongOrNull()
                        ?: response.body()?.contentLength()?.takeIf { len -> len >= 0 }?.plus(current)
                    fullSizeFile = newEnd
                }
            }
            if (tempFile == null) {
                saveFile = FileUtil.createFile(saveFilePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A non-2xx status throws with the error body text as the message, which reaches error()
        // through the subscriber.
        if (!response.isSuccessful) {
            throw Exception(response.errorBody()?.string())
        }
        return response.body() ?: throw NullPointerException("body null")
    }

    /**
     * value.first is the file the writer filled. Only when a temp file is configured is it moved
     * onto the save path; otherwise saveFile is returned as is.
     */
    internal fun fileProcessing(value: Pair<File?, ResponseBody>): Pair<File, ResponseBody> {
        val response = value.second
        tempFile?.also {
            value.first?.also { tmpFile ->
                saveFile = FileUtil.createFile(saveFilePath)
                tmpFile.renameTo(saveFile)
                tmpFile.deleteOnExit()
            }
        }
        return Pair(saveFile, response)
    }

    internal fun begin(response: ResponseBody): ResponseBody {
        listener?.also {
            it.onStart(
                tempFile?.absolutePath ?: saveFile.absolutePath
            )
        }
        return response
    }

    /**
     * Marks both files for deletion at VM exit rather than deleting them now, tells the listener,
     * then disposes the subscription.
     */
    internal fun error(error: Throwable) {
        try {
            tempFile?.deleteOnExit()
            saveFile.deleteOnExit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        listener?.also { it.onFailure(error) }
        distory()
    }

    /**
     * A null from the writer, after an IOException, becomes an exception, so the chain ends in
     * error() instead of end().
     */
    internal fun downloading(response: ResponseBody): Pair<File, ResponseBody> {
        val file = writeResponseBodyToDisk(
            tempFile ?: saveFile,
            response,
            listener
        ) ?: throw NullPointerException("download fail")

        return Pair(file, response)
    }

    internal fun end(value: Pair<File, ResponseBody>) {
        listener?.also {
            it.onComplete(value.first)
        }
        distory()
    }

    private fun writeResponseBodyToDisk(
        tempFile: File,
        body: ResponseBody,
        listener: DownloadListener?
    ): File? {
        var lastProgress = 0
        var inputStream: InputStream? = null
        var outputStream: RandomAccessFile? = null

        try {
            val data = ByteArray(4096)

            // Example: with maxProgress 100 and a fileSize of 5000, current 2500 gives progress
            // (2500 * 100) / 5000 = 50.
            val fileSize = fullSizeFile ?: body.contentLength()

            inputStream = BufferedInputStream(body.byteStream(), 4096)
            outputStream = RandomAccessFile(tempFile.absolutePath, "rw")

            // A positive offset appends after the bytes already there; at 0, any stale contents
            // are cut off first.
            if (current > 0) {
                outputStream.seek(current)
            } else {
                outputStream.setLength(0)
            }

            while (true) {
                val bytesRead = inputStream.read(data)
                if (bytesRead == -1) {
                    break
                }

                val tmpCurrent = current + bytesRead
                current = tmpCurrent

                val progress = ((current * maxProgress) / fileSize).toInt()

                // Progress is compared to the last reported value, so a listener sees a call only
                // when progress rises by at least the threshold.
                if (lastProgress + UPDATE_PERCENT_THRESHOLD <= progress) {
                    listener?.onProgress(progress)
                    lastProgress = progress
                }
                outputStream.write(data, 0, bytesRead)
            }

            // Sent once after the stream ends, whatever the last computed value was.
            listener?.onProgress(maxProgress)
        } catch (e: IOException) {
            // On read or write failure, progress is reported as 0 and null is returned; the
            // finally block closes both streams in either case.
            listener?.onProgress(0)
            e.printStackTrace()
            return null
        } finally {
            inputStream?.close()
            outputStream?.close()
        }

        return tempFile
    }

    fun cancel() {
        distory()
    }

    /**
     * Starts the download and keeps the subscription so cancel() can stop it; it returns this so
     * callers can hold the instance.
     */
    fun startSingle(): ApiDL {
        val cacheFile = tempFile ?: saveFile
        current = cacheFile.length()

        // Example: a 1000-byte partial file sends "Range: bytes=1000-", asking only for the
        // remaining bytes.
        dispose = if (current > 0) {
            isContinued = true
            DownloadApi.service.getFileDownload(
                url, headerValueRange = "bytes=$current-"
            )
        } else {
            isContinued = false
            DownloadApi.service.getFileDownload(url)
        }
            .subscribeOn(Schedulers.io())
            .map { init(it) }
            .map { begin(it) }
            .map { downloading(it) }
            .map { fileProcessing(it) }
            .observeOn(AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null"))
            .subscribe({ end(it) }, { error(it) })

        return this
    }

    /**
     * Builds the same chain without subscribing. dispose stays unset, so cancel() does not stop
     * it, and end()/error() never run, so the listener gets no onComplete or onFailure from this
     * path.
     */
    fun toObservable(): Observable<Pair<File, ResponseBody>> {
        val cacheFile = tempFile ?: saveFile
        current = cacheFile.length()
        return if (current > 0) {
            isContinued = true
            DownloadApi.service.getFileDownload(
                url, headerValueRange = "bytes=$current-"
            )
        } else {
            isContinued = false
            DownloadApi.service.getFileDownload(url)
        }
            .subscribeOn(Schedulers.io())
            .map { init(it) }
            .map { begin(it) }
            .map { downloading(it) }
            .map { fileProcessing(it) }
            .observeOn(AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null"))
    }

    /**
     * Collects settings; ApiDL's constructor reads them through the getters below.
     */
    class Builder(
        var context: Context,
        var url: String,
        var saveFilePath: String
    ) {
        private var tempFilePath: String? = null
        private var _listener: DownloadListener? = null
        private var _tempFile: File? = null
        private var _maxProgress: Int = 100

        private fun getDefaultTempFilePath(context: Context, fileName: String): String {
            val name = MD5.getHash(fileName + System.currentTimeMillis())
            val notCompleteFile = File(context.cacheDir, name)
            return notCompleteFile.absolutePath
        }

        val tempFile
            get() = _tempFile

        val listener
            get() = _listener

        val maxProgress: Int
            get() = _maxProgress

        fun setTempFilePath(path: String) = apply {
            tempFilePath = path
        }

        fun setListener(listener: DownloadListener) = apply {
            _listener = listener
        }

        fun setMaxProgress(maxProgress: Int) = apply {
            _maxProgress = maxProgress
        }

        /**
         * The temp file exists only when a temp path was set; otherwise ApiDL writes straight to
         * the save path.
         */
        fun build(): ApiDL {
            tempFilePath?.also {
                _tempFile = FileUtil.createFile(it)
            }
            return ApiDL(this)
        }
    }
}
