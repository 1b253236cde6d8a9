/*
 * The three kinds a ComponentItem can carry, with DEFAULT as its default.
 */
package io.drasavia.model.item

enum class ComponentType {
    DEFAULT, RANKING, GENRE
}
