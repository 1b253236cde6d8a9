package io.drasavia.core

import io.drasavia.BuildConfig

/**
 * True in a debug build: the server-domain setting and debug switches are honoured.
 */
val isDebugMode: Boolean
    get() = BuildConfig.DEBUG

@JvmName("isDebugModeCall")
fun isDebugMode(): Boolean = isDebugMode
