/*
 * Item categories whose names are compared against PurchaseItem.type in isEvent.
 */
package io.drasavia.model

enum class PurchaseType {
    newbie,
    event,
    normal
}
