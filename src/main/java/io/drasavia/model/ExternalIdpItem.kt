/*
 * Wraps a single AuthorizeUrl, and equality, hashing and the text form all delegate to it, so two
 * items match exactly when their URLs are equal.
 */
package io.drasavia.model

data class ExternalIdpItem(
    var authorizeUrl: AuthorizeUrl
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalIdpItem) return false
        if (authorizeUrl != other.authorizeUrl) return false
        return true
    }

    override fun hashCode(): Int {
        return authorizeUrl.hashCode()
    }

    override fun toString(): String {
        return "ExternalIdpItem(authorizeUrl=$authorizeUrl)"
    }
}
