/*
 * Holds two mutable non-null Ints: an amount and a remaining recovery count.
 */
package io.drasavia.model.item

data class ReadForFree(
    var amount: Int,
    var recoverRemained: Int
)
