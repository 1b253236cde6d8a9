/*
 * One expiring coin amount with its expiry date, shown as display strings built from resources,
 * the stored locale code and the store's service type.
 */
package io.drasavia.model

import io.drasavia.R
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.formatDateTime
import io.drasavia.preferences.AppPreference
import io.drasavia.utils.getContext
import java.util.Date

data class CoinExpireItem(
    var amount: Int,
    var expireAt: Date
)
{
    val coinAmount :String?
        get() {
            // Null when no context is available; amount both picks the plural form and fills its
            // format argument.
            return getContext()?.resources?.getQuantityString(R.plurals.coins_text, amount, amount)
        }

    /**
     * Only the kr_drasavia service type passes true as the formatting flag.
     */
    val expireDate: String
        get() = expireAt.formatDateTime(
            AppPreference.localeCode,
            StoreInfo.getInstance().appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia
        )
}
