/*
 * Holds a code, a uid and an optional email and nickname, with equality and the text form covering
 * all four.
 */
package io.drasavia.model

data class ExternalIdpsItem(
    var code: String,
    var uid: String,
    var email: String?,
    var nickname: String?
) {

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + uid.hashCode()
        // A null email or nickname adds 0 in place of its hash, so missing values still give a
        // stable hash that agrees with equals.
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExternalIdpsItem(code=$code, uid=$uid, email=$email, nickname=$nickname)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalIdpsItem) return false
        if (code != other.code) return false
        if (uid != other.uid) return false
        if (email != other.email) return false
        if (nickname != other.nickname) return false
        return true
    }
}
