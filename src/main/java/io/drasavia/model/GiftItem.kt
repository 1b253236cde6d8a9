/*
 * Models one gift entry and turns its remaining lifetime into a colored, formatted expiry label.
 * onClick hands urlScheme to openScheme.
 */
package io.drasavia.model

import android.content.Context
import io.drasavia.R
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.utils.getQuantityTime
import io.drasavia.utils.openScheme

data class GiftItem(
    var id: Int,
    var distributionType: String,
    var item: String,
    var title: String,
    var description: String,
    var urlScheme: String?,
    var imageUrl: String,
    var received: Boolean,
    var expireRemained: Long
) {

    /**
     * Picks one of three outcomes. Zero remaining gives a grey expired label. Text containing the
     * remained resource string gives an orange label. Anything else gives a grey label with the
     * formatted time.
     */
    fun expireTime(context: Context): String {
        var expireString = getQuantityTime(context, expireRemained)

        // Zero is tested before expireString is used, so an expired gift never shows a time value.
        if (this.expireRemained == 0L) {
            return context.getString(
                R.string.drasavia_gift_item_expire_time,
                util.getHexCode6(R.color.the_grey_30),
                R.string.drasavia_gift_item_expired.toStringFromRes
            )
        } else {
            // A nonzero remaining value that formats to an empty string falls back to a one-minute
            // label, so a time is still shown.
            if (expireString.isEmpty()) {
                expireString = "1 ${R.string.drasavia_timeunit_minute.toStringFromRes}"
            }
            // The color depends only on whether getQuantityTime's text includes the remained
            // resource string, not on the numeric value.
            if (expireString.contains(R.string.drasavia_gift_item_remained.toStringFromRes)) {
                return context.getString(
                    R.string.drasavia_gift_item_expire_time,
                    util.getHexCode6(R.color.the_orange_06),
                    context.getString(R.string.drasavia_gift_item_remained_time, expireString)
                )
            } else {
                return context.getString(
                    R.string.drasavia_gift_item_expire_time,
                    util.getHexCode6(R.color.the_grey_30),
                    context.getString(R.string.drasavia_gift_item_remained_time, expireString)
                )
            }
        }
    }

    fun onClick(context: Context) {
        openScheme(context, urlScheme)
    }
}
