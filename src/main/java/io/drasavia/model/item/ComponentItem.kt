/*
 * Mutable component record; scheme takes the code given at construction, so later changes to code
 * leave scheme as it was.
 */
package io.drasavia.model.item

import java.util.Date

data class ComponentItem(
        var code: String,
        var label: String,
        var sort: Int = 0,
        var updatedAt: Date? = null,
        var type: ComponentType = ComponentType.DEFAULT,
        var scheme: String = code,
        var theme: String? = null)
