/*
 * Holds unrelated static helpers plus a small line printer. The helpers build an authorization
 * Intent whose bundle carries a result receiver and two URIs, compare values with null handling,
 * and parse an EPUB resource into a DOM document. Others move stored log files between folders,
 * run work on the main thread, and do overflow-checked arithmetic and range checks for date-time
 * fields. The helpers share no state and need no call order. An instance only stores a type code
 * and a target, and e() uses them to choose the print API.
 */
package io.reactivex.exceptions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.soltelor.KakaoSdkConfig
import com.kakao.sdk.auth.AuthCodeHandlerActivity
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.cynovio.android.CynoVioLog
import com.cynovio.android.logger.LogData
import com.cynovio.android.logger.storage.ObjectsFile
import com.cynovio.android.util.Validate
import java.io.File
import java.io.IOException
import java.io.PrintStream
import java.io.PrintWriter
import javax.xml.parsers.DocumentBuilder
import nl.siegmann.epublib.domain.Resource
import nl.siegmann.epublib.epub.EpubProcessorSupport
import org.joda.time.DateTimeField
import org.joda.time.DateTimeFieldType
import org.joda.time.IllegalFieldValueException
import org.w3c.dom.Document
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import app.tlog.TlogFilenameFilter

/**
 * An instance pairs an output target with a code that says which print type the target must be
 * cast to.
 */
class a_2(additional: Any?, type: Int) {
    /**
     * Zero means b_3 is treated as a PrintStream, and any other value means a PrintWriter.
     */
    @JvmField
    val a_5: Int = type

    @JvmField
    val b_3: Any? = additional

