/*
 * Lists the sale types, each paired with its string code.
 */
package io.drasavia.model

enum class ContentSaleType(val code: String) {
    trial("trial"),
    product("product")
}
