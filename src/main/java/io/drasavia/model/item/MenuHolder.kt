/*
 * A code and title pair; code is a plain String, not a MenuHolderCodeType.
 */
package io.drasavia.model.item

data class MenuHolder(
    var code: String,
    var title: String
)
