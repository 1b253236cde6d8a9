/*
 * Gathers static helpers for dialogs, locale-independent string normalization, pending intents,
 * stderr output and HTTP error mapping, plus one instance method that depends on the constructor's
 * mode. The companion members are process-wide. progressDialog and dialogShowing are shared state
 * that dismissProgressDialog resets, and normalize builds on toLowerEnglish. Only convertPayload
 * needs an instance: mode 0 turns a string payload into a JSONObject, and any other mode keeps it
 * as a string.
 */
package app.sdk

import android.app.Dialog
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import app.api.ApiResponse
import app.kakao.typemap.JsonHelper
import app.log.AppLog
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.common.model.AuthErrorResponse
import com.cynovio.android.push.notification.util.NotificationUtils
import java.util.Locale
import org.json.JSONObject
import retrofit2.HttpException

// 앱에서 사용하는 다양한 함수나 디버깅을 위한 클래스

class SdkUtils(
    val mode: Int
) {

    companion object {
        @JvmField
        var logger: SecurityManager? = null

        @JvmField
        var loggingEnabled = false

        @JvmField
        var dialogShowing = false

        @JvmField
        var progressDialog: ProgressDialog? = null

        // Only the arguments are checked; nothing is logged
        @JvmStatic
        fun trace(tag: String, msg: String) {
        }

        @JvmStatic
        fun dismissProgressDialog() {
            // dialogShowing is cleared before the try, so it becomes false even when no dialog
            // exists or dismissing throws.
            dialogShowing = false
            try {
                val dialog: Dialog? = progressDialog
                if ((dialog != null) && (dialog.isShowing)) {
                    progressDialog?.dismiss()
                    // The shared reference is cleared only after a showing dialog is dismissed; a
                    // dialog that exists but is not showing stays referenced.
                    progressDialog = null
                }
            }
            catch (e1: Exception) {
                // Failures are logged and swallowed, so callers never see an exception from this
                // method.
                AppLog.error("a",e1.message,e1)
            }
        }

        @JvmStatic
        fun toLowerEnglish(`val`: String?): String {
            if (`val` != null) {
                // Locale.ENGLISH keeps the result independent of the device locale, for example
                // avoiding the Turkish dotless i when lowercasing "I".
                return `val`.lowercase(Locale.ENGLISH)
            }
            // null yields an empty string rather than null, so normalize can trim the result
            // without a null check.
            return ""
        }

        @JvmStatic
        fun createPendingIntent(context: Context, intent: Intent): PendingIntent {
            return PendingIntent.getActivity(
                context,
                NotificationUtils.createNewId(),
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    134217728 or PendingIntent.FLAG_IMMUTABLE
                } else {
                    134217728
                },
            )
        }

        @JvmStatic
        fun normalize(`val`: String?): String {
            // The predicate strips leading and trailing characters up to and including the space,
            // such as tabs and newlines; "  AbC\t" becomes "abc".
            return toLowerEnglish(`val`).trim { it <= ' ' }
        }

        @JvmStatic
        fun printSlf4jWarning(ex: String?) {
            System.err.println("SLF4J: $ex")
        }

        @JvmStatic
        fun printException(message: String?, e: Throwable) {
            val err = System.err
            err.println(message)
            err.println("Reported exception:")
            // printStackTrace also writes to System.err, so the message, the header and the trace
            // appear together on one stream.
            e.printStackTrace()
        }

        // Returns the parse failure itself when the error body cannot be read
        @JvmStatic
        fun HttpException.toAuthError(): Throwable {
            return runCatching {
                val responseBody = response()?.errorBody()?.string()
                // A null body makes the !! throw, and runCatching hands back that exception as the
                // result.
                val errorResponse = JsonHelper.fromJson(responseBody!!, AuthErrorResponse::class.java)
                // An unparseable cause falls back to AuthErrorCause.Unknown instead of failing the
                // whole conversion.
                val errorCause = runCatching { JsonHelper.fromJson(errorResponse.c(), AuthErrorCause::class.java) }.getOrDefault(AuthErrorCause.Unknown)
                AuthError(code(), errorCause, errorResponse)
            }.getOrElse { it }
        }
    }

    fun convertPayload(obj: ApiResponse): ApiResponse {
        var tempObj: ApiResponse
        when (mode) {
            0 -> {
                tempObj = ApiResponse(9).also {
                    // Mode 0 requires the incoming payload to be a String holding JSON; a
                    // non-string payload throws ClassCastException, and invalid JSON throws
                    // JSONException.
                    it.payload = JSONObject(obj.payload as String)
                }
            }
            else -> {
                tempObj = ApiResponse(9).also {
                    // Other modes keep the payload as a nullable String, so null passes through,
                    // but a non-string payload still throws ClassCastException.
                    it.payload = obj.payload as String?
                }
            }
        }
        return tempObj
    }
}
