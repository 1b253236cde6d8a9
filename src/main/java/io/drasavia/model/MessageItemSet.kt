/*
 * Two message categories, notice and event, named in lowercase.
 */
package io.drasavia.model

import androidx.annotation.Keep

@Keep
enum class MessageItemSet {
    notice,
    event
}
