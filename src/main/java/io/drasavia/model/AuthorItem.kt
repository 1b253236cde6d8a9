/*
 * Carries an author's numeric user id, nickname and profile image URL.
 */
package io.drasavia.model

data class AuthorItem(
    var userId: Long,
    var nickname: String,
    var profileImageUrl: String
)
