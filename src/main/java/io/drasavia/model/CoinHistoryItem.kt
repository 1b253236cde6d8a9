/*
 * Holds one coin history entry and formats its amount and dates for display. Every date string
 * goes through formatDateTime with the app locale and a flag for the kr_drasavia service type. The
 * sign of price decides which label is shown.
 */
package io.drasavia.model

import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.formatDateTime
import io.drasavia.preferences.AppPreference

import java.util.Date

data class CoinHistoryItem(
    var price: Int,
    var title: String,
    var description: String,
    var createdAt: Date,
    var expiredAt: Date? = null
) {

    fun coinValue(): String {
        // Zero counts as positive: 5 gives "+ 5", 0 gives "+ 0", and -3 gives "- 3".
        return if (price >= 0) {
            "+ " + price
        } else {
            "- " + (price * -1)
        }
    }

    fun expiredDate(): String? {
        // Returns null when no expiry is set.
        return expiredAt?.run {
            "만료일:" + this.formatDateTime(
                AppPreference.localeCode,
                StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia
            )
        }
    }

    fun historyDate(): String {
        // A negative price gets the unlabeled date from userDate.
        return if (price >= 0) {
            "구입일:" + createdAt.formatDateTime(
                AppPreference.localeCode,
                StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia
            )
        } else {
            userDate()
        }
    }

    /**
     * Format follows the locale and whether the service type is kr_drasavia.
     */
    fun userDate(): String {
        return createdAt.formatDateTime(
            AppPreference.localeCode,
            StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia
        )
    }

}
