/*
 * Shortens view counts to Korean units with one decimal, truncated.
 */
package io.drasavia.utils

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * FLOOR with exactly one fraction digit means 12.39 prints as 12.3 and is never rounded up.
 */
fun createDecimalFormat() : DecimalFormat {
    return DecimalFormat("#.#").run {
        roundingMode = RoundingMode.FLOOR
        minimumFractionDigits = 1
        maximumFractionDigits = 1
        this
    }
}

val Long.formatViewCount: String
    get() {
        val decimalFormat = createDecimalFormat()
        return decimalFormat.run {
            // For example, 123,456 gives 12.3456, shown as 12.3만; 150,000,000 gives 1.5억; 9,999
            // and negative counts print as plain digits.
            when {
                this@formatViewCount >= 100000000 -> format(this@formatViewCount / 100000000.0) + "억"
                this@formatViewCount >= 10000 -> format(this@formatViewCount / 10000.0) + "만"
                else -> this@formatViewCount.toString()
            }
        }
    }

@JvmName("formatViewCountOf")
fun getFormatViewCount(count: Long): String = count.formatViewCount

@JvmName("formatViewCountText")
fun Long.getFormatViewCount(): String = formatViewCount
