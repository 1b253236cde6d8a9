/*
 * Delegates to the package's top-level helpers so Java can call them as static methods on util,
 * while the member extensions give the same helpers to Kotlin code inside util's scope. The
 * aliased imports let members that share a name with an extension (safeClick, click, showToast,
 * get, unduplicateState) reach the top-level version instead of calling themselves. Most members
 * only forward. getWindowInfo, mainThread and isAvailable carry their own logic, and toPx reads
 * the density from the passed context rather than the global one.
 */
package io.drasavia.library.extensions

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.drasavia.library.extensions.click as clickExt
import io.drasavia.library.extensions.get as getExt
import io.drasavia.library.extensions.safeClick as safeClickExt
import io.drasavia.library.extensions.showToast as showToastExt
import io.drasavia.library.extensions.unduplicateState as unduplicateStateExt

/**
 * The helpers of this package in the receiver-first form (util.safeClick(view) { }), for Kotlin
 * and Java callers; importing a member (util.safeClick) gives its extension form.
 */
@Suppress("ClassName")
object util {

    /**
     * The spread passes each value as its own argument; without it the whole array would be logged
     * as one value.
     */
    @JvmStatic
    fun trace(vararg msg: Any?) = io.drasavia.library.extensions.trace(*msg)

    /**
     * Fully qualified because an unqualified getToPx here would resolve to this member and call
     * itself.
     */
    @JvmStatic
    fun getToPx(dp: Int): Int = io.drasavia.library.extensions.getToPx(dp)

    /**
     * Renamed because this member extension also compiles to getToPx(int).
     */
    @JvmName("intToPx")
    fun Int.getToPx(): Int = getToPx(this)

    /**
     * The getter would otherwise also be getToPx(int).
     */
    @get:JvmName("intToPxValue")
    val Int.toPx: Int
        get() = getToPx(this)

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun toPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun <T : View> safeClick(view: T, ms: Long = 500L, click: (T) -> Unit) = view.safeClickExt(ms, click)

    @JvmStatic
    fun <T : View> safeClick(view: T, click: (T) -> Unit) = view.safeClickExt(500L, click)

    @JvmStatic
    fun safeClick(view: View, listener: View.OnClickListener) = view.safeClickExt(listener)

    @JvmStatic
    fun safeClick(view: View, ms: Long, listener: View.OnClickListener) = view.safeClickExt(ms, listener)

    /**
     * Renamed because it compiles to the same JVM signature as the static safeClick(view, ms,
     * click).
     */
    @JvmName("viewSafeClick")
    fun <T : View> T.safeClick(ms: Long = 500L, click: (T) -> Unit) = safeClickExt(ms, click)

    @JvmStatic
    fun click(view: View, listener: View.OnClickListener) = view.clickExt(listener)

    @JvmStatic
    fun click(view: View, click: (View) -> Unit) = view.clickExt(click)

    @JvmStatic
    fun getGlobalContext(any: Any?): Context? = io.drasavia.library.extensions.getGlobalContext(any)

    @JvmStatic
    fun getToDrawableFromRes(@DrawableRes id: Int): Drawable? = io.drasavia.library.extensions.getToDrawableFromRes(id)

    @JvmStatic
    fun getColorFromRes(context: Any?, @ColorRes id: Int): Int = io.drasavia.library.extensions.getColorFromRes(context, id)

    /**
     * The colour resource as "#RRGGBB", for HTML text.
     */
    @JvmStatic
    fun getHexCode6(@ColorRes id: Int): String = String.format("#%06X", 0xFFFFFF and getColorFromRes(null, id))

    @JvmStatic
    fun getStringFromRes(any: Any?, @StringRes id: Int, vararg args: Any?): String =
        getGlobalContext(any)?.getString(id, *args) ?: ""

    /**
     * Renamed because it clashes with getStringFromRes(Object, int, Object[]) above.
     */
    @JvmName("anyStringFromRes")
    fun Any?.getStringFromRes(@StringRes id: Int, vararg args: Any?): String = getStringFromRes(this, id, *args)

    /**
     * Keeps the package defaults of a long toast centred on screen.
     */
    @JvmStatic
    fun showToast(any: Any?, msg: String) = io.drasavia.library.extensions.showToast(any, msg)

    /**
     * Gravity stays the package default of centre; nothing is shown when no context resolves.
     */
    @JvmName("anyShowToast")
    fun Any?.showToast(message: Any, duration: Int = Toast.LENGTH_LONG) = getGlobalContext(this)?.showToastExt(message, duration)

    val Any.getSimpleName: String
        get() = javaClass.simpleName

    @JvmStatic
    fun delayed(action: () -> Unit, ms: Long = 500L) = io.drasavia.library.extensions.delayed(action, ms)

    @JvmStatic
    fun delayed(runnable: Runnable, ms: Long) = io.drasavia.library.extensions.delayed(runnable, ms)

    @JvmStatic
    fun delayed(ms: Long = 500L, block: () -> Unit) = io.drasavia.library.extensions.delayed(block, ms)

    /**
     * All guarded blocks share one timestamp, so a block run here also holds back any other
     * guarded block for ms.
     */
    @JvmStatic
    fun unduplicateState(ms: Long = 500L, block: () -> Unit) = unduplicateStateExt(ms, block)

    @JvmStatic
    fun <T> nonNull(value: T?, notNull: (T) -> Unit, none: () -> Unit = {}) =
        io.drasavia.library.extensions.nonNull(value, notNull, none)

    @JvmStatic
    fun isNotNull(any: Any?): Boolean = any != null

    @JvmStatic
    fun isNull(any: Any?): Boolean = any == null

    @JvmStatic
    fun <T> get(value: Boolean, trueValue: T, falseValue: T): T = value.getExt(trueValue, falseValue)

    /**
     * The display's full size in pixels, read into a copy so the resources' metrics stay as they are.
     */
    @JvmStatic
    fun getWindowInfo(context: Context): Size {
        // Starting from the resources' metrics means the app's usable size is returned if no
        // window manager or display is found.
        val metrics = DisplayMetrics().apply { setTo(context.resources.displayMetrics) }
        (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getRealMetrics(metrics)
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Runs block now when on the main thread, else posts it there.
     */
    @JvmStatic
    fun mainThread(block: () -> Unit) {
        // On a thread without a looper myLooper() gives null, which is not the main looper, so the
        // block is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /**
     * False for an activity that is finishing or destroyed, so nothing is loaded into it.
     */
    @JvmStatic
    fun isAvailable(context: Context?): Boolean = when (context) {
        // A null context counts as unavailable, and any context that is not an activity, such as
        // the application, counts as available.
        null -> false
        is Activity -> !context.isFinishing && !context.isDestroyed
        else -> true
    }
}
