/*
 * Connects a Retrofit call for AccessTokenInfo to a Kotlin callback, and also posts messages to a
 * main-thread Handler and sends billing events through a Transport, all through the same target
 * field. What target holds depends on the constructor used, and each method casts it to the type
 * it needs. firstFailure turns on logging in the Retrofit path and makes the billing path skip.
 * onResponse turns a missing body into an ApiError built from the error JSON and sends it through
 * onFailure, so the callback gets either a body or a throwable, never both.
 */
package app.fetch

import android.os.Handler
import android.os.Looper
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhl
import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ApiErrorCause
import com.kakao.sdk.common.model.ApiErrorResponse
import com.kakao.sdk.network.ExceptionWrapper
import com.kakao.sdk.user.model.AccessTokenInfo
import app.kakao.typemap.JsonHelper
import helper.LogHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Used to pass responses to callbacks
 */
class ResultCallbackHandler :
    Callback<AccessTokenInfo> {
    /**
     * Holds a Handler, a Transport or a callback function depending on construction; a method used
     * with the wrong kind fails its cast.
     */
    @JvmField
    var target: Any? = null

    /**
     * When true, onFailure and onResponse log what they deliver, logEvent returns early, and
     * release always posts.
     */
    @JvmField
    var firstFailure: Boolean = false

    /**
     * Type 1 leaves target unset for the function constructor to fill; any other value creates a
     * Handler on the main looper.
     */
    constructor(type: Int) {
        when (type) {
            1 -> firstFailure = false
            else -> target = Handler(Looper.getMainLooper(), HandlerCallback(0))
        }
    }

    /**
     * Delegates with type 1 so no Handler is built, then stores the function that onFailure and
     * onResponse invoke.
     */
    constructor(function: (AccessTokenInfo?, Throwable?) -> Unit) : this(1) {
        target = function
    }

    /**
     * Leaves target null, so it must be assigned before any method casts it.
     */
    constructor()

    @Synchronized
    fun release(callback: DisconnectResponse, success: Boolean) {
        // Posts message code 1 carrying the callback when either flag is set; otherwise recycle
        // runs with firstFailure raised only during the call.
        if (firstFailure || success) {
            (target as Handler).obtainMessage(1, callback).sendToTarget()
        } else {
            firstFailure = true
            callback.recycle()
            firstFailure = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun logEvent(eventData: zzhl) {
        if (firstFailure) {
            zzb.zzk(
                "BillingLogger",
                "Skipping logging since initialization failed."
            )
            return
        }

        // Any throwable from sending, including a failed cast of target, is caught and only
        // logged.
        try {
            (target as Transport<zzhl>).send(Event.ofData(eventData))
        } catch (e: Throwable) {
            zzb.zzk("BillingLogger", "logging failed.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<AccessTokenInfo>, t: Throwable) {
        var realException = t
        // A wrapper is replaced by the result of its a() before it is logged and delivered.
        if (realException is ExceptionWrapper) {
            realException = realException.a()
        }
        if (firstFailure) {
            LogHelper.logError(realException)
        }
        (target as (AccessTokenInfo?, Throwable?) -> Unit).invoke(null, realException)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<AccessTokenInfo>, response: Response<AccessTokenInfo>) {
        val body = response.body()
        if (body != null) {
            if (firstFailure) {
                LogHelper.logResult(body)
            }
            (target as (AccessTokenInfo?, Throwable?) -> Unit).invoke(body, null)
        } else {
            // Built from the Response so that the HTTP code and the error body both feed the
            // ApiError.
            val httpE = HttpException(response)
            onFailure(
                call,
                runCatching {
                    // A null error body tripping !! or unparsable JSON is caught by runCatching
                    // and passed on as the throwable in place of an ApiError.
                    val resJson = httpE.response()?.errorBody()?.string()
                    val apiErrRes = JsonHelper.fromJson(resJson!!, ApiErrorResponse::class.java)
                    // The cause is parsed from the string form of d(); a null parse falls back to
                    // ApiErrorCause.Unknown.
                    val apiErrCause = JsonHelper.fromJson("${apiErrRes.d()}", ApiErrorCause::class.java) ?: ApiErrorCause.Unknown
                    ApiError(httpE.code(), apiErrCause, apiErrRes)
                }.getOrElse { it }
            )
        }
    }
}
