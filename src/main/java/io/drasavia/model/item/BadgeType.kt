/*
 * Links each badge type name to a style resource id.
 */
package io.drasavia.model.item

import io.drasavia.R

enum class BadgeType(val styleResId: Int) {
    none(R.style.AppTheme_Badge_None),
    event(R.style.AppTheme_Badge_Event)
}
