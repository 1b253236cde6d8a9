/*
 * Mutable genre record with an id, a code, a name and mature and primary flags.
 */
package io.drasavia.model.item

data class GenreItem(var id: Int, var code: String, var name: String, var mature: Boolean, var primary: Boolean)
