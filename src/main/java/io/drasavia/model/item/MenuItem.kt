/*
 * Couples one MenuHolder with its list of MenuTabItem entries.
 */
package io.drasavia.model.item

data class MenuItem(
    var holder: MenuHolder,
    var items: List<MenuTabItem>
)
