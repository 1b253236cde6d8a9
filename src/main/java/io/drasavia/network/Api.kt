package io.drasavia.network

import android.content.Intent
import android.os.Bundle

import io.drasavia.library.extensions.compareCurrentMilliseconds
import io.drasavia.network.base.ApiCallBack
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.main.account.setting.MaintenanceFragment
import io.drasavia.utils.getContext
import io.drasavia.utils.readJsonFromFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call

/***
 * send with ignore error with call api
 */
fun <T> Call<T>.sendIgnoreErrorMessage() {
    send(object : ApiCallBack<T>(this, true) {})
}

/***
 * send with call api with error message
 */

fun <T> Call<T>.sendWithMessage(complete: (T) -> Unit, fail: ((url: String, code: Int, message: String) -> Unit)? = null) {
    send(object : ApiCallBack<T>(this) {
        override fun onComplete(body: T) {
            // super runs first, so the base handling finishes before the caller's lambda.
            super.onComplete(body)
            complete(body)
        }

        override fun onFail(url: String, code: Int, message: String) {
            super.onFail(url, code, message)
            fail?.invoke(url, code, message)
        }
    })
}

/***
 * send with call api and run background
 */

fun <T> Call<T>.sendFromBackGround(complete: (T) -> Unit, fail: ((url: String, code: Int, message: String) -> Unit)? = null) {
    send(object : ApiCallBack<T>(this, true) {
        override fun onComplete(body: T) {
            super.onComplete(body)
            complete(body)
        }

        override fun onFail(url: String, code: Int, message: String) {
            super.onFail(url, code, message)
            fail?.invoke(url, code, message)
        }
    })
}

/***
 * just send call api without any callback
 */

fun <T> Call<T>.send() {
    send(object : ApiCallBack<T>(this) {})
}

/***
 *  send with call api and invoke complete, or fail when error
 */

fun <T> Call<T>.send(complete: (T) -> Unit, fail: (() -> Unit)? = null) {
    send(object : ApiCallBack<T>(this) {
        override fun onComplete(body: T) {
            super.onComplete(body)
            complete(body)
        }

        override fun onFail(url: String, code: Int, message: String) {
            super.onFail(url, code, message)
            // This fail lambda gets no url, code or message. sendWithMessage passes them on.
            fail?.invoke()
        }
    })
}

fun <T> Call<T>.send(callback: ApiCallBack<T>) {
    try {
        // While this check is true, the request is never sent and the callback gets neither
        // onComplete nor onFail. The maintenance screen opens instead.
        if (AppPreference.lastRequestMaintenanceTime.compareCurrentMilliseconds()) {
                val jsonString = readJsonFromFile()
                val bundle = MaintenanceFragment.getBundle(jsonString) ?: Bundle()
                bundle.putString("FRAGMENT", MaintenanceFragment::class.java.canonicalName)
                // NEW_TASK is required because the context here need not be an Activity.
                getContext()
                    ?.startActivity(Intent(getContext(), EmptyActivity::class.java).apply {
                        putExtras(bundle)
                    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
    } catch (e: Exception) {
        // If the maintenance check throws, the error is only printed and the request still goes
        // out.
        e.printStackTrace()
    }
    // This scope has its own Job and no lifecycle, so the call keeps running after the caller is
    // gone.
    CoroutineScope(Dispatchers.Default + Job()).launch {
        withContext(Dispatchers.IO) {
            sendSuspend(this@send, callback)
        }
    }
}
