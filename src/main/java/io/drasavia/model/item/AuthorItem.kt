/*
 * Holds an author's id, name, avatar image URL and role as plain strings.
 */
package io.drasavia.model.item

data class AuthorItem(
    var id: Int,
    var name: String,
    var avatarImageUrl: String,
    var role: String
)
