/*
 * Three update levels, where valueOf lookups must match these lowercase names exactly.
 */
package io.drasavia.model.item

enum class UpdateRequired {
    unnecessary,
    optional,
    forced
}
