/*
 * Chooses the scheme and hosts for one numbered environment, with companion helpers for
 * connectivity, JSON flattening, hex and path parsing, array comparison and serialized Rx
 * emission. The instance methods check the shared forcedUrl first, so setting it redirects the
 * scheme and both hosts of every instance at once. serializedNext, serializedComplete and
 * serializedError keep their ordering only when all calls for one observer share the same wip
 * counter and error holder.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import app.log.AppLog
import com.fasterxml.jackson.databind.util.ArrayBuilders
import io.reactivex.Observer
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.plugins.RxJavaPlugins
import java.util.StringTokenizer
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

class MiscUtils(@JvmField val environmentNumber: Int) {

    companion object {
        @JvmField
        var debugEnabled = false

        /**
         * Points the web sign-in's ID and API hosts at this base URL (scheme, host and port);
         * null goes back to the environment's hosts.
         */
        @JvmStatic
        var forcedUrl: String? = null

        @JvmStatic
        fun wrapArray(array: Any): Any {
            return ArrayBuilders.getArrayComparator(array)
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            var connected = false
            try {
                val manager = context.getSystemService("connectivity") as ConnectivityManager?
                if (manager != null && manager.activeNetworkInfo != null) {
                    connected = manager.activeNetworkInfo!!.isConnected
                }
            } catch (e: Exception) {
                AppLog.error("a", e.message, e)
            }
            return connected
        }

        // Copies only the top-level values that are neither objects nor arrays
        @JvmStatic
        fun toScalarMap(json: JSONObject): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = json.opt(key)
                // JSONObject.NULL passes this test, so a JSON null is kept as that sentinel rather
                // than as Kotlin null.
                if (value !is JSONObject && value !is JSONArray) {
                    map[key] = value
                }
            }
            return map
        }

        @JvmStatic
        fun serializedComplete(observer: Observer<Any>, wip: AtomicInteger, error: AtomicThrowable) {
            if (wip.getAndIncrement() == 0) {
                val terminal = error.terminate()
                if (terminal != null) {
                    observer.onError(terminal)
                } else {
                    observer.onComplete()
                }
            }
        }

        @JvmStatic
        fun serializedError(observer: Observer<Any>, e: Throwable, wip: AtomicInteger, error: AtomicThrowable) {
            // When the error cannot be added, it goes to RxJavaPlugins instead of the observer.
            if (error.addThrowable(e)) {
                if (wip.getAndIncrement() == 0) {
                    observer.onError(error.terminate())
                }
            } else {
                RxJavaPlugins.onError(e)
            }
        }

        @JvmStatic
        fun serializedNext(observer: Observer<Any>, value: Any, wip: AtomicInteger, error: AtomicThrowable) {
            if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
                observer.onNext(value)
                if (wip.decrementAndGet() != 0) {
                    val terminal = error.terminate()
                    if (terminal != null) {
                        observer.onError(terminal)
                    } else {
                        observer.onComplete()
                    }
                }
            }
        }

        // Two hex digits per byte
        @JvmStatic
        fun String.hexToBytes(): ByteArray {
            // "1F" gives a high part of 1 shl 4 = 16 plus 15, so byte 31; upper and lower case
            // digits both parse.
            val length = this.length
            val bytes = ByteArray(length / 2)
            for (i in 0 until length step 2) {
                val high = Character.digit(this[i], 16) shl 4
                bytes[i / 2] = (Character.digit(this[i + 1], 16) + high).toByte()
            }
            return bytes
        }

        // Splits on '/' and keeps the non-blank, trimmed segments
        @JvmStatic
        fun splitPath(path: String): ArrayList<String> {
            val tokenizer = StringTokenizer(path, "/")
            val segments = ArrayList<String>()
            while (tokenizer.hasMoreTokens()) {
                val segment = tokenizer.nextToken().trim { it <= ' ' }
                if (segment.length > 0) {
                    segments.add(segment)
                }
            }
            return segments
        }
    }

    /** "https", or the forced URL's scheme. */
    fun getScheme(): String {
        return forcedUrl?.let { java.net.URI(it).scheme } ?: "https"
    }

    /**
     * rawAuthority keeps the port, so a forced URL on port 8080 yields "host:8080". Environments 0
     * and 1 share one API host, and every other number selects the last.
     */
    fun getApiHost(): String {
        forcedUrl?.let { return java.net.URI(it).rawAuthority }
        return if (environmentNumber == 0) {
            "dev-api.service.example"
        } else if (environmentNumber == 1) {
            "dev-api.service.example"
        } else {
            "api.service.example"
        }
    }

    fun getIDHost(): String {
        forcedUrl?.let { return java.net.URI(it).rawAuthority }
        // Unlike the API host, environments 0 and 1 get separate ID hosts; any other number
        // selects the last.
        return if (environmentNumber == 0) {
            "alpha-id.service.example"
        } else if (environmentNumber == 1) {
            "demo-id.service.example"
        } else {
            "id.service.example"
        }
    }
}
