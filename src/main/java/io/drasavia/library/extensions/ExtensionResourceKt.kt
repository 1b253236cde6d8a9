/*
 * Each lookup asks getGlobalContext for a context, from the receiver or else the application, and
 * returns a neutral value when none resolves: an empty string, colour 0 or a null drawable. The
 * Int receiver forms compile to the same JVM signatures as the top-level functions they call, so
 * @JvmName gives them their own names. The property forms in ExtensionPropertyKt call these
 * getters.
 */
@file:JvmName("ExtensionResourceKt")

package io.drasavia.library.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

// Resource lookups through the receiver's or the application's context (getGlobalContext).

private val density: Float
    get() = (getGlobalContext()?.resources ?: Resources.getSystem()).displayMetrics.density

/**
 * dp to pixels, e.g. 8 gives 24 at density 3.
 */
fun getToPx(dp: Int): Int = (dp * density + 0.5f).toInt()

/**
 * Int.getToPx() and getToPx(dp: Int) would both compile to getToPx(int), so this one is renamed.
 */
@JvmName("intToPx")
fun Int.getToPx(): Int = getToPx(this)

/**
 * Returns an empty string instead of throwing when no context resolves; args fill the resource's
 * format placeholders.
 */
fun getToStringFromRes(@StringRes id: Int, vararg args: Any?): String =
    getGlobalContext()?.getString(id, *args) ?: ""

@JvmName("intToStringFromRes")
fun Int.getToStringFromRes(): String = getToStringFromRes(this)

/**
 * Unlike getToStringFromRes, the receiver picks the context, so a fragment or view uses its own
 * context before the application's.
 */
fun Any?.getStringFromRes(@StringRes id: Int, vararg args: Any?): String =
    getGlobalContext(this)?.getString(id, *args) ?: ""

/**
 * Gives 0, which is fully transparent, when no context resolves.
 */
fun getColorFromRes(context: Any?, @ColorRes id: Int): Int =
    getGlobalContext(context)?.let { ContextCompat.getColor(it, id) } ?: 0

/**
 * Renamed because it shares the JVM signature getColorFromRes(Object, int) with the function
 * above.
 */
@JvmName("anyColorFromRes")
fun Any?.getColorFromRes(@ColorRes id: Int): Int = getColorFromRes(this, id)

fun getToColorFromRes(@ColorRes id: Int): Int = getColorFromRes(null, id)

@JvmName("intToColorFromRes")
fun Int.getToColorFromRes(): Int = getToColorFromRes(this)

/**
 * Uses the given context directly, with no fallback to the application.
 */
fun Int.toColorFromRes(context: Context): Int = ContextCompat.getColor(context, this)

fun getToDrawableFromRes(@DrawableRes id: Int): Drawable? =
    getGlobalContext()?.let { ContextCompat.getDrawable(it, id) }

@JvmName("intToDrawableFromRes")
fun Int.getToDrawableFromRes(): Drawable? = getToDrawableFromRes(this)

fun View.getDrawableFromRes(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

@JvmName("contextLayoutInflater")
fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

/**
 * With attach false the inflated view itself is returned; container only supplies the layout
 * parameters.
 */
@JvmName("contextLayoutFromResource")
fun Context.getLayoutFromResource(@LayoutRes layout: Int, container: ViewGroup? = null, attach: Boolean = false): View =
    LayoutInflater.from(this).inflate(layout, container, attach)

fun getLayoutFromResource(context: Context, @LayoutRes layout: Int, container: ViewGroup? = null, attach: Boolean = false): View =
    context.getLayoutFromResource(layout, container, attach)
