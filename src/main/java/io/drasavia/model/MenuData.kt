/*
 * Wraps one menu item under the field menu.
 */
package io.drasavia.model

import androidx.annotation.Keep

import io.drasavia.model.item.MenuItem

@Keep
data class MenuData(
        @Keep var menu: MenuItem
)
