@file:JvmName("ExtensionAnyKt")

package io.drasavia.library.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.StoreInfo
import io.drasavia.core.isDebugMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass

// --- Log ------------------------------------------------------------------

/**
 * Writes the values, joined by spaces, to the debug log; nothing is written outside a debug build.
 */
fun trace(vararg msg: Any?) {
    if (isDebugMode) Log.d("trace", msg.joinToString(" "))
}

fun String.trace() = trace(this)

// --- Context --------------------------------------------------------------

/**
 * The context the value carries (a Context itself, a view's, a fragment's, a holder's or a
 * binding's), else the application.
 */
fun getGlobalContext(any: Any? = null): Context? = when (any) {
    is Context -> any
    is View -> any.context
    is Fragment -> any.context
    is RecyclerView.ViewHolder -> any.itemView.context
    is ViewBinding -> any.root.context
    else -> null
} ?: DrasaviaApplication.instance

val globalContext: Context?
    get() = getGlobalContext()

// --- Identity -------------------------------------------------------------

val Any.getSimpleName: String
    get() = javaClass.simpleName

@JvmName("simpleNameOf")
fun getGetSimpleName(any: Any): String = any.getSimpleName

fun Any.getClass(): KClass<out Any> = this::class

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null

/**
 * Runs notNull with the value when there is one, else none.
 */
fun <T> nonNull(value: T?, notNull: (T) -> Unit, none: () -> Unit = {}) {
    if (value != null) notNull(value) else none()
}

@JvmName("nonNullThen")
fun <T> T?.nonNull(notNull: (T) -> Unit, none: () -> Unit = {}) = nonNull(this, notNull, none)

/**
 * Runs block with the text when it is neither null nor empty.
 */
fun String?.isNotEmptyFunc(block: (String) -> Unit) {
    if (!this.isNullOrEmpty()) block(this)
}

/**
 * trueValue when true, else falseValue, e.g. subscribed.get("T", "F").
 */
fun <T> Boolean.get(trueValue: T, falseValue: T): T = if (this) trueValue else falseValue

fun Bundle.put(vararg pairs: Pair<String, Any?>): Bundle = apply { putAll(bundleOf(*pairs)) }

// --- Main thread ----------------------------------------------------------

internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs action on the main thread after ms milliseconds.
 */
fun delayed(action: () -> Unit, ms: Long = 500L) {
    mainHandler.postDelayed(action, ms)
}

fun delayed(runnable: Runnable, ms: Long) {
    mainHandler.postDelayed(runnable, ms)
}

fun delayed(ms: Long = 500L, block: () -> Unit) = delayed(block, ms)

private var lastUnduplicatedAt = 0L

/**
 * Runs block unless another guarded block ran less than ms milliseconds ago, so a double tap
 * starts one request.
 */
fun Any?.unduplicateState(ms: Long = 500L, block: () -> Unit) {
    val now = System.currentTimeMillis()
    if (now - lastUnduplicatedAt < ms) return
    lastUnduplicatedAt = now
    block()
}

// --- Toast ----------------------------------------------------------------

/**
 * Shows a toast through the receiver's context. message is a string resource ID or a string.
 */
fun Any?.showToast(message: Any, duration: Int = Toast.LENGTH_LONG, gravity: Int = Gravity.CENTER) {
    getGlobalContext(this)?.showToast(message, duration, gravity)
}

fun showToast(context: Any?, msg: String, showLength: Int = Toast.LENGTH_LONG, gravity: Int = Gravity.CENTER) =
    context.showToast(msg, showLength, gravity)

// --- Time -----------------------------------------------------------------

/**
 * True while less than ms milliseconds have passed since this time.
 */
fun Long.compareCurrentMilliseconds(ms: Long = 60 * 1000L): Boolean =
    System.currentTimeMillis() - this < ms

@JvmName("compareCurrentMillisecondsOf")
fun compareCurrentMilliseconds(time: Long, ms: Long): Boolean = time.compareCurrentMilliseconds(ms)

/**
 * The date in the store's date pattern, e.g. "Mar 05,2024" in English.
 */
fun Date.formatDate(locale: Locale, pattern: String = StoreInfo.instance.chapterListScreenDataFormatPattern): String =
    SimpleDateFormat(pattern, locale).format(this)

@JvmName("formatDateOf")
fun formatDate(date: Date, locale: Locale, pattern: String = StoreInfo.instance.chapterListScreenDataFormatPattern): String =
    date.formatDate(locale, pattern)

/**
 * Date and time: "2024.03.05 14:30" for the Korean service, else the locale's medium date with its
 * short time.
 */
fun Date.formatDateTime(locale: Locale, isKr: Boolean = false): String =
    if (isKr) SimpleDateFormat("yyyy.MM.dd HH:mm", locale).format(this)
    else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(this)

// --- Network --------------------------------------------------------------

fun Any?.isWifiConnected(): Boolean {
    val manager = getGlobalContext(this)?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false
    return manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
