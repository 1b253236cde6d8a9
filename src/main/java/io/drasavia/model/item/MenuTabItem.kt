/*
 * Holds one menu tab's label, sort order, mature flag and routing strings as mutable properties.
 */
package io.drasavia.model.item

data class MenuTabItem(
    var code: String,
    var label: String,
    var mature: Boolean,
    var sort: Int,
    var listUiType: String?,
    var urlScheme: String,
    var apiPath: String)
