@file:JvmName("ExtensionNullKt")

package io.drasavia.library.extensions

/**
 * Property forms of isNotNull() and isNull(), in their own file so their getters don't clash.
 */
val Any?.isNotNull: Boolean
    get() = this != null

val Any?.isNull: Boolean
    get() = this == null
