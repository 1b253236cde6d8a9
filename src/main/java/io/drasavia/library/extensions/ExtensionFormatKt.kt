package io.drasavia.library.extensions

import java.text.NumberFormat
import java.util.Locale

/**
 * US ロケールの桁区切り（例: "1,234"）に整形した文字列。
 */
val Int.formatSupportCount: String
    get() = NumberFormat.getNumberInstance(Locale.US).format(this)
