/*
 * Holds eleven nullable, mutable strings, one per named webview page; with no defaults, every
 * construction must pass all eleven, though each may be null.
 */
package io.drasavia.model

data class WebviewItem(
    var help: String?,
    var notice: String?,
    var privacyPolicy: String?,
    var privacyCollectionAndUse: String?,
    var guestPrivacyCollectionAndUse: String?,
    var termsOfUse: String?,
    var guestTermsOfUse: String?,
    var youthProtectionPolicy: String?,
    var businessInformation: String?,
    var specialCommercialTransaction: String?,
    var fundSettlement: String?,
)
