/*
 * Pairs an author with comment text, which may be null.
 */
package io.drasavia.model.item

data class AuthorComment(
    var author: AuthorItem,
    var comment: String?
)
