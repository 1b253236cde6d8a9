/*
 * Contract for two-way text encryption whose ciphertext travels as Base64 strings.
 */
package io.drasavia.utils.security

interface EncryptionRepository {
    fun decrypt(encryptedTextInBase64Format: String): String
    fun encrypt(anyText: String): String
}
