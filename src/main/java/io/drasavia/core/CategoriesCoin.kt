/*
 * Coin inbox tabs with localized labels, resolved once when the enum is initialized.
 */
package io.drasavia.core

import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes

enum class CategoriesCoin(val label: String) {
    distributed(getToStringFromRes(R.string.inbox_coins_tab_distributed)),
    used(getToStringFromRes(R.string.inbox_coins_tab_used));

    /**
     * True when code equals this entry's name, whichever entry it is called on.
     */
    fun isDistributed(code: String): Boolean = this.name == code
}
