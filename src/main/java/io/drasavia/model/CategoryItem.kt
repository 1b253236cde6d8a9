/*
 * Describes a category by code, label and integer sort position.
 */
package io.drasavia.model

data class CategoryItem(
    var code: String,
    var label: String,
    var sort: Int
)
