/*
 * Lists the layout kinds; because constants are lowercase, name() returns lowercase and valueOf
 * needs an exact lowercase match.
 */
package io.drasavia.model.item

enum class MenuTabListUiType {
    normal,
    home,
    ranking,
    daily,
    completed,
    event,
    content_catalog;

}
