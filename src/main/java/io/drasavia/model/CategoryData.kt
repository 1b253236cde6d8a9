/*
 * Wraps one CategoryItems value under the category field.
 */
package io.drasavia.model

data class CategoryData(
    var category: CategoryItems
)
