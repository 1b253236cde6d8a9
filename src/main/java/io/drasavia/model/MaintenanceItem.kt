/*
 * Holds maintenance window details and turns its end time into a localized alert message.
 */
package io.drasavia.model

import io.drasavia.R
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.formatDateTime
import io.drasavia.preferences.AppPreference
import io.drasavia.utils.getContext
import java.util.Date

data class MaintenanceItem(
    var endAt: Date?,
    var title: String = "",
    var description: String = "",
) {
    /**
     * An empty string when endAt is null. Otherwise the date is formatted with the locale code and
     * the kr_drasavia flag, then placed into the alert string. The result is null if no context is
     * found.
     */
    val endTime: String?
        get() = if (this.endAt != null) {
            getContext(this)?.getString(
                R.string.maintenance_alert_message,
                endAt!!.formatDateTime(
                    AppPreference.localeCode,
                    StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia
                )
            )
        } else ""
}
