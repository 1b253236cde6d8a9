package io.drasavia.ui.main.inbox

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import io.drasavia.R

/**
 * How each gift item code of the inbox is shown and handled. Coins and tickets are received at
 * once, an ad ticket is received after a rewarded ad, and the chapter vouchers open their link.
 * Main-icon items show their image tinted on a round background; the others show the content
 * thumbnail. activeStyle is the label and colour of the action button.
 */
enum class GiftItemSet(
    @DrawableRes val titleIcon: Int?,
    val isMainIcon: Boolean,
    @ColorRes val mainIconTint: Int?,
    @ColorRes val mainIconBg: Int,
    val activeStyle: Pair<Int, Int>?,
    private val receiveType: Boolean = false,
    private val adType: Boolean = false
) {
    coin(null, true, null, R.color.gift_icon_bg_coin, Pair(R.string.gift_active_receive, R.color.white), receiveType = true),
    ticket(null, true, null, R.color.gift_icon_bg_ticket, Pair(R.string.gift_active_receive, R.color.white), receiveType = true),
    ad_ticket(null, true, null, R.color.gift_icon_bg_ticket, Pair(R.string.gift_active_watch_ad, R.color.white), adType = true),
    chapter_unlock_discount(R.drawable.icon_gift_coupon, false, null, R.color.gift_icon_bg_coupon, Pair(R.string.gift_active_use, R.color.cc_bg_red)),
    chapter_free_for_now(R.drawable.icon_gift_coupon, false, null, R.color.gift_icon_bg_coupon, Pair(R.string.gift_active_use, R.color.cc_bg_red)),
    chapter_unlock_coinback(R.drawable.icon_gift_coupon, false, null, R.color.gift_icon_bg_coupon, Pair(R.string.gift_active_use, R.color.cc_bg_red));

    companion object {
        /** The set of an item code, ignoring case as InboxModel.sync does; null for unknown codes. */
        fun findBy(item: String): GiftItemSet? = values().firstOrNull { it.name.equals(item, true) }

        fun isReceiveType(item: String): Boolean = findBy(item)?.receiveType == true

        fun isAdType(item: String): Boolean = findBy(item)?.adType == true
    }
}