    companion object {
        @JvmField
        var c: Boolean = false

        /**
         * Returns an Intent for the activity that handles the authorization page. The caller's
         * ResultReceiver, the full authorize URI and the redirect URI are packed into one nested
         * bundle.
         */
        @JvmStatic
        fun a(
            context: Context,
            fullUri: Uri,
            redirectUri: String,
            resultReceiver: ResultReceiver
        ): Intent {
            // In automotive mode the activity class is looked up by name at runtime. If that class
            // is absent, the call fails with a ClientError of cause IllegalState instead of a
            // ClassNotFoundException.
            val targetClass = if (KakaoSdkConfig.isAutomotive) {
                try {
                    Class.forName("com.kakao.sdk.automotive.AutomotiveWebViewActivity")
                } catch (e: ClassNotFoundException) {
                    throw ClientError(ClientErrorCause.IllegalState, "Please initialize the SDK using 'KakaoSdk.initForAutomotive()'")
                }
            } else {
                AuthCodeHandlerActivity::class.java
            }
            // All three values go inside a Bundle under "key.bundle" rather than as top-level
            // extras, so the receiving activity must read that bundle first.
            return Intent(context, targetClass).putExtra(
                "key.bundle",
                Bundle().apply {
                    putParcelable("key.result.receiver", resultReceiver)
                    putParcelable("key.full_authorize_uri", fullUri)
                    putString("key.redirect_uri", redirectUri)
                }
            ).addFlags(268435456)
        }

        @JvmStatic
        fun b(first: Any?, second: Any?): Boolean {
            // Two references to the same object, including two nulls, are equal. If exactly one
            // side is null the result is false, and otherwise equals() decides.
            return if (first === second) {
                true
            } else if (first != null && second != null) {
                first.equals(second)
            } else {
                false
            }
        }

        @JvmStatic
        @Throws(IOException::class, SAXException::class)
        fun c(resource: Resource?): Document? {
            // The builder is created even when resource is null. Parse failures surface as
            // IOException or SAXException to the caller.
            val builder: DocumentBuilder = EpubProcessorSupport.createDocumentBuilder()
            var inputSource: InputSource? = null
            if (resource != null) {
                inputSource = InputSource(resource.inputStream)
            }
            // A null resource gives a null Document rather than an exception.
            return if (inputSource != null) builder.parse(inputSource) else null
        }

        // Moves log files from the old toast logger folder to the cynovio logger folder.
        @JvmStatic
        fun d(context: Context, name: String?) {
            // The migration is checked against running on the UI thread before any file work
            // starts. Only files accepted by TlogFilenameFilter under the old per-name folder are
            // moved.
            Validate.runningNotOnUiThread()
            val oldDir = File("" + context.filesDir.absolutePath + "/toast/logger/" + name)
            val oldFiles: Array<File>? = if (oldDir.exists() && oldDir.isDirectory && oldDir.canRead()) {
                oldDir.listFiles(TlogFilenameFilter())
            } else {
                null
            }
            if (oldFiles != null) {
                val newDir = File("" + context.filesDir.absolutePath + "/cynovio/logger/" + name)
                // mkdirs() returns false when the target folder already exists, so files are
                // migrated only on the call that creates it. Later calls leave the old files in
                // place.
                if (newDir.mkdirs()) {
                    for (oldFile in oldFiles) {
                        try {
                            val migrated = ArrayList<LogData>()
                            // Every stored object is cast to a map of fields and wrapped as
                            // LogData. A non-map item throws and sends that whole file to the
                            // catch block.
                            for (item in ObjectsFile<Any>(oldFile).nncba()) {
                                com.google.android.gms.analytics.a_2.A(item)
                                // The old logger stored each log as a map of its fields, as LogData is.
                                @Suppress("UNCHECKED_CAST")
                                migrated.add(LogData(item as Map<String, Any>))
                            }
                            // The converted list is written under the same file name in the new
                            // folder.
                            ObjectsFile<LogData>(File(newDir, oldFile.name)).nncba(migrated, false)
                        } catch (e: Exception) {
                            // A failure in one file is logged and the loop goes on to the next
                            // file.
                            CynoVioLog.e("LogFileMigrator", "An error occurred during log migration.", e)
                        }
                        // The old file is deleted whether or not its contents were written
                        // successfully.
                        if (!oldFile.delete()) {
                            CynoVioLog.e("LogFileMigrator", "Failed to delete file.")
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun f(runnable: Runnable) {
            // On a thread whose looper is not the main one, including a thread with no looper, the
            // runnable is posted and runs later. On the main thread it runs at once, before f
            // returns.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                Handler(Looper.getMainLooper()).post(runnable)
            } else {
                runnable.run()
            }
        }

        @JvmStatic
        fun g(left: Long, right: Long): Long {
            val sum = left + right
            // Overflow is only possible when both operands have the same sign, and it shows as a
            // sum whose sign differs from left. For example, Long.MAX_VALUE + 1 wraps negative, so
            // left xor sum is negative while left xor right is not, and the call throws.
            if ((left xor sum) < 0 && (left xor right) >= 0) {
                throw ArithmeticException("The calculation caused an overflow: $left + $right")
            }
            return sum
        }

        @JvmStatic
        fun h(value: Long): Int {
            // The range is inclusive, so 2147483647L returns unchanged and 2147483648L throws.
            if (-2147483648L <= value && value <= 2147483647L) {
                return value.toInt()
            }
            throw ArithmeticException("Value cannot fit in an int: $value")
        }

        @JvmStatic
        fun i(field: DateTimeField, value: Int, lowerBound: Int, upperBound: Int) {
            // Both bounds are inclusive. With bounds 1 and 12, the value 12 passes and 13 throws,
            // reporting the type of the given field.
            if (value < lowerBound || value > upperBound) {
                throw IllegalFieldValueException(field.type, value, lowerBound, upperBound)
            }
        }

        /**
         * Works like i() but takes the field type directly, which may be null.
         */
        @JvmStatic
        fun j(dateTimeFieldType: DateTimeFieldType?, value: Int, lowerBound: Int, upperBound: Int) {
            if (value < lowerBound || value > upperBound) {
                throw IllegalFieldValueException(dateTimeFieldType, value, lowerBound, upperBound)
            }
        }
    }

    /**
     * A null target fails with NullPointerException from !!, and a target of the other print type
     * fails with ClassCastException.
     */
    fun e(str: String?) {
        if (this.a_5 != 0) {
            (this.b_3 as PrintWriter?)!!.println(str)
        } else {
            (this.b_3 as PrintStream?)!!.println(str)
        }
    }
}
