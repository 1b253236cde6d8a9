/*
 * Eight lowercase constants whose names match their snake_case spelling exactly, e.g. new_release.
 */
package io.drasavia.model.item

enum class MenuHolderCodeType {
    home,
    new_release,
    read_for_free,
    daily,
    completed,
    ranking,
    adult,
    event
}
