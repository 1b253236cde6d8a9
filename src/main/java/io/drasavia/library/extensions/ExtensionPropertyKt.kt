@file:JvmName("ExtensionPropertyKt")

package io.drasavia.library.extensions

import android.graphics.drawable.Drawable

// Property forms of the resource lookups, in their own file so their getters don't clash with the
// function forms.

val Int.toPx: Int
    get() = getToPx(this)

val Int.toStringFromRes: String
    get() = getToStringFromRes(this)

val Int.toColorFromRes: Int
    get() = getToColorFromRes(this)

val Int.toDrawableFromRes: Drawable?
    get() = getToDrawableFromRes(this)
