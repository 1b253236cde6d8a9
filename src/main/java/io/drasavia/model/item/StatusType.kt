package io.drasavia.model.item

import androidx.annotation.StringRes
import androidx.annotation.StyleRes

enum class StatusType(val id: String, @StyleRes val styleResId: Int, @StringRes val labelResId: Int) {
    started("started", 2131951675, 2131886084),
    updated("updated", 2131951676, 2131886086),
    completed("completed", 2131951672, 2131886080),
    /**
     * Backticks allow the Kotlin keyword suspend as a constant name.
     */
    `suspend`("suspend", 2131951674, 2131886563),
    /**
     * This status has an empty id.
     */
    none("", 2131952026, 2131886438);
}
