/*
 * Holds a user's purchased and free coin counts and builds display text from them. It makes two
 * HTML-styled balance labels and a notice for the nearest expiry, which appears only when that
 * expiry falls within the store's expiry window. isExpireCoinsExplanation checks the same window
 * without rounding to days.
 */
package io.drasavia.model.item

import android.content.Context
import android.text.Html
import android.text.SpannableString
import androidx.core.text.HtmlCompat
import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.utils.getContext
import java.util.Date
import java.util.concurrent.TimeUnit

data class CoinItem(var purchasedAmount: Int, var freeAmount: Int, var closestExpireAmount: Int, var closestExpireAt: Date?) {
    val totalCoins get() = purchasedAmount + freeAmount

    /**
     * Both label methods fill R.string.free_coin with the yellow hex code and an amount, put a
     * label in front, and parse the HTML into spans.
     */
    fun freeCoinAmount(): SpannableString {
        val freeCoin = getContext(this)?.getString(R.string.free_coin, util.getHexCode6(R.color.yellow), freeAmount.toString())
        return SpannableString(Html.fromHtml(getToStringFromRes(R.string.event) + " " + freeCoin, HtmlCompat.FROM_HTML_MODE_COMPACT))
    }

    fun purchaseCoinAmount(): SpannableString {
        val freeCoin = getContext(this)?.getString(R.string.free_coin, util.getHexCode6(R.color.yellow), purchasedAmount.toString())
        return SpannableString(Html.fromHtml(getToStringFromRes(R.string.coin_title_purchase) + " " + freeCoin, HtmlCompat.FROM_HTML_MODE_COMPACT))
    }

    // 다음번 소멸 설명 글
    fun getExpireCoinsExplanation(context: Context): String {
        try {
            closestExpireAt?.let {
                // Remaining whole seconds; negative once the expiry has passed.
                val diff = (it.time - Date().time) / 1000
                var diffDay: Int = 0
                // A partial day rounds up: 5 hours left gives 1, and 2 days 3 hours gives 2. Under
                // one minute gives 0, so no text.
                if (TimeUnit.SECONDS.toDays(diff) > 0) {
                    diffDay = TimeUnit.SECONDS.toDays(diff).toInt()
                } else if (TimeUnit.SECONDS.toHours(diff) > 0 || TimeUnit.SECONDS.toMinutes(diff) > 0) {
                    diffDay = 1
                }
                // The upper bound is in seconds: a coinExpireDays of 30 gives 2,592,000.
                if (diff in 1..StoreInfo.getInstance().coinExpireDays * 24 * 60 * 60 && diffDay > 0) {
                    /** 3. 다가오는 코인 [n]일 후 소멸 */
                    val quantityStr = context.resources.getQuantityString(
                        R.plurals.from_now,
                        diffDay, diffDay
                    )
                    return context.resources.getString(R.string.wallet_coin_description_expire, quantityStr).toString()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Empty when there is no expiry, it has passed, it is beyond the window or under a minute
        // away, or something throws.
        return ""
    }

    fun isExpireCoinsExplanation(): Boolean {
        closestExpireAt?.let {
            val diff = (it.time - Date().time) / 1000
            // There is no minute check here, so 30 seconds left returns true while the explanation
            // above is empty.
            return diff in 1..StoreInfo.getInstance().coinExpireDays * 24 * 60 * 60
        }
        return false
    }
}
