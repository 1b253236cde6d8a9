/*
 * Describes one event entry. It counts as over only when it is not permanent and has no period
 * left, a click opens its URL scheme if one is set, and expireTime picks the label to show.
 */
package io.drasavia.model

import android.content.Context
import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.utils.getQuantityTime
import io.drasavia.utils.openScheme

data class EventItem(
    var title: String,
    var description: String?,
    var imageUrl: String,
    var permanent: Boolean,
    var periodRemained: Long,
    var urlScheme: String?,
    var urlHttp: String?,
    var mature: Boolean
) {

    val isEventOver: Boolean
        get() = !permanent && periodRemained <= 0

    fun onClick(context: Context) {
        urlScheme?.let {
            openScheme(context, it)
        }
    }

    fun expireTime(context: Context): String {
        return if (!permanent && periodRemained > 0) {
            val period = getQuantityTime(context, periodRemained).run {
                // Falls back to one day when the remaining period formats to an empty string.
                ifEmpty {
                    "1 ${getToStringFromRes(R.string.day)}" // 1日
                }
            }
            context.getString(R.string.event_remain_time, period)
        } else {
            // A permanent event gets an empty label, even when time remains.
            if (permanent) {
                ""
            } else {
                getToStringFromRes(R.string.already_finished)
            }
        }
    }
}
