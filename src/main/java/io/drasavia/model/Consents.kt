/*
 * Holds one yes-or-no flag for each agreement or permission a user can give.
 */
package io.drasavia.model

data class Consents(
    var termsOfUse: Boolean,
    var guestTermsOfUse: Boolean,
    var privacyPolicy: Boolean,
    var legalAge: Boolean,
    var allowedMarketingNotification: Boolean,
    var privacyCollectionAndUse: Boolean,
    var guestPrivacyCollectionAndUse: Boolean,
    var allowedAdvertisement: Boolean
)
