/*
 * Holds a session key plus an RSA public key's modulus and exponent, all stored as strings.
 */
package io.drasavia.model

data class RSA(
    var sessionKey: String,
    var publicKeyModulus: String,
    var publicKeyExponent: String
) {
}
